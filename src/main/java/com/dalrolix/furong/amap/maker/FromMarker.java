/*
 * Marks the trip's starting point on the map. If isAnswer is set when the marker is first placed,
 * it gets a title and a countdown TimeInforWindow fed with time, startTime, carNumber and
 * setContext's context. When the countdown ends the window calls timeOver, which swaps in a
 * HintInforWindow. Three seconds later it hides the window, sets TaxiMarkerHelper's time-out flag
 * and broadcasts ACTION_TIME_FINISH. So setContext, setTime, setStartTime, setNumber and setAnswer
 * must come before the first setMarker.
 */
package com.dalrolix.furong.amap.maker;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.amap.maker.inforwindow.HintInforWindow;
import com.dalrolix.furong.amap.maker.inforwindow.TimeInforWindow;
import com.dalrolix.furong.broadcast.alarm.TaxiAlarmReceiver;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.helper.UIThreadHelper;
import com.dalrolix.furong.utils.BitmapUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.MapUtils;
import com.dalrolix.furong.view.panel.TaxiWaitForAnswerMarkerPanel;

public class FromMarker extends BaseMarker implements TaxiWaitForAnswerMarkerPanel.TimeOverListener {

    private int time;
    
    private int startTime;
    
    private boolean isAnswer;
    
    private int carNumber;
    
    private Context context;
    
    private TimeInforWindow timeInforWindow;
    
    public FromMarker() {
        // setEndIcon replaces this icon, but only a marker shown after that call picks it up,
        // because show attaches the icon when the marker is created.
        icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.taxi_has_to));
    }

    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        // Returns true for every click, so the start marker never acts on taps.
        return true; 
    }

    @Override
    public void onInfoWindowClick(Marker clickedMarker) {
    }
    
    public void setEndIcon() {
        icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.taxi_has_to2));
    }

    /**
     * A marker that already exists is only moved. The title and countdown window are set up once,
     * at creation, so a later setAnswer(true) has no effect on a marker already shown.
     */
    @Override
    public void setMarker(double lat, double lng, float angle) {
        if (MapUtils.isValidPoint(lat, lng)) {
            if (marker != null) {
                marker.setPosition(new LatLng(lat, lng));
            } else {
                MarkerOptions markerOptions = new MarkerOptions().position(
                        new LatLng(lat, lng)).zIndex(3.0f);
                markerOptions.zIndex(3.0f);
                show(markerOptions);
                if(marker!=null) {
                    marker.setClickable(false);
                }
                if(isAnswer && marker != null){
                    // Any non-empty title lets checkInfoWindow show the window, and the adapter
                    // decides what it displays.
                    marker.setTitle("1");
                    showTimeWindouInfo();
                }
            }
        }
    
    }
    
    /**
     * The adapter is set on the whole map, so it decides the info window content for every marker
     * there, not only this one.
     */
    private void showTimeWindouInfo(){
        timeInforWindow = new TimeInforWindow(context);
        timeInforWindow.setTime(time);
        timeInforWindow.setStartTime(startTime);
        timeInforWindow.setCarNumber(carNumber);
        timeInforWindow.setListener(this);
        TaxiMapHelper.getMap().setInfoWindowAdapter(timeInforWindow);
        checkInfoWindow();
    }
    
    private void showHintWindowInfo(){
        TaxiMapHelper.getMap().setInfoWindowAdapter(new HintInforWindow());
        checkInfoWindow();
    }
    
    public void setTime(int time) {
        this.time = time;
    }
    
    public void setAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
    
    public void setNumber(int carNumber) {
        this.carNumber = carNumber;
        // Before the window exists, the value is only stored; the window takes it when it is made.
        if(timeInforWindow!=null){
            timeInforWindow.setCarNumber(carNumber);
        }
    }
    
    /**
     * Before the countdown window exists the hint is not kept, only logged.
     */
    public void setCancleCarInfo(String hintInfo) {
        if(timeInforWindow!=null){
            timeInforWindow.setCancleCarInfo(hintInfo);
        }else{
            LogUtils.d("pushcars setCancleCarInfo is null");
        }
    }
    
    /**
     * Works like setNumber: the value is stored, and pushed to the window if one already exists.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
        if(timeInforWindow!=null){
            timeInforWindow.setStartTime(startTime);
        }
    }
    
    /**
     * The 3000 ms delay leaves the hint on screen. When the runnable runs, the time-out flag is
     * set and the broadcast sent whether or not marker is still there.
     */
    private void dismisInfoWinow(){
        if(marker!=null){
            UIThreadHelper.postDelayed(new Runnable() {

                @Override
                public void run() {
                    TaxiMarkerHelper.setIsTimeOut(true);
                    if(marker!=null){
                        marker.hideInfoWindow();
                    }
                    Intent timeFinish = new Intent(TaxiAlarmReceiver.ACTION_TIME_FINISH);
                    ApplicationControl.getInstance().getAppliction().sendBroadcast(timeFinish);
                }
            }, 3000);
        }
    }
    
    /**
     * Order matters: hide the countdown, switch the map's adapter, let checkInfoWindow reopen the
     * window with hint content (the title is still set), then schedule the final dismissal.
     */
    private void dismissTimeInfor(){
        if (marker != null) {
            marker.hideInfoWindow();
            showHintWindowInfo();
            dismisInfoWinow();
        }
    }


    /**
     * Called back by TimeInforWindow, which this marker registered as listener in
     * showTimeWindouInfo.
     */
    @Override
    public void timeOver() {
        dismissTimeInfor();
    }
    
    public void setContext(Context context) {
        this.context = context;
    }

}
