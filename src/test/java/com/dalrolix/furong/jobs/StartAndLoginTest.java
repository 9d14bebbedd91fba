/*
 * Covers start-up and login: the splash, the first-boot guide, phone and SMS code login with its
 * input checks, and a saved token resuming an unfinished order in a new process. Tests either
 * build TaxingMainActivity into the inherited main controller or use startApp and login. They then
 * read AccountCache, TaxingFragmentMgr and the default shared preferences. acceptedOrderFor
 * creates a car-accepted order on the backend and looks up that car's licence in the backend's car
 * file.
 */
package com.dalrolix.furong.jobs;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.tcp.SocketDataCenter;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.ui.fragment.TaxingWaitForArrivedFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.nano.Resp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends JobsBase {

    @Test
    public void leavingDuringTheSplashSwitchesNoScreenLater() throws Exception {
        main = Robolectric.buildActivity(TaxingMainActivity.class).setup();
        AppStart.pump(500);
        // Destroyed 500 ms into the splash, and 6 s later no fragment has been shown. So the
        // splash's later switch did not act on the dead screen.
        main.pause().stop().destroy();
        AppStart.pass(6000);
        assertEquals(null, TaxingFragmentMgr.getInstance().getCurrentFragment());
    }

    @Test
    public void savedTokenLogsInAgainAndResumesTheUnfinishedOrder() throws Exception {
        startApp();
        login(newPhone());
        String licence = acceptedOrderFor(AccountCache.getInstance().getUserId());
        // The screen is destroyed and a new process begins, so only saved data can restore the
        // login and order.
        main.pause().stop().destroy();
        newProcess();
        TaxingMainActivity act = startApp();
        assertTrue(AccountCache.getInstance().isLogin());
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForArrivedFragment);
        // The resumed waiting screen shows the licence of the car that accepted.
        assertTrue(shown(act).contains(licence));
    }

    @Test
    public void firstBootShowsTheGuideWhoseLastPageOpensTheMap() {
        main = Robolectric.buildActivity(TaxingMainActivity.class).setup();
        AppStart.pass(6000);
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.guidePager);
        assertTrue(pager.isShown());
        // Jumps to the last guide page, whose right button leaves the guide.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        clickView(main.get().findViewById(R.id.guide_right));
        AppStart.pass(1000);
        assertTrue(main.get().findViewById(R.id.taxiFromPanel).isShown());
        // The flag defaults to true when absent, so false proves the guide stored it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("firstBoot", true));
    }

    @Test
    public void loginWithPhoneAndSmsCode() throws Exception {
        startApp();
        String phone = newPhone();
        login(phone);
        assertTrue(AccountCache.getInstance().isLogin());
        assertEquals(phone, AccountCache.getInstance().getMobile());
        // Sending the login again with the saved token, as on a reconnect, must return true.
        assertTrue(SocketDataCenter.getInstance().sendLogin(phone, AccountCache.getInstance().getToken(), null)); // as on a reconnect
        Resp.Response bare = new Resp.Response(); // a login reply without its body is dropped
        bare.head = new Resp.RespHead();
        bare.head.cmd = 2;
        // Fed straight to TcpManager as if it came from the socket.
        TcpManager.getInstance().notifyRecv(bare);
        AppStart.pump(500);
        // The bodiless reply left the login in place.
        assertTrue(AccountCache.getInstance().isLogin());
    }

    @Test
    public void badPhoneNumberAndWrongCodeAreRefused() throws Exception {
        startApp();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity act = login.get();
        TextView mobile = (TextView) act.findViewById(R.id.login_mobile);
        TextView code = (TextView) act.findViewById(R.id.login_code);
        mobile.setText("1391234567");
        code.setText("123456");
        // With a ten-digit number, both the SMS and confirm buttons stay disabled.
        assertFalse(act.findViewById(R.id.login_sms).isEnabled());
        assertFalse(act.findViewById(R.id.login_confirm).isEnabled());

        String phone = newPhone();
        mobile.setText(phone);
        click(act, R.id.login_sms);
        AppStart.pump(1000);
        // Reads the real code and enters a different one: 111111 when the real code is 000000,
        // otherwise 000000. The entered code is therefore always wrong.
        code.setText(backendGet("/sms/code?phone=" + phone).trim().equals("000000") ? "111111" : "000000");
        click(act, R.id.login_confirm);
        AppStart.pump(1500);
        assertEquals("验证码错误", lastToast());
        assertFalse(act.isFinishing());
        assertFalse(AccountCache.getInstance().isLogin());
        // Tears down the login screen so it does not outlive the test.
        login.pause().stop().destroy();
    }

    /** Orders a taxi for the passenger on the stand-in and has a free car accept it; gives the car's licence. */
    private static String acceptedOrderFor(String passengerId) throws Exception {
        String car = firstFreeCarTakes(postOrder(passengerId, "椰林镇", "陵水站"));
        // Each line of the car file starts with the car id and a bar, and the field after the
        // first bar is the licence returned.
        for (String line : Files.readAllLines(Paths.get("stubs/data/backend/cars.txt"))) {
            if (line.startsWith(car + "|")) {
                return line.split("\\|")[1];
            }
        }
        // A car with no line fails the test, reporting its id.
        throw new AssertionError(car);
    }
}
