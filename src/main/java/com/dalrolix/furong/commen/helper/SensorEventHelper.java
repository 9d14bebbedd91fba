/*
 * Listens to the orientation sensor and turns the marker given to setCurrentMarker so it follows
 * the phone's heading. registerSensorListener and unRegisterSensorListener start and stop the
 * events at the normal sensor rate. Events are dropped while no marker is set, and otherwise
 * applied at most once per INTERVAL milliseconds.
 */
package com.dalrolix.furong.commen.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.amap.api.maps.model.Marker;

/**
 * Turns the "me" marker to the phone's heading, read from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {

    /**
     * Minimum gap in milliseconds between two marker turns; sensor events arriving sooner are
     * ignored.
     */
    private static final long INTERVAL = 100;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Marker mMarker;
    private long lastTime;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // uptimeMillis only moves forward, so wall-clock changes can't stall the gap check;
        // lastTime starts at 0, so in practice the first event after a marker is set passes.
        long now = SystemClock.uptimeMillis();
        if (mMarker == null || now - lastTime < INTERVAL) {
            return;
        }
        // lastTime only moves when the marker actually turns, so dropped events don't push the
        // next turn back; the next line then maps, for example, azimuth 90 (east) to angle 270.
        lastTime = now;
        // values[0] is the azimuth, clockwise from north; the marker's angle runs counter-clockwise.
        mMarker.setRotateAngle(360 - event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
