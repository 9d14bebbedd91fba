/*
 * Wraps a single map view shared across the app. setUpMap stores the view, sets its tilt and UI
 * controls, and installs one MapListener that forwards marker and info-window clicks to the
 * BaseMarker registered for each marker id. The camera helpers then move or zoom that map. doExit
 * detaches the listeners, clears the map and drops both references.
 */
package com.dalrolix.furong.commen.helper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.amap.maker.BaseMarker;
import com.dalrolix.furong.utils.MapUtils;

import java.util.HashMap;

public class TaxiMapHelper {

    private static MapView mMapView;

    private static MapListener mapListener;

    /**
     * While no view is set, getMap returns null and addOrDeletMap does nothing. The other
     * accessors dereference mMapView directly and need setUpMap to have run.
     */
    public static AMap getMap() {
        return mMapView != null ? mMapView.getMap() : null;
    }

    public static void addOrDeletMap(boolean isAdd) {
        if (getMap() != null) {
            if (isAdd) {
                // Zooms one level in or out over 500 ms, with no completion callback.
                getMap().animateCamera(CameraUpdateFactory.zoomIn(), 500, null);
            } else {
                getMap().animateCamera(CameraUpdateFactory.zoomOut(), 500, null);
            }
        }
    }

    public static MapView getMapView() {
        return mMapView;
    }

    public static void doExit() {
        if (mMapView != null) {
            mMapView.getMap().setOnMarkerClickListener(null);
            mMapView.getMap().setOnInfoWindowClickListener(null);
            mMapView.getMap().setOnMapLoadedListener(null);
            mMapView.getMap().clear();
        }
        if (mapListener != null) {
            mapListener.clear();
        }
        mMapView = null;
        mapListener = null;
    }

    /**
     * 设置地图状态
     */
    public static void setUpMap(MapView mapView) {
        mMapView = mapView;
        AMap mMap = mapView.getMap();
        // Because tilt and rotate gestures are disabled below, the user cannot change this
        // 10-degree tilt.
        mMap.animateCamera(CameraUpdateFactory.changeTilt(10f));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mapListener = new MapListener();
        mMap.setOnMarkerClickListener(mapListener);
        mMap.setOnInfoWindowClickListener(mapListener);
        mMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    public static void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        mMapView.getMap().setInfoWindowAdapter(adapter);
    }

    public static CameraPosition getTargetCameraPosition() {
        return mMapView.getMap().getCameraPosition();
    }

    /**
     * @return the mapListener
     */
    public static MapListener getMapListener() {
        return mapListener;
    }

    /**
     * Returns false only when MapUtils rejects the point. If the camera already targets the same
     * LatLng, it skips the animation but still returns true. Otherwise it animates to the point at
     * the given zoom, with tilt 10 and bearing 0 to match setUpMap.
     */
    public static boolean setMapCenter(LatLng latLng, float zoomLevel) {
        boolean update = true;
        if (!MapUtils.isValidPoint(latLng)) {
            update = false;
        } else {
            if (getTargetCameraPosition() != null && getTargetCameraPosition().target != null && latLng.equals(getTargetCameraPosition().target)) {

            } else {
                mMapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 10, 0)));
            }
        }
        return update;
    }

    /**
     * Keeps the current zoom level and only moves the center.
     */
    public static boolean setMapCenter(LatLng latLng) {
        return setMapCenter(latLng, mMapView.getMap().getCameraPosition().zoom);
    }

    /**
     * Keeps a registry from marker id to BaseMarker. Entries are keyed by Marker.getId(), so
     * registering the same marker twice replaces its handler.
     */
    public static class MapListener implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

        private HashMap<String, BaseMarker> listenerMap = new HashMap<String, BaseMarker>();

        private void clear() {
            listenerMap.clear();
        }

        public void addMapListener(Marker marker, BaseMarker baseMarker) {
            listenerMap.put(marker.getId(), baseMarker);
        }

        public void removeMapListener(Marker marker) {
            listenerMap.remove(marker.getId());
        }

        public BaseMarker findMapListener(Marker marker) {
            return listenerMap.get(marker.getId());
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean isEventBack = false;
            BaseMarker markerListener = findMapListener(marker);
            if (markerListener == null) {
                isEventBack = false;
            } else {
                isEventBack = markerListener.onMarkerClick(marker);
            }
            return isEventBack;
        }

        @Override
        public void onInfoWindowClick(Marker marker) {
            BaseMarker markerListener = findMapListener(marker);
            if (markerListener != null) {
                markerListener.onInfoWindowClick(marker);
            }
        }
    }
}
