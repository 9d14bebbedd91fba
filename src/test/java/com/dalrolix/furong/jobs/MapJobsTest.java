package com.dalrolix.furong.jobs;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main map, the pickup by dragging the pin, and a network change. */
public class MapJobsTest extends JobsBase {

    private static void fixAt(double lat, double lng) {
        System.setProperty("amap.location.lat", String.valueOf(lat));
        System.setProperty("amap.location.lng", String.valueOf(lng));
    }

    @After
    public void defaultFix() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
    }

    private static void assertAt(LatLng p, double lat, double lng) {
        assertEquals(lat, p.latitude, 1e-6);
        assertEquals(lng, p.longitude, 1e-6);
    }

    @Test
    public void myLocationAndNearbyTaxisWithEta() {
        // North-east of Yelin town: c1..c5 are within the backend's 5 km, c6 is not; the nearest
        // free car (c5) is 1.79 km away, 4 minutes at 30 km/h.
        fixAt(18.53, 110.0455);
        TaxingMainActivity act = startApp();
        assertAt(TaxiMarkerHelper.getMyMarker().getPosition(), 18.53, 110.0455);
        ArrayList<String> ids = TaxiMarkerHelper.getCarIds();
        Collections.sort(ids);
        assertEquals(Arrays.asList("c1", "c2", "c3", "c4", "c5"), ids);
        assertEquals("4\n分钟", text(act, R.id.detail_guess));
        assertEquals("陵水县体育馆", text(act, R.id.detail_from));
    }

    @Test
    public void draggingThePinGeocodesThePickup() {
        TaxingMainActivity act = startApp();
        // Dropped 250 m from Qingshui Bay, 1 km from its marina.
        TaxiMapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(18.389, 109.87), 16));
        AppStart.pump(500);
        assertEquals("清水湾", text(act, R.id.detail_from));
    }

    @Test
    public void networkLossToastsAndDropsCarsThenLocationRestarts() {
        TaxingMainActivity act = startApp();
        assertTrue(!TaxiMarkerHelper.getCarIds().isEmpty());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.pump(300);
        assertEquals("网络无连接", lastToast());
        assertTrue(TaxiMarkerHelper.getCarIds().isEmpty());

        // Back online, the restarted location takes a fresh fix at once and the map re-centres.
        fixAt(18.5101, 110.0298);
        shadowOf(cm).setActiveNetworkInfo(wifi != null ? wifi : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.pump(500);
        assertAt(TaxiMarkerHelper.getMyMarker().getPosition(), 18.5101, 110.0298);
        assertAt(TaxiMapHelper.getMap().getCameraPosition().target, 18.5101, 110.0298);
        assertEquals("陵水中学", text(act, R.id.detail_from));
    }

    /** The heading sensor is listened to again when the map comes back from a pause. */
    @Test
    public void headingSensorIsRegisteredAgainAfterAPause() {
        main = Robolectric.buildActivity(TaxingMainActivity.class);
        SensorManager sensors = (SensorManager) main.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        main.setup();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        main.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        main.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    /** The next cold start begins where the last fix was, not at 0,0. */
    @Test
    public void theLastFixIsKeptForTheNextStart() {
        fixAt(18.5101, 110.0298);
        startApp();
        LocationCache.destoryInstance(); // a new process reads what the last one saved
        assertEquals(18.5101, LocationCache.getInstance().getMyLat(), 1e-4);
        assertEquals(110.0298, LocationCache.getInstance().getMyLng(), 1e-4);
    }

    /** The start marker of an order waiting for its answer, placed before the map is there: nothing is drawn yet. */
    @Test
    public void theWaitingStartMarkerWithoutAMapYet() {
        TaxiMarkerHelper.removeFromMarker();
        TaxiMapHelper.doExit();
        TaxiMarkerHelper.setFromMarker(18.5101, 110.0298, true, 60, RuntimeEnvironment.getApplication());
        TaxiMarkerHelper.removeFromMarker();
    }
}
