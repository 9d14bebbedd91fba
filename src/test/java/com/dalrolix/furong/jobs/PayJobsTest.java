package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.content.Intent;

import com.dalrolix.furong.R;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.menu.EvaluateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 15 and 16: paying for the finished trip, in cash or by WeChat Pay. */
public class PayJobsTest extends JobsBase {

    @Test
    public void payCashForTheFinishedTrip() throws Exception {
        String id = orderTaxi();
        driveTrip(id);
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payScreen()).setup().get();
        AppStart.pump(1000);
        assertTrue(shown(pay), shown(pay).contains("23.50元") && shown(pay).contains("请选择支付方式"));
        click(pay, R.id.pay_confirm);
        AppStart.pump(1000);
        assertTrue(shown(pay), shown(pay).contains("支付成功") && !shown(pay).contains("请选择支付方式"));
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":3"));
        backendGet("/driver/cash?orderId=" + id);   // the driver confirms the cash: push 26
        AppStart.pump(1000);
        assertEquals(EvaluateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /** WeChat answers into <package>.wxapi, the furong copy, where the pay button is WeChat's; the stand-in answers unpaid. */
    @Test
    public void weChatPayAnsweredUnpaid() throws Exception {
        String id = orderTaxi();
        driveTrip(id);
        Intent open = payScreen().setClass(RuntimeEnvironment.getApplication(), com.dalrolix.furong.wxapi.WXPayEntryActivity.class);
        ActivityController<com.dalrolix.furong.wxapi.WXPayEntryActivity> pay =
                Robolectric.buildActivity(com.dalrolix.furong.wxapi.WXPayEntryActivity.class, open).setup();
        AppStart.pump(1000);
        click(pay.get(), R.id.pay_confirm);
        AppStart.pump(1000);
        Intent answer = nextStarted();
        assertEquals(open.getComponent(), answer.getComponent());
        pay.newIntent(answer);
        assertTrue(shown(pay.get()), shown(pay.get()).contains("支付失败"));
        assertFalse(pay.get().isFinishing());
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":5"));
    }

    /** The pay screen the app opened when the driver ended the trip. */
    private static Intent payScreen() {
        Intent pay = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }
}
