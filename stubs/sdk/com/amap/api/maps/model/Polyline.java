// Stand-in for the AMap SDK's Polyline: a line on an AMap, keeping its points (nothing is drawn).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final AMap map;
    private final List<LatLng> points;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** The line's vertex nearest to the given point (null for a line without points). */
    public LatLng getNearestLatLng(LatLng latLng) {
        LatLng nearest = null;
        float min = Float.MAX_VALUE;
        for (LatLng p : points) {
            float d = AMapUtils.calculateLineDistance(latLng, p);
            if (d < min) {
                min = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public void remove() {
        map.remove(this);
    }
}
