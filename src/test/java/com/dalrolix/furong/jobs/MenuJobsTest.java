/*
 * Drives the drawer of the launcher opened by startApp() and each screen its rows start: the order
 * history with load-more paging, swipe delete and opening a paid ride, the home/company picker fed
 * from place search, the update offer with its download and install, the about page and the
 * keep-alive service with its notification. Robolectric only records activities and services the
 * app asks to start, so each test pulls the recorded intent with nextStarted() or startedService()
 * and builds that component by hand. Orders are shaped straight on the backend with postOrder,
 * cancelOrder and rideAndPay before the screens read them back. menuItem reads `main`, so
 * startApp() must run first.
 */
package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.service.UpdateService;
import com.dalrolix.furong.ui.activity.DaemonActivity;
import com.dalrolix.furong.ui.activity.POISearchActivity;
import com.dalrolix.furong.ui.activity.menu.AboutActivity;
import com.dalrolix.furong.ui.activity.menu.MyOrderActivity;
import com.dalrolix.furong.ui.activity.menu.UsuallyActivity;
import com.dalrolix.furong.view.dialog.UpdateDialog;
import com.dalrolix.furong.view.slide.SlideListView;
import com.dalrolix.furong.view.slide.SlideView;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Req;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's jobs: my orders, home/company, update, about; and the keep-alive service. */
public class MenuJobsTest extends JobsBase {

    /** Opens drawer item n, as a tap on its row. */
    private void menuItem(int n) {
        // Uses `main`, which only startApp() sets; called before it, this fails on a null
        // controller. getChildAt(n) takes a child index, which is the row's position only while
        // the drawer list is not scrolled.
        ListView list = (ListView) main.get().findViewById(R.id.menu_list);
        list.performItemClick(list.getChildAt(n), n, n);
        AppStart.pump(300);
    }

    /**
     * The request carries only the body's order id, with no head or user id, and the reply is not
     * read.
     */
    private static void cancelOrder(String id) throws Exception {
        Req.Request r = new Req.Request();
        r.body = new Req.ReqBody();
        r.body.orderCancelReqBody = new Req.OrderCancelReqBody();
        r.body.orderCancelReqBody.orderId = id;
        protoPost(Params.ORDER_CANCER, r);
    }

    /** A driver takes the order and ends the trip, and the fare is paid in cash. */
    private static void rideAndPay(String id) throws Exception {
        // All four steps go to the backend's driver endpoints with no pump in between, so the app
        // sees none of them as they happen; the order ends paid in cash with a 12 元 fare.
        firstFreeCarTakes(id);
        backendGet("/driver/pickup?orderId=" + id);
        backendGet("/driver/finish?orderId=" + id + "&fare=12");
        backendGet("/driver/cash?orderId=" + id);
    }

    /** A finger on the list, moved by (dx, dy) in small steps, then lifted. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        // Every event shares this down time. With dx 0 and dy -300, the ten moves go up 30 px
        // each, 30 ms apart, and the lift comes at t + 330 ms, 300 px above the start.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppStart.pass(1000);
    }

    /** The intent that started the given service, the app having asked the system to start it. */
    private static Intent startedService(Class<?> service) {
        // Services started earlier but of another class are taken off the queue and dropped; an
        // empty queue fails with the service's simple name.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(service.getSimpleName() + " not started", i);
        } while (!i.getComponent().getClassName().equals(service.getName()));
        return i;
    }

    @Test
    public void myOrdersPageLoadMoreDeleteAndDetail() throws Exception {
        startApp();
        login(newPhone());
        // One ride is driven and paid, and five more orders are placed and then cancelled, so the
        // history holds six orders, with 起点5 as the newest.
        String paid = postOrder(AccountCache.getInstance().getUserId(), "陵水汽车站", "陵水站");
        rideAndPay(paid);
        for (int i = 1; i <= 5; i++) {
            cancelOrder(postOrder(AccountCache.getInstance().getUserId(), "起点" + i, "终点" + i));
        }
        // Drawer row 1 opens the order history, as the next assertion checks.
        menuItem(1);
        Intent started = nextStarted();
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class, started).setup();
        MyOrderActivity act = orders.get();
        AppStart.pump(1500);
        SlideListView list = (SlideListView) act.findViewById(R.id.slideListView);
        String shown = shown(act);
        assertTrue(shown, shown.contains("起点5") && shown.contains("起点1") && !shown.contains("陵水汽车站"));
        // onActivityResult is called by reflection with request code 14, RESULT_OK and no data, as
        // a screen opened from this list would return; the reloaded page must show the same text
        // as before.
        ReflectionHelpers.callInstanceMethod(act, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 14),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, null));
        AppStart.pump(1500); // back from request 14: the list is loaded again from page 1
        assertEquals(shown, shown(act));

        // pull up past the footer: page 2 brings the paid ride, and the footer says it was the last
        drag(list, 100, list.getHeight() - 20, 0, -300);
        // The pull up from 20 px above the list's bottom is what asks for page 2.
        AppStart.pump(1500);
        TextView hint = (TextView) list.getFooterView().findViewById(R.id.xlistview_footer_hint_textview);
        assertTrue(shown(act).contains("陵水汽车站"));
        // The footer text is checked only after scrolling to the last entry, because isShown()
        // needs the footer laid out on screen.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppStart.pump(200);
        assertTrue(hint.isShown() && hint.getText().toString().equals("没有更多了"));
        // Scrolling back to the top makes child index and position agree again, which
        // getChildAt(0) and the later getChildAt(last) rely on.
        list.setSelection(0);
        AppStart.pump(200);

        // swipe the first row open and tap its delete button: gone here and on the server
        SlideView row = (SlideView) list.getChildAt(0);
        // The finger goes from x 300 to x 50 at the middle of row 0, a 250 px swipe left that must
        // leave the row open.
        drag(list, 300, row.getHeight() / 2f, -250, 0);
        assertTrue(row.isOpend());
        clickView(row.findViewById(R.id.view_slide));
        AppStart.pump(1500);
        assertFalse(shown(act).contains("起点5"));
        String passenger = AccountCache.getInstance().getUserId();
        // The sign is made over the literal "11" followed by the passenger id, and page 1 with
        // size 10 is asked so the next-newest order 起点4 is sure to be in the reply.
        String history = backendGet("/api/passenger/queryOrder?page=1&pagesize=10&passengerid=" + passenger + sign("11", passenger));
        assertTrue(history, history.contains("起点4") && !history.contains("起点5"));

        // tap the paid ride: its detail opens the pay/rating screen with the car that drove it
        int last = list.getAdapter().getCount() - 2;
        // The position is the adapter count minus two, one entry above the adapter's last one; the
        // test expects the paid ride there.
        list.performItemClick(list.getChildAt(last), last, last);
        AppStart.pump(1500);
        Intent detail = nextStarted();
        assertNotNull(detail);
        // Opening the detail finishes the history screen.
        assertTrue(act.isFinishing());
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, detail).setup().get();
        AppStart.pump(500);
        // 琼D begins the plate of the car that drove the ride, so its presence shows the car's data
        // reached the pay screen.
        assertTrue(shown(pay), shown(pay).contains("琼D"));
    }

    /** A row is opened by its position also when the list is scrolled down. */
    @Test
    public void aRowOfAScrolledListOpensByItsPosition() {
        // A bare Activity hosts the list, so only SlideListView and SlideView code runs. Twenty
        // rows of 100 px sit in a list 300 px high; after setSelection(10) position 12 is on
        // screen, but its child index is small, so openListItem has to map position to child.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SlideListView list = new SlideListView(act);
        list.setAdapter(new ArrayAdapter<Object>(act, 0, new Object[20]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SlideView row = new SlideView(act);
                TextView text = new TextView(act);
                text.setHeight(100);
                row.setContentView(text);
                return row;
            }
        });
        act.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        list.setSelection(10);
        AppStart.pump(200);
        assertTrue(list.openListItem(12));
    }

    @Test
    public void homeAddressIsPickedFromSearchAndSaved() throws Exception {
        startApp();
        login(newPhone());
        // Drawer row 0 opens the home/company screen.
        menuItem(0);
        Intent started = nextStarted();
        assertEquals(UsuallyActivity.class.getName(), started.getComponent().getClassName());
        UsuallyActivity usually = Robolectric.buildActivity(UsuallyActivity.class, started).setup().get();
        ListView rows = (ListView) usually.findViewById(R.id.listView);
        tapRow(rows, 0);
        // The search is started for a result, so its answer can be fed back to the address screen
        // below.
        Intent search = shadowOf(usually).getNextStartedActivityForResult().intent;
        POISearchActivity poi = Robolectric.buildActivity(POISearchActivity.class, search).setup().get();
        ((TextView) poi.findViewById(R.id.suggest_input)).setText("陵水中学");
        // The pause gives the suggestion search time to fill the list before row 0 is tapped.
        AppStart.pump(1000);
        tapRow((ListView) poi.findViewById(R.id.suggestList), 0);
        AppStart.pump(1500);
        assertTrue(poi.isFinishing());
        // Robolectric does not deliver results between activities, so the search screen's result
        // code and data are handed to the address screen by hand.
        shadowOf(usually).receiveResult(search, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        AppStart.pump(200);
        String shown = shown(usually);
        assertTrue(shown, shown.contains("陵水黎族自治县椰林镇中山西路陵水中学"));
        assertEquals(18.5101, AccountCache.getInstance().getHome().getLat(), 1e-6);
    }

    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        startApp();
        // The backend is switched to release 140 to make an update available; the finally block
        // sets it back to 139 so later tests see no update.
        backendGet("/admin/release?version=140");
        try {
            menuItem(2);
            AppStart.pump(1000);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof UpdateDialog && offer.isShowing());
            StringBuilder text = new StringBuilder();
            AppStart.texts(offer.getWindow().getDecorView(), text);
            assertTrue(text.toString(), text.toString().contains("furong-140.apk"));
            clickView(offer.findViewById(R.id.dialog_version_positive));
            // Tapping the dialog's positive button only asks for UpdateService, so the service is
            // created here from that intent.
            Robolectric.buildService(UpdateService.class, startedService(UpdateService.class)).create();

            // the download manager (its first download) fetches the package to the app's file, then says it is done
            DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // The shadow download manager fetches nothing, so the test downloads the package
            // itself into the destination the app chose.
            ShadowDownloadManager.ShadowRequest req = shadowOf(shadowOf(dm).getRequest(0));
            String url = req.getUri().toString();
            assertTrue(url, url.endsWith("furong-140.apk"));
            File apk = new File(req.getDestination().getPath());
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, apk.toPath());
            }
            // Id 0 stands for the first enqueued request, the same one read with getRequest(0).
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            AppStart.pump(200);
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.getPath(), install.getData().getPath());
            // isFinish is a static flag, so it is seen without keeping a reference to the service.
            assertTrue(UpdateService.isFinish);
        } finally {
            backendGet("/admin/release?version=139");
        }
    }

    @Test
    public void aFailedUpdateDownloadIsStartedAgain() throws Exception {
        startApp();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The service is started directly with a package URL, skipping the update dialog.
        UpdateService.start(Params.URL + "furong-140.apk");
        Robolectric.buildService(UpdateService.class, startedService(UpdateService.class)).create();
        // The request is marked failed before the completion broadcast, so the app reads a failure
        // and shows 下载失败.
        shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        AppStart.pump(200);
        assertEquals("下载失败", lastToast());

        UpdateService.start(Params.URL + "furong-140.apk");
        Robolectric.buildService(UpdateService.class, startedService(UpdateService.class)).create();
        // A second start must enqueue a fresh request, not reuse the failed one; its id is 1, as
        // sent next.
        assertEquals(2, shadowOf(dm).getRequestCount());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        AppStart.pump(200);
    }

    @Test
    public void aboutPageShowsTheBackendsPageAndDialsItsNumber() {
        startApp();
        menuItem(3);
        Intent started = nextStarted();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        WebView web = (WebView) about.findViewById(R.id.taxi_webview);
        // The page loaded is the backend's about URL from Params.
        assertEquals(Params.ABOUT, shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(about).contains("关于"));
        // A tel: link clicked inside the page must be turned into an activity start carrying the
        // same number.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:089883330000");
        Intent dial = nextStarted();
        assertEquals("tel:089883330000", dial.getDataString());
    }

    @Test
    public void splashKeepsTheAppInTheForegroundWithANotification() {
        startApp();
        // startApp() asks for DaemonService; creating it must put it in the foreground with its
        // notification id and layout.
        DaemonService service = Robolectric.buildService(DaemonService.class, startedService(DaemonService.class)).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(DaemonService.DAEMON_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.common_daemon, n.contentView.getLayoutId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DaemonActivity.class.getName(), tap.getComponent().getClassName());
        // The activity the notification opens finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(DaemonActivity.class, tap).setup().get().isFinishing());
    }
}
