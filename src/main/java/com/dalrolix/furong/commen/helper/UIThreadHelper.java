/*
 * Holds a Handler bound to the main looper, created when the class loads, so code on any thread
 * can post, delay or cancel work that runs on the UI thread. post and postDelayed return the
 * Handler's result, which is false when the message could not be queued.
 */
package com.dalrolix.furong.commen.helper;

import android.os.Handler;
import android.os.Looper;

public class UIThreadHelper {

    private static Handler uiHandler = new Handler(Looper.getMainLooper());

    public final static Handler getUiHandler() {
        return uiHandler;
    }

    public final static boolean post(Runnable action) {
        if (uiHandler == null) {
            return false;
        }
        return uiHandler.post(action);
    }

    public final static boolean postDelayed(Runnable action, long dealyMills) {
        if (uiHandler == null) {
            return false;
        }
        return uiHandler.postDelayed(action, dealyMills);
    }

    public static void removeCallbacks(Runnable r) {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(r);
        }
    }
}
