/*
 * A layout row showing a time, a from place and a to place, plus a tip line that can be shown with
 * a timeout value or hidden.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.utils.ViewUtils;

/**
 * 地点item
 */

public class TaxiPlace extends LinearLayout {

    private TextView place_time;  // 时间
    private TextView place_from;  // from
    private TextView place_to;    // to
    private View place_arrow;  // 箭头
    private TextView place_tip;  // 提示文案

    public TaxiPlace(Context context) {
        this(context, null);
    }

    public TaxiPlace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.taxi_place, this);

        place_time = (TextView) findViewById(R.id.place_time);
        place_from = (TextView) findViewById(R.id.place_from);
        place_to = (TextView) findViewById(R.id.place_to);
        place_arrow = findViewById(R.id.place_arrow);
        place_tip = (TextView) findViewById(R.id.place_tip);
    }

    /**
     * 显示提示
     */
    public void showTip(int timeout) {
        ViewUtils.visible(place_tip);
        // The tip is booking_tip_format with timeout inserted.
        place_tip.setText(ResourceHelper.getString(R.string.booking_tip_format, timeout));
    }

    /**
     * 隐藏提示
     */
    public void hideTip() {
        // Invisible rather than gone, so the row keeps its height whether the tip shows or not.
        ViewUtils.invisible(place_tip);
    }

    public void setTime(String time) {
        place_time.setText(time);
    }

    public void setFrom(String from) {
        place_from.setText(from);
    }

    public void setTo(String to) {
        place_to.setText(to);
    }
}
