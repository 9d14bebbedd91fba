package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.content.Intent;

import com.dalrolix.furong.R;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.menu.EvaluateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 15 and 16: paying for the finished trip, in cash or by WeChat Pay. */
public class PayJobsTest extends JobsBase {

    @Test
    public void payCashForTheFinishedTrip() throws Exception {
        String id = orderTaxi();
        Activity pay = payScreen(id);
        assertTrue(shown(pay), shown(pay).contains("23.50元") && shown(pay).contains("请选择支付方式"));
        click(pay, R.id.rl_cash);
        assertEquals("现金支付", text(pay, R.id.pay_confirm));
        click(pay, R.id.pay_confirm);
        AppStart.pump(1000);
        assertTrue(shown(pay), shown(pay).contains("支付成功") && !shown(pay).contains("请选择支付方式"));
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":3"));
        backendGet("/driver/cash?orderId=" + id);   // the driver confirms the cash: push 26
        AppStart.pump(1000);
        assertEquals(EvaluateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /** WeChat ticked: the pay request goes out, WeChat answers unpaid into <package>.wxapi, the furong copy. */
    @Test
    public void weChatPayAnsweredUnpaid() throws Exception {
        String id = orderTaxi();
        Activity pay = payScreen(id);
        assertEquals("微信支付", text(pay, R.id.pay_confirm));
        click(pay, R.id.pay_confirm);
        AppStart.pump(1000);
        Intent answer = nextStarted();
        assertEquals(com.dalrolix.furong.wxapi.WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Activity answered = Robolectric.buildActivity(com.dalrolix.furong.wxapi.WXPayEntryActivity.class, answer).setup().get();
        assertTrue(shown(answered), shown(answered).contains("支付失败") && shown(answered).contains("请选择支付方式"));
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":5"));
        answered.onBackPressed();
        assertFalse(answered.isFinishing());
    }
}
