// Stand-in for the AMap SDK's AMap: keeps the camera, markers, polylines, listeners and the info
// window adapter. Camera changes take effect at once; the finish callbacks are posted to the main
// Looper, as the renderer reports the end of a camera move.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // Until moved, the camera looks at the SDK's default place (Beijing) at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private View infoWindow;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToShowAll) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        if (moveToShowAll && !added.isEmpty()) {
            showAll(added);
        }
        return added;
    }

    /** Centres the camera on the markers' bounds, at the largest zoom that fits them in the view. */
    private void showAll(List<Marker> list) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker m : list) {
            LatLng p = m.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        float zoom = camera.zoom;
        int w = view.getWidth(), h = view.getHeight();
        if (w > 0 && h > 0 && (maxLat > minLat || maxLng > minLng)) {
            // The world is 256 * 2^zoom pixels around; a degree of latitude is 1/cos(lat) degrees of longitude tall.
            double byLng = w * 360.0 / 256 / (maxLng - minLng);
            double byLat = h * 360.0 * Math.cos(Math.toRadians(centre.latitude)) / 256 / (maxLat - minLat);
            zoom = (float) (Math.log(Math.min(byLng, byLat)) / Math.log(2));
        }
        animateCamera(CameraUpdateFactory.newLatLngZoom(centre, zoom));
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The camera is at its new place at once; the end of the move is reported from the main Looper. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition p = update.apply(camera);
        camera = p;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(p);
                    cameraChangeListener.onCameraChangeFinish(p);
                }
            }
        });
    }

    /** Removes every marker and polyline. */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    // Called by Marker and Polyline.

    /** Asks the adapter for the marker's window, as the renderer does, and puts it over the map. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(null);
        if (infoWindowAdapter == null) {
            return;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        if (v == null) {
            v = infoWindowAdapter.getInfoContents(marker);
        }
        if (v != null) {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            infoWindow = v;
            infoWindowMarker = marker;
            view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Hides the shown info window if it is the marker's (whichever it is when marker is null). */
    public void hideInfoWindow(Marker marker) {
        if (infoWindow != null && (marker == null || marker == infoWindowMarker)) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    public void remove(Marker marker) {
        markers.remove(marker);
        hideInfoWindow(marker);
    }

    public boolean contains(Marker marker) {
        return markers.contains(marker);
    }

    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }
}
