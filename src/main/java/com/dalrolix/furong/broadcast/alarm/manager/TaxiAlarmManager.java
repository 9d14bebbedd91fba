/*
 * Schedules broadcasts with java.util.Timer, keeping at most one Timer per intent action in a
 * static map. setOnceAlarm and setRepeatingAlarm first cancel any timer for the same action, then
 * start a new one. Each firing of that timer asks AlarmManager for an immediate RTC_WAKEUP
 * broadcast of the intent. doExit cancels every timer and nulls the map, and any later call
 * recreates it.
 */
package com.dalrolix.furong.broadcast.alarm.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaxiAlarmManager {

    /**
     * Keyed by action only, so two intents with the same action but different extras replace each
     * other. A null action is stored under HashMap's null key.
     */
    private static Map<String, Timer> map = new HashMap<>();

    /**
     * 应用结束后
     */
    public static void doExit() {
        // Cancelling a Timer discards its pending runs, while a run already in progress finishes.
        if (map != null) {
            Iterator<Timer> iterator = map.values().iterator();
            while (iterator.hasNext()) {
                Timer timer = iterator.next();
                timer.cancel();
            }
            map.clear();
        }
        map = null;
    }


    /**
     * 取消广播
     */
    public static void cancelAlarm(Intent intent) {
        // The map is null after doExit, so every entry point recreates it first.
        if (map == null) {
            map = new HashMap<>();
        }
        final Timer timer = map.get(intent.getAction());
        if (timer != null) {
            timer.cancel();
            map.remove(intent.getAction());
        }
        LogUtils.d("cancel " + intent.getAction());
    }

    /**
     * 启动广播
     */
    public static void setOnceAlarm(Intent intent, long when) {
        if (map == null) {
            map = new HashMap<>();
        }
        LogUtils.d("setonce " + intent.getAction());
        // Replaces rather than stacks: a second call for the same action stops the first timer
        // before the new one is stored.
        cancelAlarm(intent);
        final Timer timer = new Timer();
        // when is a delay in milliseconds from now, not a clock time, because Timer.schedule(task,
        // long) takes a delay.
        timer.schedule(new TaxiAlarmTask(intent), when);
        map.put(intent.getAction(), timer);
    }

    /**
     * 重复启动broadCast
     *
     * @param startInMillis 开始时间
     * @param intervalTime  间隔时间
     */
    public static void setRepeatingAlarm(Intent intent, long startInMillis, long intervalTime) {
        if (map == null) {
            map = new HashMap<>();
        }
        cancelAlarm(intent);
        LogUtils.d("setRepeatingAlarm "
                + intent.getAction());
        final Timer timer = new Timer();
        // startInMillis is likewise a delay. At a fixed rate, missed runs catch up: if the timer
        // thread stalls for three intervals, three broadcasts follow back to back.
        timer.scheduleAtFixedRate(new TaxiAlarmTask(intent), startInMillis, intervalTime);
        map.put(intent.getAction(), timer);
    }

    /**
     * Holds the same Intent for every run, so a repeating timer broadcasts identical extras each
     * time.
     */
    private static class TaxiAlarmTask extends TimerTask {
        private Intent mIntent;

        public TaxiAlarmTask(Intent intent) {
            mIntent = intent;
        }

        @Override
        public void run() {
            // Each run hands the intent to AlarmManager. With request code 0, an existing
            // PendingIntent matching this intent is reused, its extras replaced by this intent's.
            final PendingIntent sender = PendingIntent.getBroadcast(
                    ApplicationControl.getInstance().getAppliction(), 0, mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) ApplicationControl.getInstance()
                    .getAppliction().getSystemService(Context.ALARM_SERVICE);
            // The trigger time is the current clock, so the alarm fires at once and wakes the
            // device if it is asleep. The Timer, not AlarmManager, supplies the delay and
            // repetition.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sender);
        }
    }


}
