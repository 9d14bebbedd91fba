/*
 * Dispatches alarm broadcasts by action string to one statically held listener per action:
 * surrounding-car requests, order checks, driver location changes, driver order timeouts and
 * countdown finish. Because the listeners are static, each setter replaces the previous listener
 * for the whole process, and every receiver instance the system creates reaches the same ones. An
 * action whose listener is unset, or an unknown action, is only logged.
 */
package com.dalrolix.furong.broadcast.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.tcp.protocol.nano.Pojo;

public class TaxiAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ROUND_CAR = "com.dalrolix.furong.taxi.roundcar";
    public static final String ACTION_ORDER_CHECK = "com.dalrolix.furong.taxi.check";//查询订单
    public static final String ACTION_DRIVER_LATLNG = "com.dalrolix.furong.taxi.driver";//司机经纬度
    public static final String ACTION_TIMEOUT_CAR = "com.dalrolix.furong.taxi.timeout";//司机接单超时
    public static final String ACTION_TIME_FINISH = "com.dalrolix.furong.taxi.timefinish";//计时结束

    /**
     * These fields are static so a receiver created by the system for each broadcast sees
     * listeners registered elsewhere. A listener stays referenced until it is replaced, and
     * passing null to a setter clears it.
     */
    private static OnRoundCarListener roundCarListener;
    private static OnCheckListener checkListener;
    private static OnDriverLocationChangeListener changeListener;
    private static OnDriverOrderTimeOutListener timeOutListener;
    private static OnTimeFinishiListener finishiListener;

    /**
     * 广播接收
     */
    public TaxiAlarmReceiver() {

    }

    public interface OnRoundCarListener {
        void onReq();
    }

    public interface OnCheckListener {
        void onCheck();
    }

    public interface OnDriverLocationChangeListener {
        void onChange();
    }

    /**
     * Receives the car whose order acceptance timed out, read from the intent's "driver" extra.
     */
    public interface OnDriverOrderTimeOutListener {
        void orderTimeOut(Pojo.Car car);
    }

    public interface OnTimeFinishiListener{
        void timeFinish();
    }

    public static void setFinishiListener(OnTimeFinishiListener finishiListener) {
        TaxiAlarmReceiver.finishiListener = finishiListener;
    }

    public static void setTimeOutListener(OnDriverOrderTimeOutListener timeOutListener) {
        TaxiAlarmReceiver.timeOutListener = timeOutListener;
    }

    public static void setOnRoundCarListener(OnRoundCarListener roundCarListener) {
        TaxiAlarmReceiver.roundCarListener = roundCarListener;
    }


    public static void setOnDriverLocationChangeListener(OnDriverLocationChangeListener changeListener) {
        TaxiAlarmReceiver.changeListener = changeListener;
    }

    public static void setOnCheckListener(OnCheckListener checkListener) {
        TaxiAlarmReceiver.checkListener = checkListener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action matches at most one branch, and actions not listed here fall through with no
        // effect beyond the log line.
        final String action = intent.getAction();
        LogUtils.d("alarm:" + action);
        if (ACTION_ROUND_CAR.equals(action)) {
            if (roundCarListener != null) {
                roundCarListener.onReq();
            }
        } else if (ACTION_ORDER_CHECK.equals(action)) {
            if (checkListener != null) {
                checkListener.onCheck();
            }
        } else if (ACTION_DRIVER_LATLNG.equals(action)) {
            if (changeListener != null) {
                changeListener.onChange();
            }
        } else if (ACTION_TIMEOUT_CAR.equals(action)) {
            // The timeout intent must carry the car as a Parcelable extra under "driver". Without
            // it, the listener is skipped even when one is set.
            Pojo.Car car = intent.getParcelableExtra("driver");

            if (timeOutListener != null && car!=null) {
                timeOutListener.orderTimeOut(car);
            }
        } else if(ACTION_TIME_FINISH.equals(action)){
            if(finishiListener!=null){
                finishiListener.timeFinish();
            }
        }

    }
}
