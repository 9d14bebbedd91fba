/*
 * Drives a passenger's taxi order through the running app against the test backend. Each test
 * places an order with the inherited orderTaxi, then lets the app run with AppStart.pump or
 * AppStart.pass. It then checks which fragment TaxingFragmentMgr shows, what the main screen says
 * and what the backend's driver side reports. The tests cover waiting for answers, choosing a car
 * on the map after the countdown, a driver cancel heard on reconnect, and the passenger's own
 * cancel.
 */
package com.dalrolix.furong.jobs;

import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.ui.fragment.TaxingEndedFragment;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForAnswerFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForArrivedFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.tcp.protocol.nano.Pojo;

import org.junit.Test;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OrderJobsTest extends JobsBase {

    @Test
    public void orderATaxiAndWaitForADriver() throws Exception {
        orderTaxi();
        AppStart.pump(1000); // the backend tells how many cars it notified (cmd 8)
        AppStart.pass(2000);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForAnswerFragment);
        String shown = shown(main.get());
        // "(?s)" lets the dot cross the line break between the two hint lines, and [1-9]\d*
        // requires at least one notified car with no leading zero. So "已通知3辆车出租车" followed by the
        // countdown line matches, while "已通知0辆车出租车" does not.
        assertTrue(shown, shown.matches("(?s).*已通知[1-9]\\d*辆车出租车\n\\d+秒无应答可自由选择车辆.*"));
    }

    @Test
    public void chooseATaxiAfterTheCountdown() throws Exception {
        // The property is set only around orderTaxi and cleared in finally. Only this order gets
        // the four-second countdown, and later tests see the default even if ordering throws.
        System.setProperty("backend.countdown", "4");
        String id;
        try {
            id = orderTaxi();
        } finally {
            System.clearProperty("backend.countdown");
        }
        // The 4500 ms pump below outlasts the four-second countdown, so by the marker search the
        // passenger is free to pick a car.
        AppStart.pass(500);  // the countdown ring shows
        AppStart.pump(4500); // it runs in real time
        AppStart.pass(3500); // then the hint for 3 s
        Marker car = null;
        // Keeps the last marker whose tag object is a Pojo.Car and skips markers tagged with
        // anything else.
        for (Marker m : markers()) {
            if (m.getObject() instanceof Pojo.Car) {
                car = m;
            }
        }
        assertNotNull("a taxi on the map", car);
        TaxiMapHelper.getMapListener().onMarkerClick(car); // the passenger taps it
        AppStart.pump(300);
        Pojo.Car chosen = (Pojo.Car) car.getObject();
        assertTrue(shown(main.get()), shown(main.get()).contains(chosen.licence));
        clickView(main.get().findViewById(R.id.taxi_driver_getCar));
        AppStart.pump(1500);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForArrivedFragment);
        // The backend's driver order list must hold this order id with the tapped car's id as
        // selectedCar, which shows the choice reached the server and not only the screen.
        assertTrue(backendGet("/driver/orders"), backendGet("/driver/orders").contains("\"orderId\":\"" + id + "\"")
                && backendGet("/driver/orders").contains("\"selectedCar\":\"" + chosen.id + "\""));
    }

    @Test
    public void aDriverCancelHeardOnReconnectEndsTheOrder() throws Exception {
        orderTaxi();
        reconnectedWith(4, null);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingEndedFragment);
    }

    @Test
    public void cancelWhileWaiting() throws Exception {
        String id = orderTaxi();
        click(main.get(), R.id.taxiWaitCancel);
        clickView(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppStart.pump(1500);
        assertEquals("取消成功", lastToast());
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment);
        // After the confirmed cancel, the order id appears nowhere in the driver order list.
        assertFalse(backendGet("/driver/orders").contains("\"" + id + "\""));
    }

}
