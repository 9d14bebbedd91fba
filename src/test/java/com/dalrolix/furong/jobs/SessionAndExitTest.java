/*
 * Checks how the app ends a session or itself. The cases are a login of the same phone from a
 * second socket.io client, logout from the menu, a crash reaching the default uncaught exception
 * handler, and the double Back to exit. The tests drive the backend with backendGet and raw socket
 * messages. They read results from AccountCache, the shadowed dialogs, alarms and process, and
 * ApplicationControl.
 */
package com.dalrolix.furong.jobs;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.crash.CrashHander;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.view.dialog.LoginClashDialog;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.nano.Req;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import io.socket.client.IO;
import io.socket.client.Socket;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionAndExitTest extends JobsBase {

    @Test
    public void loginOfTheSamePhoneElsewhereShowsTheClashDialog() throws Exception {
        startApp();
        String phone = newPhone();
        login(phone);
        // Has the backend issue a fresh code for the phone; the second client reads it back below.
        backendGet("/api/passenger/smscode?telephone=" + phone + sign(phone));
        // The login request is built by hand, command 2, in the protobuf form the socket carries.
        Req.Request r = new Req.Request();
        r.head = new Req.ReqHead();
        r.head.cmd = 2;
        r.body = new Req.ReqBody();
        r.body.loginReqBody = new Req.LoginReqBody();
        r.body.loginReqBody.telePhone = phone;
        r.body.loginReqBody.code = backendGet("/sms/code?phone=" + phone).trim();
        // The backend's socket port comes from the backend.socket.port property, or 19991 when
        // unset.
        Socket elsewhere = IO.socket("http://127.0.0.1:" + Integer.getInteger("backend.socket.port", 19991));
        // The message's event name is the command number, so the backend sees a second login of
        // the same phone.
        elsewhere.connect().emit("2", (Object) MessageNano.toByteArray(r));
        LoginClashDialog dialog = null;
        // Polls for up to 5 s of real time, pumping 100 ms at a time, until a showing
        // LoginClashDialog turns up.
        for (long end = System.currentTimeMillis() + 5000; dialog == null && System.currentTimeMillis() < end; ) {
            AppStart.pump(100);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof LoginClashDialog && shown.isShowing()) dialog = (LoginClashDialog) shown;
            }
        }
        // Closed before the assertions, so a missing dialog does not leave the client connected.
        elsewhere.close();
        assertNotNull(dialog);
        assertFalse(AccountCache.getInstance().isLogin());
        clickView(dialog.findViewById(R.id.login_dialog_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheMenuStaysLoggedOutOnReconnect() throws Exception {
        TaxingMainActivity act = startApp();
        login(newPhone());
        assertEquals(View.VISIBLE, act.findViewById(R.id.menu_logout).getVisibility());
        // Built before logout, while AccountCache still holds the id and token, so the old session
        // can be tried on the backend afterwards.
        String session = "passengerid=" + AccountCache.getInstance().getUserId() + "&token=" + AccountCache.getInstance().getToken()
                + sign("6", AccountCache.getInstance().getUserId());
        click(act, R.id.menu_logout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountCache.getInstance().isLogin());
        AppStart.pump(500);
        // The backend refuses the old token, so the logout also ended the session on the server.
        assertTrue(backendGet("/api/passenger/queryOrder?page=1&pagesize=5&" + session).contains("登录已失效"));

        TcpManager.getInstance().notifyConnect(); // what the socket does when it connects again
        AppStart.pump(1500);
        // The reconnect must not log in again or toast the expiry message, and the token stays
        // empty.
        assertFalse(AccountCache.getInstance().isLogin());
        assertNotEquals("登录已失效，请重新登录", lastToast());
        assertEquals("", AccountCache.getInstance().getToken());
    }

    @Test
    public void anUncaughtExceptionSchedulesARestart() throws Exception {
        TaxingMainActivity act = startApp();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHander);
        // The exception is left unhandled, so it reaches the default handler the app installed.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crash.start();
        // join waits until the handler has run before the alarms are read.
        crash.join();

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent restart = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Keeps an activity alarm due within half a second, which is the immediate restart.
            if (shadowOf(alarm.operation).isActivityIntent() && alarm.triggerAtTime <= System.currentTimeMillis() + 500) {
                restart = shadowOf(alarm.operation).getSavedIntent();
            }
        }
        assertEquals(TaxingMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(act.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backOnTheMapAsksForASecondPressWithinTwoSeconds() throws Exception {
        TaxingMainActivity act = startApp();
        act.onBackPressed();
        // The first Back only toasts the exit hint and keeps the screen.
        assertEquals(act.getString(R.string.toast_exit), lastToast());
        assertFalse(act.isFinishing());
        // a second Back now would end the process (System.exit): the rule it rests on
        assertTrue(ApplicationControl.getInstance().checkExit());
        // 2100 ms is past the two-second window, so the next Back would count as a first press
        // again.
        Thread.sleep(2100);
        assertFalse(ApplicationControl.getInstance().checkExit());
    }
}
