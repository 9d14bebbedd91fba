/*
 * Animates a car marker toward each reported position. setCar builds the icon through the
 * subclass's getIcon and passes the point to setMarker. The first valid point creates the marker
 * and starts a worker thread that runs run; later points are queued as Move targets. The worker
 * takes targets one at a time, turns the marker toward the target and moves it along the straight
 * line in DISTANCE-degree steps, sleeping between steps, and it steps faster as the queue grows.
 * The caller and worker threads share queue, the volatile flags and the static TIME_INTERVAL.
 * remove ends the worker through isRemove and interrupt.
 */
package com.dalrolix.furong.amap.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.amap.navi.ArriveNavi;
import com.dalrolix.furong.broadcast.alarm.TaxiAlarmReceiver;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.model.MoveCarVo;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.MapUtils;
import com.dalrolix.tcp.protocol.nano.Pojo;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class MoveCarMarker extends BaseMarker implements Runnable {

    protected MoveCarVo mCar;

    private Thread moveThread;

    /**
     * Created without a capacity, so the capacity is Integer.MAX_VALUE and put does not wait for
     * the worker in practice.
     */
    private LinkedBlockingQueue<Move> queue = new LinkedBlockingQueue<Move>();
    
    /**
     * While true, every position update also recenters the map on the new point.
     */
    private volatile boolean arrave = false;

    /**
     * While true, every animation step is also drawn through ArriveNavi.
     */
    private volatile boolean isQuery = false;

    /**
     * A one-shot request: the worker leaves its current line at the next step and resets the flag.
     */
    private volatile boolean isReCaculate = false;

    private class Move {

        private LatLng latlng ;

        /**
         * Divided by 1000 to get milliseconds taken off each step's sleep.
         */
        private double speed ;

        public Move(LatLng latlng, double speed) {
            this.latlng = latlng;
            this.speed = speed;
        }
    }

    public LatLng getPoint() {
        return marker != null ? marker.getPosition() : null;
    }
    
    public MoveCarVo getCar() {
        return mCar;
    }

    /**
     * super.remove nulls marker first, so the worker's loop test fails, and interrupt wakes it
     * from take or sleep. The worker checks isRemove again after each sleep.
     */
    @Override
    public void remove() {
        super.remove();
        if (moveThread != null) {
            moveThread.interrupt();
        }
        queue.clear();
        mCar =null;
    }

    @Override
    public void setMarker(double lat, double lng, float angle) {

    }
    
    /**
     * The first point only creates the marker there and starts the worker; no Move is queued for
     * it. Later points are queued, and the car whose id matches TaxiMarkerHelper.getCarId gets the
     * helper's icon list instead of the single icon.
     */
    public void setMarker(double lat, double lng, double speed, Pojo.Car car) {
        LatLng latlng = new LatLng(lat,lng);
        if (arrave) {
            TaxiMapHelper.setMapCenter(latlng);
        }
        if (marker != null) {
            if(car!=null && car.id.equals(TaxiMarkerHelper.getCarId())){
                marker.setIcons(TaxiMarkerHelper.getIcons());
            }else{
                marker.setIcon(icon);
            }
            if(car!=null&&car.driver!=null){
                // The car is stored only when it has a driver; onMarkerClick reads it back from
                // the marker.
                marker.setObject(car);
            }
            try {
                queue.put(new Move(latlng, speed));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            MarkerOptions markerOptions = new MarkerOptions().position(latlng).zIndex(2.0f).anchor(0.5f, 0.5f);
            markerOptions.zIndex(2.0f);
            show(markerOptions);
            // If show made no marker, isRemove is already true and the new thread ends at once,
            // while the next call tries to create the marker again.
            moveThread = new Thread(this);
            moveThread.start();
            LogUtils.d("开启线程");
        }
    }

    public void onArrive(boolean arrave) {
        this.arrave = arrave;
    }

    public void setQuery(boolean isQuery) {
        this.isQuery = isQuery;
    }

    public void setReCaculate(boolean isReCaculate) {
        this.isReCaculate = isReCaculate;
    }

    /**
     * The icon is rebuilt on every update, so a status change shows on the next point. For an
     * invalid point mCar is still replaced, but the marker is left alone.
     */
    public void setCar(MoveCarVo car) {
        double speed = car.getSpeed();
        double lat= car.getLat();
        double lng = car.getLng();
        LogUtils.d("经度:" + lat + "，维度:" + lng + ", 速度：" + speed);
        mCar = car;
        if (MapUtils.isValidPoint(lat, lng)) {
            icon = BitmapDescriptorFactory.fromBitmap(getIcon());
            setMarker(lat, lng, speed, car.getCar());
        }
    }
    
    @Override
    public void run() {
        LogUtils.d("start move thread");
        while (!isRemove()) {
            try {
                LogUtils.d("run move thread");
                // The pace is read before take, so the count includes the target about to be
                // taken: 3 or more queued gives 20 ms, 2 gives 50 ms and otherwise 100 ms.
                int count = queue.size();
                if (count >= 3) {
                    LogUtils.d(" move is more than three ");
                    TIME_INTERVAL = 20;
                } else if (count == 2) {
                    TIME_INTERVAL = 50;
                } else {
                    TIME_INTERVAL = 100;
                }
                Move move = queue.take();
                LatLng endPoint = move.latlng;
                // The cast applies before the division, so this is whole milliseconds. For
                // example, speed 30000 gives 30, and an interval of 100 then sleeps 70 ms; a speed
                // at or above the interval means no sleep.
                int speed = (int)move.speed / 1000;
                // The line starts from where the marker is now, which may be short of the last
                // target if the previous line ended early.
                LatLng startPoint = marker.getPosition();
                if ((startPoint.latitude == endPoint.latitude)
                        && (endPoint.longitude == startPoint.longitude)) {
                    LogUtils.d("continue move thread");
                    continue;
                }
                
                // Equal latitudes make getYSlope return Double.MAX_VALUE, so the heading is -90
                // for east or 90 for west and each step is one whole DISTANCE along longitude.
                if (startPoint.latitude == endPoint.latitude) {
                    double yslope = getYSlope(startPoint, endPoint);
                    float dugree = (float) getYAngle(yslope, startPoint,
                            endPoint);
                    marker.setRotateAngle(dugree);
                    double b = getInterception(yslope, startPoint);
                    boolean shouldBig = true;
                    // shouldBig means moving west: the positive step is subtracted, so j falls,
                    // while for an eastward move the negative step makes j rise.
                    if (startPoint.longitude > endPoint.longitude) {
                        shouldBig = true;
                    } else {
                        shouldBig = false;
                    }
                    double yMoveDistance = shouldBig ? getYMoveDistance(yslope)
                            : -1 * getXMoveDistance(yslope);
                    // The loop runs while (j > end) equals shouldBig. Going east from 0 to 0.00003
                    // this draws about 0, 0.00001, 0.00002 and 0.00003, and going west it stops
                    // before passing the target, so the marker can end up to one step short of it.
                    for (double j = startPoint.longitude; !(j > endPoint.longitude ^ shouldBig); j -= yMoveDistance) {
                        if (isReCaculate) {
                            isReCaculate = !isReCaculate;
                            break;
                        }
                        // The pace is re-read at each step, so points arriving in the middle of a
                        // line speed up the rest of it.
                        int c = queue.size();
                        if (c >= 3) {
                            TIME_INTERVAL = 20;
                        } else if (c == 2) {
                            TIME_INTERVAL = 50;
                        } else {
                            TIME_INTERVAL = 100;
                        }
                        LatLng latLng;
                        if (yslope != Double.MAX_VALUE) {
                            latLng = new LatLng((j - b) / yslope, j);
                        }else{
                            latLng = new LatLng(startPoint.latitude,j);
                        }
                        arriveQuery(latLng);
                        try {
                            int sleep = TIME_INTERVAL - speed;
                            LogUtils.d("move  2:  " + sleep);
                            // A negative sleep is clamped to zero. An interrupt from remove only
                            // cuts the sleep short, and the isRemove check below then ends the
                            // line.
                            Thread.sleep(sleep >= 0 ? sleep : 0);
                        } catch (InterruptedException e) {
                        }
                        if (isRemove()) {
                            break;
                        }
                    }
                } else {
                    // General case: the line is latitude = xslope * longitude + b, so each step
                    // sets latitude j and solves longitude = (j - b) / xslope.
                    double xslope = getXSlope(startPoint, endPoint);
                    float dugree = (float) getAngle(xslope, startPoint,
                            endPoint);
                    marker.setRotateAngle(dugree);
                    double b = getInterception(xslope, startPoint);
                    boolean shouldBig = true;
                    // shouldBig means moving south, so j falls from the start latitude toward the
                    // target.
                    if (startPoint.latitude > endPoint.latitude) {
                        shouldBig = true;
                    } else {
                        shouldBig = false;
                    }
                    // The step is the latitude part of one DISTANCE-long move along the line;
                    // slope 1 gives about 0.00000707 degrees per step.
                    double xMoveDistance = shouldBig ? getXMoveDistance(xslope)
                            : -1 * getXMoveDistance(xslope);
                    
                    for (double j = startPoint.latitude; !(j > endPoint.latitude ^ shouldBig); j -= xMoveDistance) {
                        if (isReCaculate) {
                            isReCaculate = !isReCaculate;
                            break;
                        }
                        int c = queue.size();
                        if (c >= 3) {
                            TIME_INTERVAL = 20;
                        } else if (c == 2) {
                            TIME_INTERVAL = 50;
                        } else {
                            TIME_INTERVAL = 100;
                        }
                        LatLng latLng;
                        if (xslope != Double.MAX_VALUE) {
                            // Example: with xslope 2 and b 0, latitude 0.00002 gives longitude
                            // 0.00001.
                            latLng = new LatLng(j, (j - b) / xslope);
                        }else{
                            // Equal longitudes make a north-south line, so the longitude stays
                            // fixed.
                            latLng = new LatLng(j, startPoint.longitude);
                        }
                        arriveQuery(latLng);
                        try {
                            int sleep = TIME_INTERVAL - speed;
                            LogUtils.d("move  3:  " + sleep);
                            Thread.sleep(sleep >= 0 ? sleep : 0);
                        } catch (InterruptedException e) {
                        }
                        if (isRemove()) {
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        LogUtils.d("exit move thread");
    }

    
    /**
     * Runs on the worker thread for every step, so ArriveNavi.draw and setPosition are called from
     * that thread.
     */
    public void arriveQuery(LatLng latLng) {
        if (isQuery) {
            ArriveNavi.getInstance().draw(latLng);
        }
        setMakerPosition(latLng);
    }

    public void setMakerPosition(LatLng latLng) {
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }


    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        // After the answer countdown, tapping a car with a driver offers it for selection.
        if (TaxiMarkerHelper.getIsWaitForAnser() && TaxiMarkerHelper.getIsTimeOut() && clickedMarker.getObject() instanceof Pojo.Car) {
            // Only cars with a driver carry this object. Storing the id makes setMarker give this
            // car TaxiMarkerHelper's icon list on its next update.
            Pojo.Car car = (Pojo.Car) clickedMarker.getObject();
            TaxiMarkerHelper.setCarId(car.id);
            Context app = ApplicationControl.getInstance().getAppliction();
            app.sendBroadcast(new Intent(app, TaxiAlarmReceiver.class).setAction(TaxiAlarmReceiver.ACTION_TIMEOUT_CAR).putExtra("driver", car));
        }
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker clickedMarker) {

    }

    /**
     * Called from setCar after mCar is assigned, on each valid update.
     */
    public abstract Bitmap getIcon();
}
