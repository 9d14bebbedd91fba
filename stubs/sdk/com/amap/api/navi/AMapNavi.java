// Stand-in for the AMap Navi SDK's AMapNavi: a drive route is the straight segments from the start
// through the way points to the end. Results go to the listeners from the main Looper. There is no
// GPS device here, so routes need an explicit start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    // Failure code reported when a route has no start or no end.
    private static final int ERROR_POINTS = 3;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean reCalculateForYaw;
    private AMapNaviPath path;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The engine is ready at once; the listener hears so from the main Looper. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        reCalculateForYaw = enabled;
    }

    /** One bit per preference: congestion, cost, avoid speed, highway, multiple routes. */
    public int strategyConvert(boolean congestion, boolean cost, boolean avoidSpeed, boolean highway, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (cost ? 2 : 0) | (avoidSpeed ? 4 : 0) | (highway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean isGpsReady() {
        return false;
    }

    /** Starts from the GPS position, which never exists here, so this fails. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculateDriveRoute(null, to, wayPoints, strategy);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            List<NaviLatLng> coords = new ArrayList<>();
            coords.add(from.get(0));
            if (wayPoints != null) {
                coords.addAll(wayPoints);
            }
            coords.add(to.get(to.size() - 1));
            path = new AMapNaviPath(coords);
        }
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                if (ok) {
                    l.onCalculateRouteSuccess();
                } else {
                    l.onCalculateRouteFailure(ERROR_POINTS);
                }
            }
        });
        return ok;
    }

    /** The last route calculated. */
    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean startGPS() {
        return true;
    }

    public boolean stopGPS() {
        return true;
    }

    public void stopNavi() {
    }
}
