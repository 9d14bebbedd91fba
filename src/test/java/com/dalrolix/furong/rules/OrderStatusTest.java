/*
 * Feeds server responses directly into TcpManager, as the socket would deliver them, and then
 * checks the toast and the fragment that TaxingFragmentMgr shows. The test starts from the state
 * that accepted() sets up. It sends a cmd 5 redispatch and then a cmd 12 timeout. Each step
 * asserts on lastToast() and on the type and arguments of the current fragment.
 */
package com.dalrolix.furong.rules;

import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.jobs.JobsBase;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForAnswerFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Resp;

import org.junit.Test;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How the order's status pushes (cmd 5, 12) move the passenger between the order screens. */
public class OrderStatusTest extends JobsBase {

    private static TaxiOrder order() {
        // Reads the TaxiOrder that the current screen was given in its arguments under the key
        // "order", which shows which order that screen now holds.
        return TaxingFragmentMgr.getInstance().getCurrentFragment().getArguments().getParcelable("order");
    }

    /** A push as the socket delivers it. */
    private static void push(int cmd, Resp.RespBody body) {
        Resp.Response r = new Resp.Response();
        r.head = new Resp.RespHead();
        r.head.cmd = cmd;
        r.body = body;
        // AppStart.pump(500) is called before returning, so the checks that follow always come
        // after it.
        TcpManager.getInstance().notifyRecv(r);
        AppStart.pump(500);
    }

    @Test
    public void redispatchedOrderWaitsAgainThenTimesOutToTheMap() throws Exception {
        Pojo.Car car = accepted();
        Resp.RespBody b = new Resp.RespBody();
        b.orderChangePushBody = new Resp.OrderChangePushBody();
        // A status 0 push that carries a new order id is expected to toast the licence of the car
        // from accepted(), switch to the wait-for-answer screen, and hand that screen an order
        // whose id is o-new.
        b.orderChangePushBody.status = 0;
        b.orderChangePushBody.orderId = "o-new";
        push(5, b);
        assertEquals("订单被" + car.licence + "司机取消,系统已为您重新派单！", lastToast());
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForAnswerFragment);
        assertEquals("o-new", order().getId());

        // An empty cmd 12 body is then expected to give the 订单超时 toast and return the passenger to
        // TaxingMainFragment.
        push(12, new Resp.RespBody());
        assertEquals("订单超时", lastToast());
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment);
    }
}
