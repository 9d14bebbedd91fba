/*
 * Shows the user's own position as a marker that can never be clicked. On first use, an angle of 0
 * picks the my-marker icon with z-index 0 and an angle of 1 picks the person icon with z-index 1.
 * The icon is chosen only while it is null, so later angle values do not change it. setDurction
 * turns the marker.
 */
package com.dalrolix.furong.amap.maker;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.BitmapUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.MapUtils;

public class MyMarker extends BaseMarker{

    private int zIndex;

    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        // Both branches do the same thing: a click puts the marker back to the z-index recorded
        // when its icon was chosen.
        if (zIndex == 0) {
            clickedMarker.setZIndex(zIndex);
        } else {
            clickedMarker.setZIndex(zIndex);
        }
        LogUtils.d("marker_see:"+marker.isVisible() + ",size:" + marker.getIcons().size() + ",zindex:" + marker.getZIndex());
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker clickedMarker) {
        
    }

    @Override
    public void setMarker(double lat, double lng, float angle) {
        if(MapUtils.isValidPoint(lat, lng)){
            if (icon == null) {
                // Any other value leaves icon null, so a later call with 0 or 1 can still pick
                // one.
                if (angle == 0) {
                    zIndex = 0;
                    icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.ico_taxi_my_marker));
                } else if (angle == 1) {
                    zIndex = 1;
                    icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.icon_taxi_man));
                }
            }
            if (marker != null) {
                marker.setPosition(new LatLng(lat, lng));
                marker.setClickable(false);
            } else {
                MarkerOptions markerOptions = new MarkerOptions().position(
                        new LatLng(lat, lng)).anchor(0.5f, 0.5f).zIndex(1.0f);
                // Any nonzero angle gets z-index 1, even though only 1 picks an icon.
                if (angle == 0) {
                    markerOptions.zIndex(0.0f);
                } else {
                    markerOptions.zIndex(1.0f);
                }
                show(markerOptions);
            }
        }
    }
    
    @Override
    protected void show(MarkerOptions markerOptions) {
        super.show(markerOptions);
        if(marker != null) {
            marker.setClickable(false);
        }
    }
    
    public void setDurction(float angle) {
        if(marker!=null) {
            marker.setRotateAngle(angle);
        }
    }

}
