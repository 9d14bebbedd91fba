// Stand-in for the AMap SDK's BitmapDescriptor: holds the image source it was made from (nothing is drawn).
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    public void recycle() {
        source = null;
    }
}
