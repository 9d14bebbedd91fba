// Stand-in for the AMap SDK's Marker: a marker on an AMap, keeping what callers set and read.
// showInfoWindow asks the map's InfoWindowAdapter for the window, as the renderer does.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;

public class Marker {

    private static int count;

    private final AMap map;
    private final String id;
    private volatile LatLng position;
    private volatile float rotateAngle;
    private String title;
    private Object object;
    private float zIndex;
    private boolean clickable = true;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();

    /**
     * Only the position, z-index and icon are taken from the options; the anchor set on
     * MarkerOptions is dropped, while the SDK places its marker by that anchor.
     */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        synchronized (Marker.class) {
            id = "Marker" + ++count;
        }
        position = options.position;
        zIndex = options.zIndex;
        if (options.icon != null) {
            icons.add(options.icon);
        }
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        icons.add(icon);
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** A marker is shown while it is on the map. */
    public boolean isVisible() {
        return map.contains(this);
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void remove() {
        map.remove(this);
    }

    public void destroy() {
        map.remove(this);
    }
}
