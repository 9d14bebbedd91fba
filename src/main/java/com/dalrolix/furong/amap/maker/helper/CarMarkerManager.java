/*
 * Keeps one car marker per car id in a concurrent map and brings that map in line with each new
 * car list. setTaxing removes markers whose id is absent from the list, updates the rest and
 * creates a TaxingMoveCar for each new id. setObtainCar reapplies every marker's icon, and clear
 * removes all markers and empties the map.
 */
package com.dalrolix.furong.amap.maker.helper;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.dalrolix.furong.amap.maker.MoveCarMarker;
import com.dalrolix.furong.amap.maker.TaxingMoveCar;
import com.dalrolix.furong.commen.model.MoveCarVo;
import com.dalrolix.furong.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CarMarkerManager {
    private ConcurrentHashMap<String, MoveCarMarker> markersById = new ConcurrentHashMap<>();

    public CarMarkerManager() {
    }

    /**
     * Returns a new list holding a snapshot of the current keys, so callers can change it without
     * touching the map.
     */
    public ArrayList<String> getCarIds() {
        Set<String> keys = markersById.keySet();
        ArrayList<String> ids = new ArrayList<>();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            ids.add(iterator.next());
        }
        return ids;
    }

    /**
     * Example: the map holds A and B and cars holds B and C; A is removed, B gets the new data and
     * C is added. An empty list removes every marker, and a null list throws at cars.size().
     */
    public void setTaxing(List<MoveCarVo> cars) {
        LogUtils.d("车辆设置:" + cars.size());
        Collection<MoveCarMarker> carMarkers = markersById.values();
        // Markers to drop are collected first and removed only after the scan has finished.
        ArrayList<MoveCarMarker> removes = new ArrayList<>();
        for (MoveCarMarker carMarker : carMarkers) {
            boolean isRemove = true;
            for (MoveCarVo carVo : cars) {
                if (carMarker.getCar().getId().equals(carVo.getId())) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                removes.add(carMarker);
            }
        }
        for (MoveCarMarker carMarker : removes) {
            markersById.remove(carMarker.getCar().getId());
            carMarker.remove();
        }
        // If the same id appears twice in the list, the first entry creates the marker and the
        // second replaces its car data.
        for (MoveCarVo car : cars) {
            if (!markersById.containsKey(car.getId())) {
                TaxingMoveCar movecar = new TaxingMoveCar();
                movecar.setCar(car);
                markersById.put(car.getId(), movecar);
            } else {
                MoveCarMarker movecar = markersById.get(car.getId());
                movecar.setCar(car);
            }
        }
    }

    public void setObtainCar() {
        for (Map.Entry<String, MoveCarMarker> entry : markersById
                .entrySet()) {
            MoveCarMarker m = entry.getValue();
            m.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(m.getIcon()));
            System.out.println("键:" + entry.getKey() + ", " + "值:" + entry.getValue());
        }
    }

    public void clear() {
        for (MoveCarMarker m : markersById.values()) {
            m.remove();
        }
        markersById.clear();
    }
}
