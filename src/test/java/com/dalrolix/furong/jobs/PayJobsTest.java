/*
 * Pays for a finished trip through the app's two pay screens. One is the lingshui wxapi screen
 * that payScreen opens; the other is the furong wxapi copy that receives WeChat's answer. Each
 * test orders, reaches a pay screen, ticks cash or keeps WeChat, and reads the order's status from
 * orderDetail: 3 after a cash request, 5 after WeChat answers unpaid. cashTickedBeforeTheFees
 * builds whichever screen the app started last and ticks cash between create and start.
 * Params.DOCASH is a shared static field and is put back after use.
 */
package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.dalrolix.furong.R;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.menu.EvaluateActivity;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Params;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying for the finished trip, in cash or by WeChat Pay. */
public class PayJobsTest extends JobsBase {

    @Test
    public void payCashForTheFinishedTrip() throws Exception {
        String id = orderTaxi();
        Activity pay = payScreen(id);
        // The screen must show the 23.50 yuan fee together with the prompt to choose a payment
        // method.
        assertTrue(shown(pay), shown(pay).contains("23.50元") && shown(pay).contains("请选择支付方式"));
        click(pay, R.id.rl_cash);
        // Ticking cash relabels the confirm button, which otherwise reads 微信支付 (WeChat Pay), as
        // the next test checks.
        assertEquals("现金支付", text(pay, R.id.pay_confirm));
        click(pay, R.id.pay_confirm);
        AppStart.pump(1000);
        // Paying replaces the method prompt with the success text on the same screen.
        assertTrue(shown(pay), shown(pay).contains("支付成功") && !shown(pay).contains("请选择支付方式"));
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":3"));
        backendGet("/driver/cash?orderId=" + id);   // the driver confirms the cash: push 26
        AppStart.pump(1000);
        // After the driver's cash push, the pay screen starts the rating screen and finishes
        // itself.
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
        // WeChat's answer is routed to the furong wxapi copy, not to the lingshui screen that sent
        // the request.
        assertEquals(com.dalrolix.furong.wxapi.WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Activity answered = Robolectric.buildActivity(com.dalrolix.furong.wxapi.WXPayEntryActivity.class, answer).setup().get();
        assertTrue(shown(answered), shown(answered).contains("支付失败") && shown(answered).contains("请选择支付方式"));
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":5"));
        answered.onBackPressed();
        // Back does not close the answer screen while the order stays unpaid.
        assertFalse(answered.isFinishing());
    }

    /** Cash ticked before the fees came; a cash request that can't get through; the screen left while cash is asked. */
    @Test
    public void cashTickedEarlyFailedAndLeftWhilePending() throws Exception {
        String id = orderTaxi();
        driveTrip(id);
        ActivityController<WXPayEntryActivity> ctl = cashTickedBeforeTheFees(WXPayEntryActivity.class);
        Activity pay = ctl.get();
        // The real URL is kept so finally can restore it. Every test shares this static field, so
        // leaving it broken would break later cash requests.
        String docash = Params.DOCASH;
        Params.DOCASH = "http://127.0.0.1:1/order/docash"; // nothing listens there
        try {
            click(pay, R.id.pay_confirm);
            AppStart.pump(1000);
        } finally {
            Params.DOCASH = docash;
        }
        // A cash request that cannot connect must close its dialog and toast the network failure
        // instead of leaving the screen waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败，请稍后重试", lastToast());
        // With the real URL back, a second tap sends cash again, and the screen is destroyed
        // before the answer comes. Status 3 afterwards shows the request still completed without
        // the screen.
        pay.findViewById(R.id.pay_confirm).performClick();
        ctl.pause().stop().destroy();
        AppStart.pump(1000);
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":3"));
    }

    /** WeChat's answer screen: cash ticked before its fees came pays cash; the driver's cash push twice; gone, it hears no more. */
    @Test
    public void weChatAnswerScreenPaysTheTickedCash() throws Exception {
        String id = orderTaxi();
        click(payScreen(id), R.id.pay_confirm);
        AppStart.pump(1000);
        ActivityController<com.dalrolix.furong.wxapi.WXPayEntryActivity> ctl =
                cashTickedBeforeTheFees(com.dalrolix.furong.wxapi.WXPayEntryActivity.class);
        Activity answered = ctl.get();
        click(answered, R.id.pay_confirm);
        AppStart.pump(1000);
        assertTrue(orderDetail(id), orderDetail(id).contains("\"status\":3"));
        backendGet("/driver/cash?orderId=" + id);
        // The same cash push arrives twice. The screen must survive the repeat and still show
        // success.
        backendGet("/driver/cash?orderId=" + id);
        AppStart.pump(1000);
        assertTrue(shown(answered), shown(answered).contains("支付成功") && !shown(answered).contains("请选择支付方式"));
        ctl.pause().stop().destroy();
        // listeners is private, so reflection reads it. An index below zero means the destroyed
        // screen is no longer registered and hears no further pushes.
        Field listeners = TcpManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((SparseArray<Object>) listeners.get(TcpManager.getInstance())).indexOfValue(answered) < 0);
    }

    /** The pay screen the app asked for last, with cash ticked before the order detail and its fees came. */
    private static <T extends Activity> ActivityController<T> cashTickedBeforeTheFees(Class<T> screen) {
        // The intent is whatever the app started last, so the caller must have just made the app
        // open this screen.
        ActivityController<T> ctl = Robolectric.buildActivity(screen, nextStarted()).create();
        // The click lands after create but before start, resume and the pump. That ticks cash
        // before the order detail and its fees are loaded.
        ctl.get().findViewById(R.id.rl_cash).performClick();
        ctl.start().postCreate(null).resume().visible();
        // Lets the order detail and fees arrive while cash is already ticked.
        AppStart.pump(1000);
        return ctl;
    }
}
