/*
 * Shows a TaxiWaitForAnswerMarkerPanel as a marker's info window and passes the panel's timeOver
 * callback to a listener set from outside. The panel is built on the first showing with the time
 * and startTime stored at that moment, so later setTime or setStartTime calls do not change a
 * panel that already exists. The car number is stored and applied again each time the window is
 * shown.
 */
package com.dalrolix.furong.amap.maker.inforwindow;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.view.panel.TaxiWaitForAnswerMarkerPanel;

public class TimeInforWindow implements AMap.InfoWindowAdapter, TaxiWaitForAnswerMarkerPanel.TimeOverListener {

    private Context context;
    private int carNumber;
    private TaxiWaitForAnswerMarkerPanel panel;
    private int time;
    private int startTime;
    private TaxiWaitForAnswerMarkerPanel.TimeOverListener listener;

    public void setListener(TaxiWaitForAnswerMarkerPanel.TimeOverListener listener) {
        this.listener = listener;
    }

    public TimeInforWindow(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each showing clears the shared timeout flag in TaxiMarkerHelper before the panel is
        // returned.
        TaxiMarkerHelper.setIsTimeOut(false);
        if (panel == null) {
            panel = new TaxiWaitForAnswerMarkerPanel(context);
            panel.setListener(this);
            panel.init(time, startTime);
        }
        // The stored car number is reapplied so that a number set before the panel existed still
        // reaches it.
        setCarNumber(carNumber);
        return panel;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void setCarNumber(int carNumber) {
        this.carNumber = carNumber;
        if (panel != null)
            panel.setNotyCarNumber(carNumber);
    }

    /**
     * Before the panel exists, the info is only logged and then lost, because it is not stored.
     */
    public void setCancleCarInfo(String cancleCarInfo) {
        if (panel != null) {
            panel.setCancleCarInfo(cancleCarInfo);
        } else {
            LogUtils.d("setCancleCarInfo " + "pushcars " + "panel is " + "null");
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStartTime(int time) {
        this.startTime = time;
    }

    /**
     * Does nothing if no listener has been set.
     */
    @Override
    public void timeOver() {
        if (listener != null) {
            listener.timeOver();
        }
    }

}
