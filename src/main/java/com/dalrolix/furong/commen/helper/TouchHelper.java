/*
 * Attaches one shared listener that returns true for every touch, consuming each event so the
 * view's own touch handling, clicks included, never runs.
 */
package com.dalrolix.furong.commen.helper;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class TouchHelper implements View.OnTouchListener {

    private static TouchHelper helper = new TouchHelper();

    public static void onTouch(View v) {
        v.setOnTouchListener(helper);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
