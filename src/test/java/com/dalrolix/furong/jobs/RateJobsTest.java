/*
 * Rates and complains about a paid trip and tests the pay screen's "more" menu. Helpers reach the
 * shared states: complain answers the CancelDialog form with its second cause, fromMyOrders opens
 * the order's detail screen from the order list, and more taps the toolbar and returns the popup
 * that opened. Results are read from the backend through orderDetail as its score and complain
 * fields.
 */
package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.menu.MyOrderActivity;
import com.dalrolix.furong.view.dialog.CancelDialog;
import com.dalrolix.furong.view.panel.TaxiRatedPanel;
import com.dalrolix.tcp.protocol.Params;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating the paid trip (a low score leads to a complaint), and the "more" menu. */
public class RateJobsTest extends JobsBase {

    @Test
    public void rateLowThenComplain() throws Exception {
        String id = orderTaxi();
        Activity pay = payScreen(id);
        click(pay, R.id.rl_cash);
        click(pay, R.id.pay_confirm);
        AppStart.pump(1000);
        click(pay, R.id.taxi_rated_player);
        // Submitting before any star is set is refused with a toast saying the score can't be
        // empty.
        assertEquals("评分不能为空", lastToast());
        ((RatingBar) pay.findViewById(R.id.taxi_rated_ratin)).setRating(1);
        // One star shows the lowest rating label, 很糟糕.
        assertTrue(shown(pay), shown(pay).contains("很糟糕"));
        click(pay, R.id.taxi_rated_player);
        AppStart.pump(1000);
        // The score of 1 reached the backend, and the low score brings up the complaint form
        // handled next.
        assertTrue(orderDetail(id), orderDetail(id).contains("\"score\":1"));
        complain();
        assertTrue(orderDetail(id), orderDetail(id).contains("\"complain\":1"));
        // After the complaint, the pay screen finishes.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void moreSharesTheAppAndComplains() throws Exception {
        String id = orderTaxi();
        driveTrip(id);
        // The driver confirms the cash, so the order is paid before it is opened from the list.
        backendGet("/driver/cash?orderId=" + id);
        Activity pay = fromMyOrders();
        clickView(more(pay).getContentView().findViewById(R.id.taxi_pop1));
        // The share is checked only through the log: the last entry under the share tag must
        // contain Params.SHARE.
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("OnekeyShare");
        assertTrue(shared.get(shared.size() - 1).msg.contains(Params.SHARE));
        clickView(more(pay).getContentView().findViewById(R.id.taxi_pop2));
        complain();
        assertTrue(orderDetail(id), orderDetail(id).contains("\"complain\":1"));
        assertTrue(pay.isFinishing());
        // opened again from my orders: a complained order offers no second complaint
        assertFalse(more(fromMyOrders()).getContentView().findViewById(R.id.taxi_pop2).isShown());
    }

    /** A rated order shows its review as it was given, its stars included. */
    @Test
    public void anEarlierReviewIsShownAsGiven() {
        TaxiRatedPanel panel = new TaxiRatedPanel(Robolectric.buildActivity(Activity.class).setup().get());
        // commetnComplit fills the panel with an earlier review's text and score.
        panel.commetnComplit("准时，车很干净", 4);
        assertEquals("准时，车很干净", ((TextView) panel.findViewById(R.id.taxi_rated_tv)).getText().toString());
        // A delta of 0 requires exactly four stars.
        assertEquals(4, ((RatingBar) panel.findViewById(R.id.taxi_rated_ratin)).getRating(), 0);
    }

    /** The complaint form is up: picks the second cause and submits it. */
    private static void complain() {
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof CancelDialog && form.isShowing());
        // Child 1 of the cause group is the second cause.
        clickView(((ViewGroup) form.findViewById(R.id.taxi_cancel_group)).getChildAt(1));
        clickView(form.findViewById(R.id.cancel_submit));
        AppStart.pump(1000);
        // A successful submit closes the form.
        assertFalse(form.isShowing());
    }

    /** My orders, tapping the (only) order: the app opens its detail screen. */
    private static Activity fromMyOrders() {
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        AppStart.pump(1000);
        ListView list = (ListView) orders.findViewById(R.id.slideListView);
        // Clicks the first visible row at position 0; this passenger has only the one order.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.pump(1000);
        // Builds the detail screen from the intent the tap started.
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).setup().get();
        AppStart.pump(500);
        return pay;
    }

    /** Taps "更多" in the toolbar: the menu that opens. */
    private static PopupWindow more(Activity act) {
        click(act, R.id.toolbar_right);
        // The popup comes from the application shadow's latest popup and must be showing.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        return more;
    }
}
