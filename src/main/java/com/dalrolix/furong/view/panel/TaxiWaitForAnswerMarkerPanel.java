/*
 * Map info window shown while waiting for a driver to accept. It holds a countdown ring, the
 * remaining seconds, how many taxis were notified, and a hint giving how many seconds pass before
 * the passenger may choose a car freely. init wires a Handler into the DoughnutProgress and starts
 * it. Message 1 updates the seconds text, and message 2 ends the wait and notifies the
 * TimeOverListener. setNotyCarNumber and setCancleCarInfo write the same notice line, so whichever
 * runs last is shown.
 */
package com.dalrolix.furong.view.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.view.widget.DoughnutProgress;

public class TaxiWaitForAnswerMarkerPanel extends LinearLayout {

    private TextView taxi_from_text;
    private DoughnutProgress taxi_fromprogress;
    private TextView taxi_from_noty;
    private TextView taxi_from_yintime;

    private TimeOverListener listener;

    public void setListener(TimeOverListener listener) {
        this.listener = listener;
    }

    public TaxiWaitForAnswerMarkerPanel(Context context) {
        this(context, null);
    }

    public TaxiWaitForAnswerMarkerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiWaitForAnswerMarkerPanel(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.taxi_wait_car);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.taxi_from_infowindow, this);
        taxi_from_text =  inflate
                .findViewById(R.id.taxi_from_text);
        taxi_fromprogress =  inflate
                .findViewById(R.id.taxi_fromprogress);
        taxi_from_noty =  inflate.findViewById(R.id.taxi_from_noty);
        taxi_from_yintime =  inflate
                .findViewById(R.id.taxi_from_yintime);

    }

    private String start = "已通知";
    private String end = "辆车出租车";
    private String strTime = "秒无应答可自由选择车辆";
    /**
     * Reused across calls and cleared each time, so spans from the previous count do not pile up.
     */
    private SpannableStringBuilder carNoty = new SpannableStringBuilder();


    /**
     * time is shown in the hint; for example, 30 gives "30" followed by strTime. startTime is
     * passed to the ring as its first time. The Handler is bound to the calling thread's Looper,
     * so messages are handled on that thread, and init must run on a thread that has one.
     */
    public void init(int time, int startTime) {
        taxi_from_yintime.setText(time + strTime);
        taxi_fromprogress.setTime(time);
        taxi_fromprogress.setFirstTime(startTime);
        taxi_fromprogress.setHandler(new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // obj carries milliseconds, and integer division gives whole seconds; for
                    // example, 12500 becomes "12".
                    long currentTime = (long) msg.obj;
                    taxi_from_text.setText((currentTime / 1000) + "");
                } else if (msg.what == 2) {
                    // disDroy is called on the ring before the listener runs. With no listener,
                    // the timeout only does this step.
                    taxi_fromprogress.disDroy();
                    if (listener != null) {
                        listener.timeOver();
                    }

                }
            }

        });
        taxi_fromprogress.init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNotyCarNumber(int carNumber) {
    LogUtils.d("carNumber3:"+carNumber);
        // SpannableStringBuilder.append with a span argument exists only from API 21, so older
        // devices get plain concatenated text. For example, 3 cars gives start, "3", end with no
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            carNoty.clear();
            //设置前缀颜色
            carNoty.append(start,  new ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置车辆数颜色
            carNoty.append(String.valueOf(carNumber), new ForegroundColorSpan(Color.parseColor("#0bb185")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置尾巴
            carNoty.append(end,  new ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        taxi_from_noty.setText(carNoty);
        } else {
            taxi_from_noty.setText(start + carNumber + end);
        }

    }

    /**
     * Called when the ring sends message 2.
     */
    public interface TimeOverListener {
        void timeOver();
    }

    public void setCancleCarInfo(String text){
        taxi_from_noty.setText(text);
    }
}
