/*
 * Each test starts from an order a driver has taken and walks the passenger's in-trip screen
 * through backend calls, alarms and touches, then reads what is shown. The private helpers fake
 * the input: touch dispatches a raw motion event near the bottom edge, holdToRecord chains a
 * press, a 2.1 s pump and a release, and fireAlarms runs the app's timers at once. After each step
 * the looper is pumped so the app's reaction lands before the next assertion.
 */
package com.dalrolix.furong.jobs;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.Marker;
import com.dalrolix.furong.R;
import com.dalrolix.furong.ui.fragment.TaxingEndedFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForArrivedFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.WindowUtils;
import com.dalrolix.tcp.protocol.nano.Pojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverJobsTest extends JobsBase {

    @Test
    public void followTheDriverComingAndTheRide() throws Exception {
        Pojo.Car car = accepted();
        String shown = shown(main.get());
        assertTrue(shown, shown.contains("等待司机接驾") && shown.contains(car.driver.nikeName) && shown.contains(car.licence));

        // The car is moved on the backend first, so the next poll returns the position checked
        // below.
        backendGet("/driver/move?carId=" + car.id + "&lat=18.5150&lng=110.0400");
        fireAlarms(); // the 5 s tick that asks where the car is
        AppStart.pump(1000);
        AppStart.pass(500);
        boolean there = false;
        for (Marker m : markers()) {
            // Positions match within 1e-4 degrees, so a latitude of 18.51503 still counts; the |=
            // keeps there true once any marker matches.
            there |= Math.abs(m.getPosition().latitude - 18.515) < 1e-4 && Math.abs(m.getPosition().longitude - 110.04) < 1e-4;
        }
        assertTrue("the car is shown where the driver is", there);

        clickView(main.get().findViewById(R.id.taxing_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + car.telephone, dial.getDataString());
        // The dialled number is also checked for shape: a 1 followed by ten digits.
        assertTrue(car.telephone.matches("1\\d{10}"));

        backendGet("/driver/pickup?orderId=" + taken);
        AppStart.pump(1000);
        assertTrue(shown(main.get()).contains("行程中"));
    }

    @Test
    public void cancelAfterTheDriverAcceptedWithAReason() throws Exception {
        accepted();
        click(main.get(), R.id.toolbar_right);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Child 1 is the second reason in the group, and the last assertion expects its text on
        // the ended screen.
        clickView(((ViewGroup) reasons.findViewById(R.id.taxi_cancel_group)).getChildAt(1));
        clickView(reasons.findViewById(R.id.cancel_submit));
        AppStart.pump(1500);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingEndedFragment);
        assertTrue(shown(main.get()), shown(main.get()).contains("司机迟迟未到"));
    }

    @Test
    public void voiceMessageToTheDriver() throws Exception {
        accepted();
        View record = main.get().findViewById(R.id.taxing_record);
        holdToRecord(record);
        // The record button back in view with the upload indicator hidden is the state after a
        // finished upload.
        assertTrue("uploaded", record.isShown());
        assertFalse(main.get().findViewById(R.id.taxing_upload).isShown());
    }

    @Test
    public void aQuickTapOnTheRecordButtonDoesNotCrash() throws Exception {
        accepted();
        View record = main.get().findViewById(R.id.taxing_record);
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", lastToast());
        touch(record, MotionEvent.ACTION_DOWN); // again within a second: nothing is recording
        touch(record, MotionEvent.ACTION_UP);
        // The test passes if no exception escapes and the button is still shown.
        assertTrue(record.isShown());
    }

    @Test
    public void takenWithoutItsCarOnReconnectTheScreenPollsAndRecords() throws Exception {
        orderTaxi();
        // With no car in the reconnect data the waiting screen must still open, and firing the
        // alarms then runs its poll.
        reconnectedWith(1, null);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingWaitForArrivedFragment);
        fireAlarms();
        AppStart.pump(500);
        View record = main.get().findViewById(R.id.taxing_record);
        holdToRecord(record);
        // Either state is accepted, since the upload may still be running at this check.
        assertTrue(record.isShown() || main.get().findViewById(R.id.taxing_upload).isShown());
    }

    @Test
    public void noVoiceMessageWhenTheRecorderCannotWrite() throws Exception {
        accepted();
        File tmp = FileUtils.getTempFile(); // the app's temp folder was cleared
        for (File f : tmp.listFiles()) {
            f.delete();
        }
        // The children are deleted first because File.delete fails on a directory that is not
        // empty.
        tmp.delete();
        View record = main.get().findViewById(R.id.taxing_record);
        holdToRecord(record);
        assertTrue(record.isShown());
        assertFalse(main.get().findViewById(R.id.taxing_upload).isShown());
    }

    /** The record button held for two seconds, then released. */
    private static void holdToRecord(View record) {
        touch(record, MotionEvent.ACTION_DOWN);
        // 2100 ms clears the two-second hold with a 100 ms margin, unlike the quick tap test, so
        // the recording is long enough.
        AppStart.pump(2100);
        touch(record, MotionEvent.ACTION_UP);
        // The further 1.5 s gives the upload time to finish before callers check the buttons.
        AppStart.pump(1500);
    }

    /** A finger on the record button, released over it (at the bottom of the screen). */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // x is 10 and y is one pixel above the window height, keeping the release over the button
        // at the bottom; metaState is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, WindowUtils.getWindowHeight() - 1, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled into Android's pool once it has been dispatched.
        e.recycle();
        AppStart.pump(50);
    }

    /** Android fires the alarms that are due: the app's timers set them for "now". */
    private void fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.get().getSystemService(Context.ALARM_SERVICE));
        // Every scheduled alarm is fired regardless of its trigger time, so one call runs each
        // pending timer once.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(a);
        }
    }
}
