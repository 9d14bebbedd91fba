/*
 * Drives a taxi order through acceptance and a cancel issued from the driver's side of the
 * backend, then checks the toast, the closed trip-details screen and that pressing back returns to
 * the pickup panel.
 */
package com.dalrolix.furong.jobs;

import com.dalrolix.furong.R;

import org.junit.Test;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The summary of an order the driver cancelled. */
public class ClosedOrderTest extends JobsBase {

    @Test
    public void driverCancelShowsTheClosedOrder() throws Exception {
        String id = orderTaxi();
        accept(id);
        backendGet("/driver/cancel?orderId=" + id);
        // Pumping for a second lets the backend's cancel reach the app before the toast and the
        // screen are read.
        AppStart.pump(1000);
        assertEquals("订单被司机取消", lastToast());
        String shown = shown(main.get());
        assertTrue(shown, shown.contains("行程详情") && shown.contains("订单已关闭") && shown.contains("琼D") && !shown.contains("更多"));
        main.get().onBackPressed();
        AppStart.pump(300);
        assertTrue(main.get().findViewById(R.id.taxiFromPanel).isShown());
    }
}
