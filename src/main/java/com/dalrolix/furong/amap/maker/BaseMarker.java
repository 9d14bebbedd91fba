/*
 * Base for map markers that holds one Marker and its icon and registers the marker with the map's
 * click dispatcher when it is shown. remove detaches the marker, destroys it and recycles the
 * icon. Subclasses set icon, then build MarkerOptions and call show from their setMarker. The
 * geometry helpers support stepping a marker along a straight line between two points: slopes,
 * intercept, heading angles and step sizes of DISTANCE degrees. Double.MAX_VALUE stands throughout
 * for an undefined slope, where the divisor would be zero.
 */
package com.dalrolix.furong.amap.maker;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.helper.UIThreadHelper;
import com.dalrolix.furong.utils.LogUtils;

public abstract class BaseMarker implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

    /**
     * Length of one animation step along the line, in degrees.
     */
    protected static final double DISTANCE = 0.00001;

    /**
     * Static and not final, so one value is shared by every marker; MoveCarMarker's worker sets it
     * to 20, 50 or 100 ms.
     */
    protected static int TIME_INTERVAL = 100;

    protected Marker marker;

    protected BitmapDescriptor icon;

    /**
     * Routes clicks on this marker to this object's onMarkerClick and onInfoWindowClick.
     */
    protected void addListener() {
        if (marker != null) {
            TaxiMapHelper.getMapListener().addMapListener(marker, this);
        }
    }

    /**
     * Subclasses read the third argument differently: MyMarker treats 0 and 1 as icon choices,
     * while FromMarker ignores it.
     */
    public abstract void setMarker(double lat, double lng, float direction);

    protected void removeListener() {
        if (marker != null) {
            TaxiMapHelper.getMapListener().removeMapListener(marker);
        }
    }

    /**
     * The icon is attached here, so it must be set before show is called. With no map nothing
     * happens, and marker stays as it was (null on first use). If addMarker throws, the exception
     * is swallowed and addListener only registers a marker that exists.
     */
    protected void show(MarkerOptions markerOptions) {
        if (TaxiMapHelper.getMap() != null) {
            try {
                markerOptions.icon(icon);
                marker = TaxiMapHelper.getMap().addMarker(markerOptions);
            } catch (Exception e) {
            }
            addListener();
        }

    }

    public Marker getMarker() {
        return marker;
    }
    
    /**
     * Only a marker with a non-empty title shows its window. It is shown 100 ms later on the UI
     * thread, and marker is checked again because remove may run in between.
     */
    protected void checkInfoWindow() {
        if(marker!=null) {
            if(!TextUtils.isEmpty(marker.getTitle())) {
                UIThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(marker != null) {
                            marker.showInfoWindow();
                        }
                        LogUtils.d("makershow2");
                        
                    }
                },100);
            }
        }
    }

    /**
     * Does nothing while the map is null, and swallows any exception. Once it succeeds isRemove
     * turns true, which also ends MoveCarMarker's worker loop.
     */
    public void remove() {
        try {
            if (marker != null && TaxiMapHelper.getMap() != null) {
                removeListener();
                marker.remove();
                marker.destroy();
                if (icon != null) {
                    icon.recycle();
                }
                marker = null;
                icon = null;
            }
        } catch (Exception e) {
        }
    }

    public boolean isRemove() {
        return marker == null;
    }

    /**
     * slope is a latitude/longitude slope; Double.MAX_VALUE means equal longitudes, giving 0 for
     * north and 180 for south. Example: slope 1 heading north-east gives 45 - 90 = -45.
     */
    protected double getAngle(double slope, LatLng point, LatLng target) {
        double angle = 0;
        if (slope == Double.MAX_VALUE) {
            if (target.latitude > point.latitude) {
                angle = 0;
            } else {
                angle = 180;
            }
        } else {
            float a = 0;
            // The 180 offset applies when the longitude decreases, since the latitude change times
            // the slope equals the latitude change squared over the longitude change. For a
            // north-west move with slope -1 this gives -45 + 180 - 90 = 45.
            if (((target.latitude - point.latitude) * slope) < 0) {
                a = 180;
            }
            angle = (180 * (Math.atan(slope) / Math.PI)) + a - 90;
        }
        return (angle);
    }

    /**
     * Uses a longitude/latitude slope; Double.MAX_VALUE means equal latitudes, giving -90 for east
     * and 90 for west. Otherwise the angles match getAngle: 0 for north, 180 for south.
     */
    protected double getYAngle(double slope, LatLng point, LatLng target) {
        double angle = 90;
        if (slope == Double.MAX_VALUE) {
            if (target.longitude > point.longitude) {
                angle = -90;
            } else {
                angle = 90;
            }
        } else {
            float a = 0;
            // Here the slope is longitude per latitude, and the offset applies when moving south.
            // For a north-east move with slope 1 this gives 0 - 45 = -45, the same as getAngle.
            if (target.latitude < point.latitude) {
                a = 180;
            }
            angle = a - (180 * (Math.atan(slope) / Math.PI));
        }
        return (angle);

    }

    /**
     * Intercept b of the line latitude = slope * longitude + b through point; MoveCarMarker solves
     * it for longitude at each step.
     */
    protected double getInterception(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

    /**
     * Latitude change per unit longitude. For example, from (0,0) to (2,1) it gives 2; equal
     * longitudes give Double.MAX_VALUE.
     */
    protected double getXSlope(LatLng rawGeoPoint, LatLng shiftGeoPoint) {
        double slope = Double.MAX_VALUE;
        if (shiftGeoPoint.longitude != rawGeoPoint.longitude) {
            slope = (shiftGeoPoint.latitude - rawGeoPoint.latitude)
                    / (shiftGeoPoint.longitude - rawGeoPoint.longitude);
        }
        return (slope);
    }
    
    /**
     * Longitude change per unit latitude, the inverse of getXSlope; equal latitudes give
     * Double.MAX_VALUE.
     */
    protected double getYSlope(LatLng rawGeoPoint, LatLng shiftGeoPoint) {
        double slope = Double.MAX_VALUE;
        if (shiftGeoPoint.latitude != rawGeoPoint.latitude) {
            slope = (shiftGeoPoint.longitude - rawGeoPoint.longitude)
                    / (shiftGeoPoint.latitude - rawGeoPoint.latitude);
        }
        return (slope);
    }

    /**
     * Equals DISTANCE * |sin(atan slope)|, the latitude part of one DISTANCE-long step along a
     * line with this latitude-per-longitude slope; slope 1 gives about 0.00000707. The MAX_VALUE
     * guard returns the whole step, because slope * slope would overflow to infinity.
     */
    protected double getXMoveDistance(double slope) {
        double xMoveDistance = DISTANCE;
        if (slope != Double.MAX_VALUE) {
            xMoveDistance = Math.abs(DISTANCE * slope
                    / Math.sqrt(1 + slope * slope));
            return (xMoveDistance);
        } else {
            return xMoveDistance;
        }

    }
    
    /**
     * Uses the same formula as getXMoveDistance, and the MAX_VALUE case likewise returns the whole
     * DISTANCE.
     */
    protected double getYMoveDistance(double slope) {
        double yMoveDistance = DISTANCE;
        if (slope != Double.MAX_VALUE) {
            yMoveDistance = Math.abs(DISTANCE * slope
                    / Math.sqrt(1 + slope * slope));
            return (yMoveDistance);
        } else {
            return yMoveDistance;
        }

    }

}
