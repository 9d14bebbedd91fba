// Stand-in for the AMap SDK's PolylineOptions: the points and look of a line to add.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    BitmapDescriptor texture;
    boolean visible = true;
    float width = 10;

    public void setCustomTexture(BitmapDescriptor texture) {
        this.texture = texture;
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public void width(float width) {
        this.width = width;
    }

    public void addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
    }
}
