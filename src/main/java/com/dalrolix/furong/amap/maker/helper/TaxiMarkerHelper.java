/*
 * Holds all map markers and flags in static fields that the whole process shares: two location
 * markers, a manager for the car set, start and end markers and one tracked car marker. Each
 * object is created on the first set call and removed and set to null by its remove method, so the
 * next set call builds a new one. doExit tears everything down, but it does not reset the two
 * flags or carId.
 */
package com.dalrolix.furong.amap.maker.helper;

import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.FromMarker;
import com.dalrolix.furong.amap.maker.MoveCarMarker;
import com.dalrolix.furong.amap.maker.MyMarker;
import com.dalrolix.furong.amap.maker.TaxingMoveCar;
import com.dalrolix.furong.commen.model.MoveCarVo;
import com.dalrolix.furong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxiMarkerHelper {

    private static MyMarker myMarker;
    private static MyMarker myMarkerMan;
    private static CarMarkerManager carMarkerManager;
    private static FromMarker fromMarker;
    private static FromMarker toMaker;
    private static ArrayList<BitmapDescriptor> icons;
    private static MoveCarMarker moveCarMarker;
    private static boolean isTimeOut = false;
    private static boolean isWaitForAnser = false;
    private static String carId;

    public TaxiMarkerHelper() {

    }

    public static String getCarId() {
        return carId;
    }

    public static void setCarId(String carId) {
        TaxiMarkerHelper.carId = carId;
    }

    public static void setIsWaitForAnser(boolean _isWaitForAnser) {
        isWaitForAnser = _isWaitForAnser;
    }

    public static boolean getIsWaitForAnser() {
        return isWaitForAnser;
    }

    public static void setIsTimeOut(boolean val) {
        isTimeOut = val;
    }

    public static boolean getIsTimeOut() {
        return isTimeOut;
    }

    /**
     * Both markers get the same position; the last setMarker argument is 0 for myMarker and 1 for
     * myMarkerMan.
     */
    public static void setMyMarker(double lat, double lng) {
        if (myMarker == null) {
            myMarker = new MyMarker();
        }
        if (myMarkerMan == null) {
            myMarkerMan = new MyMarker();
        }

        myMarker.setMarker(lat, lng, 0);
        myMarkerMan.setMarker(lat, lng, 1);
    }

    public static void setDuraction(float duraction) {
        if (myMarker != null) {
            myMarker.setDurction(duraction);
        }
    }

    /**
     * myMarker is not null-checked, so this throws unless setMyMarker has run since the last
     * removeMarker or doExit.
     */
    public static Marker getMyMarker() {
        return myMarker.getMarker();
    }

    public static void setTaxingCarMarkers(List<MoveCarVo> cars) {
        if (carMarkerManager == null) {
            carMarkerManager = new CarMarkerManager();
        }
        // The single tracked car is removed before the car set is updated, so both are never on
        // the map together after this call.
        removeMoveCarMarker();
        carMarkerManager.setTaxing(cars);
    }
    /**
     * Creates an empty manager when none exists, so a call before any car list arrives changes
     * nothing.
     */
    public static void setObtainCar() {
        if (carMarkerManager == null) {
            carMarkerManager = new CarMarkerManager();
        }
        carMarkerManager.setObtainCar();
    }
    /**
     * The same list instance is cleared and filled on each call, so a list returned earlier also
     * shows the two freshly built descriptors.
     */
    public static ArrayList<BitmapDescriptor> getIcons() {
        if (icons == null) {
            icons = new ArrayList<>();
        }
        icons.clear();
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.taxi_passenger1));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.taxi_passenger2));
        return icons;
    }

    public static ArrayList<String> getCarIds() {
        // With no manager yet, a new empty list is returned.
        if (carMarkerManager == null) {
            return new ArrayList<>();
        } else {
            return carMarkerManager.getCarIds();
        }
    }

    /**
     * Removes the car markers but keeps the manager instance, which only doExit discards.
     */
    public static void removeCarMarkerManager() {
        if (carMarkerManager != null) {
            carMarkerManager.clear();
        }
    }

    public static void removeAllMarker() {
        removeCarMarkerManager();
        removeMoveCarMarker();
        removeFromMarker();
        removeToMarker();
    }

    /**
     * Unlike removeAllMarker, this keeps the start and end markers.
     */
    public static void removeNoCar() {
        removeCarMarkerManager();
        removeMoveCarMarker();
    }

    /**
     * The existing start marker is reused, and time, answer state and context are all set before
     * setMarker is called.
     */
    public static void setFromMarker(double lat, double lng, boolean isAnswer, int time, Context context) {
        if (fromMarker == null) {
            fromMarker = new FromMarker();
        }
        fromMarker.setTime(time);
        fromMarker.setAnswer(isAnswer);
        fromMarker.setContext(context);
        fromMarker.setMarker(lat, lng, 0);
    }

    public static void setToMarker(double lat, double lng) {
        if (toMaker == null) {
            toMaker = new FromMarker();
            // The end icon is set only when the marker is created; because removeToMarker nulls
            // the field, a later call makes a new marker with the icon again.
            toMaker.setEndIcon();
        }

        toMaker.setMarker(lat, lng, 0);
    }

    public static void setFromCarNumber(int number) {
        if (fromMarker != null) {
            fromMarker.setNumber(number);
        }
    }

    public static void setCancleCarInfo(String cancleCarInfo) {
        // With no start marker, the info is only logged and not kept for later.
        if (fromMarker == null) {
            LogUtils.d("pushcars:" + "formMarker is null");
        } else {
            fromMarker.setCancleCarInfo(cancleCarInfo);
        }
    }

    public static void setFromCarStartTime(int time) {
        if (fromMarker != null) {
            fromMarker.setStartTime(time);
        }
    }

    public static void removeFromMarker() {
        if (fromMarker != null) {
            fromMarker.remove();
            fromMarker = null;
        }
    }

    public static void removeToMarker() {
        if (toMaker != null) {
            toMaker.remove();
            toMaker = null;
        }
    }

    public static void removeMyMarkerMan() {
        if (myMarkerMan != null) {
            myMarkerMan.remove();
            myMarkerMan = null;
        }
    }

    public static void removeMarker() {
        if (myMarker != null) {
            myMarker.remove();
            myMarker = null;
        }
    }

    /**
     * On every call the marker gets onArrive, then the new car, then setQuery(true), whether it
     * was just created or already existed.
     */
    public static void setTaxingMoveCarMarker(MoveCarVo car, boolean isInCar) {
        if (moveCarMarker == null) {
            moveCarMarker = new TaxingMoveCar();
        }
        moveCarMarker.onArrive(isInCar);
        moveCarMarker.setCar(car);
        moveCarMarker.setQuery(true);
    }

    public static void setTaxingMoveCarPosition(double lat, double lon) {
        if (moveCarMarker != null) {
            moveCarMarker.setMakerPosition(new LatLng(lat, lon));
        }
    }

    public static void setTaxingMoveCarQury() {
        if (moveCarMarker != null) {
            moveCarMarker.setReCaculate(true);
        }
    }

    public static void removeMoveCarMarker() {
        if (moveCarMarker != null) {
            moveCarMarker.remove();
            moveCarMarker = null;
        }
    }

    /**
     * By this point removeAllMarker and removeMarker have already nulled moveCarMarker, fromMarker
     * and myMarker. carMarkerManager is dropped so the next use builds a new one.
     */
    public static void doExit() {
        removeAllMarker();
        removeMyMarkerMan();
        removeMarker();
        if (icons != null) {
            icons.clear();
            icons = null;
        }
        moveCarMarker = null;
        carMarkerManager = null;
        fromMarker = null;
        myMarker = null;
    }

}
