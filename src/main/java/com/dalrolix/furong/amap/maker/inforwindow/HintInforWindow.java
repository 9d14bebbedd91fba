/*
 * Supplies a fixed info window for a marker: the layout is inflated once from the application
 * context, and that one view is returned for every marker. getInfoContents returns null.
 */
package com.dalrolix.furong.amap.maker.inforwindow;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.control.ApplicationControl;

public class HintInforWindow implements AMap.InfoWindowAdapter {
    private View view;

    public HintInforWindow() {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (view == null) {
            view = View.inflate(ApplicationControl.getInstance()
                            .getAppliction()
                    , R.layout.hint_inforwindow_view, null);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
