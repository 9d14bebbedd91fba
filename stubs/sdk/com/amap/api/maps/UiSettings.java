// Stand-in for the AMap SDK's UiSettings: keeps the map's control switches (nothing is drawn).
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControls = true;
    private boolean myLocationButton;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
