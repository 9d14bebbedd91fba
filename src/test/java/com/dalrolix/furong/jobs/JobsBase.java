package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.cache.SettingCache;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.utils.SecureUtils;
import com.dalrolix.furong.tcp.SocketDataCenter;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.ui.fragment.TaxingWaitForArrivedFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android would, against the backend stand-in, and drives it as a passenger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class JobsBase {

    private static int phones;
    /** The order a car took in accepted(). */
    protected String taken;
    protected ActivityController<TaxingMainActivity> main;

    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /** Android runs each start of the app in a new process; here the singletons that outlive the Activity are dropped. */
    @Before
    public void newProcess() throws Exception {
        Field socket = SocketDataCenter.class.getDeclaredField("instance");
        socket.setAccessible(true);
        socket.set(null, null);
        SettingCache.destoryInstance();
        LocationCache.destoryInstance();
        ApplicationControl.getInstance().clearExit();
    }

    /** A phone number no other test uses, so each test has its own passenger on the stand-in. */
    protected static String newPhone() {
        return String.format("139%04d%04d", (int) (ProcessHandle.current().pid() % 10000), ++phones);
    }

    /** The launcher after the splash; the first-run guide is taken as seen. */
    protected TaxingMainActivity startApp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstBoot", false).commit();
        main = Robolectric.buildActivity(TaxingMainActivity.class).setup();
        AppStart.runningTask(main.get());
        AppStart.pass(6000);
        return main.get();
    }

    /** Logs in through the login screen with the code the SMS stand-in made. */
    protected void login(String phone) throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity act = login.get();
        ((TextView) act.findViewById(R.id.login_mobile)).setText(phone);
        click(act, R.id.login_sms);
        String code = "";
        for (int i = 0; i < 25 && !code.matches("\\d+"); i++) {
            AppStart.pump(200);
            code = backendGet("/sms/code?phone=" + phone).trim();
        }
        ((TextView) act.findViewById(R.id.login_code)).setText(code);
        click(act, R.id.login_confirm);
        for (int i = 0; i < 40 && !(AccountCache.getInstance().isLogin() && phone.equals(AccountCache.getInstance().getMobile())); i++) {
            AppStart.pump(200);
        }
        AppStart.pump(300);
        login.pause().stop().destroy();
    }

    /** Logs in, takes a destination from the search screen and taps "打车"; returns the new order's id. */
    protected String orderTaxi() throws Exception {
        TaxingMainActivity act = startApp();
        login(newPhone());
        click(act, R.id.taxi_locaationP);
        shadowOf(act).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("resultPoiInfo", new PoiInfoVo("陵水汽车站", "陵水县", 18.51, 110.04)));
        AppStart.pump(300);
        click(act, R.id.taxiPanel_layer);
        AppStart.pump(1500);
        TaxiOrder order = TaxingFragmentMgr.getInstance().getCurrentFragment().getArguments().getParcelable("order");
        return order.getId();
    }

    /** The driver app takes the order with the first free car; gives the car's id. */
    protected static String firstFreeCarTakes(String id) throws Exception {
        for (int c = 1; c < 20; c++) {
            if (backendGet("/driver/accept?orderId=" + id + "&carId=c" + c).contains("200")) {
                return "c" + c;
            }
        }
        throw new AssertionError("no free car");
    }

    protected static void accept(String id) throws Exception {
        firstFreeCarTakes(id);
        AppStart.pump(800);
    }

    /** An order of the app taken by the first free car (the car is freed after the test); gives the car. */
    protected Pojo.Car accepted() throws Exception {
        taken = orderTaxi();
        accept(taken);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForArrivedFragment);
        TaxiOrder order = TaxingFragmentMgr.getInstance().getCurrentFragment().getArguments().getParcelable("order");
        return order.getCar();
    }

    @After
    public void freeTheCar() throws Exception {
        if (taken != null) {
            backendGet("/driver/cancel?orderId=" + taken); // while on the way
            backendGet("/driver/finish?orderId=" + taken); // or with the passenger on board
        }
    }

    /** An order placed for the passenger straight on the backend's order endpoint, as the app posts it; gives its id. */
    protected static String postOrder(String passengerId, String from, String to) throws Exception {
        Req.Request r = new Req.Request();
        r.head = new Req.ReqHead();
        r.head.cmd = 3;
        r.head.userId = passengerId;
        r.body = new Req.ReqBody();
        r.body.orderCreateReqBody = new Req.OrderCreateReqBody();
        Pojo.Order o = r.body.orderCreateReqBody.order = new Pojo.Order();
        o.fromName = from; o.toName = to; o.fromLat = 18.5058; o.fromLng = 110.0376; o.toLat = 18.4932; o.toLng = 110.0203;
        return Resp.Response.parseFrom(protoPost(Params.ORDER_CREATE, r)).body.orderCreateRespBody.order.id;
    }

    protected static byte[] protoPost(String url, Req.Request r) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-protobuf");
        try (OutputStream out = c.getOutputStream()) {
            out.write(MessageNano.toByteArray(r));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The driver takes the order, picks the passenger up and ends the trip at 23.50 元; the app then opens the pay screen. */
    protected static void driveTrip(String id) throws Exception {
        accept(id);
        backendGet("/driver/pickup?orderId=" + id);
        AppStart.pump(800);
        backendGet("/driver/finish?orderId=" + id + "&fare=23.5");
        AppStart.pump(800);
    }

    /** The socket's login reply after a reconnect (cmd 2), as the launcher hears it: the open order with this status and car. */
    protected void reconnectedWith(int status, Pojo.Car car) {
        Resp.Response r = new Resp.Response();
        r.head = new Resp.RespHead();
        r.head.cmd = 2;
        r.body = new Resp.RespBody();
        r.body.loginRespBody = new Resp.LoginRespBody();
        r.body.loginRespBody.commonRespBody = new Resp.CommonRespBody();
        r.body.loginRespBody.order = new Pojo.Order();
        r.body.loginRespBody.order.status = status;
        r.body.loginRespBody.order.car = car;
        main.get().onRecv(r);
        AppStart.pump(500);
    }

    /** The trip driven to its end, then the pay screen the app opened for it. */
    protected static Activity payScreen(String id) throws Exception {
        driveTrip(id);
        Intent pay = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        AppStart.pump(1000);
        return screen;
    }

    /** The order as the backend keeps it, asked as the logged-in passenger. */
    protected static String orderDetail(String id) throws Exception {
        String passenger = AccountCache.getInstance().getUserId();
        return backendGet("/api/passenger/queryOrderDetail?passengerid=" + passenger + "&orderid=" + id + sign(id, passenger));
    }

    /** A form's sign as the app makes it: the upper-case MD5 of the signed values. */
    protected static String sign(String... values) {
        return "&sign=" + SecureUtils.MD5.getMessageDigest(String.join("", values).getBytes()).toUpperCase();
    }

    protected static void click(Activity act, int id) {
        clickView(act.findViewById(id));
    }

    /** A tap, after the app's double-tap guard (250 ms) has passed. */
    protected static void clickView(View view) {
        try {
            Thread.sleep(260);
        } catch (InterruptedException ignored) {
        }
        view.performClick();
        AppStart.pump(100);
    }

    protected static String backendGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("backend.http.port", 18080) + path).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** A row of a list tapped, after the app's double-tap guard (250 ms) has passed. */
    protected static void tapRow(ListView list, int n) {
        try {
            Thread.sleep(260);
        } catch (InterruptedException ignored) {
        }
        list.performItemClick(list.getChildAt(n), n, n);
        AppStart.pump(200);
    }

    protected static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The markers on the map, as its renderer holds them. */
    @SuppressWarnings("unchecked")
    protected static List<Marker> markers() throws Exception {
        Field f = TaxiMapHelper.getMap().getClass().getDeclaredField("markers");
        f.setAccessible(true);
        return new ArrayList<>((List<Marker>) f.get(TaxiMapHelper.getMap()));
    }

    protected static String shown(Activity act) {
        StringBuilder out = new StringBuilder();
        AppStart.texts(act.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void closeApp() {
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        AppStart.pump(100);
    }
}
