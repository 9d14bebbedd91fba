/*
 * Semi-transparent black overlay with two states. showUpglide shows the running frame animation
 * with a gold hint, and showSlip shows the back view in its place with a yellow hint. Colors and
 * hint strings are read once in init, which all three constructors call. dismiss only makes the
 * overlay invisible, so it keeps its layout space and either show method can bring it back.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.utils.ViewUtils;

public class TaxiRecordPanel extends RelativeLayout {
    private ImageView taxi_record_animation;
    private TextView taxi_record_hint;
    private View taxi_record_back;
    private String record_text_upglide, record_text_slip;
    private int gold, yellow;

    public TaxiRecordPanel(Context context) {
        super(context);
        init();

    }

    public TaxiRecordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaxiRecordPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Frame animation taken from the image view's drawable. It is started once in init and is not
     * stopped anywhere in this class, including while showSlip hides it.
     */
    private AnimationDrawable animtion;

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.taxing_record_panel, this, true);
        taxi_record_animation =  findViewById(R.id.taxi_record_animation);
        taxi_record_back =  findViewById(R.id.taxi_record_back);
        taxi_record_hint =  findViewById(R.id.taxi_record_hint);
        gold = ResourceHelper.getColor(R.color.gold);
        yellow = ResourceHelper.getColor(R.color.yellow);
        record_text_upglide = ResourceHelper
                .getString(R.string.record_text_upglide);
        record_text_slip = ResourceHelper.getString(R.string.record_text_slip);
        // The cast requires the layout to give the image an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animtion = (AnimationDrawable) taxi_record_animation.getDrawable();
        animtion.start();
        setBackgroundColor(ResourceHelper.getColor(R.color.black));
        // The alpha applies to the whole panel, children included, on top of the black background.
        setAlpha(0.7f);
        // Lets child views draw outside this panel's bounds.
        setClipChildren(false);
        TouchHelper.onTouch(this);

    }

    public void showSlip() {
        ViewUtils.visible(this);
        ViewUtils.visible(taxi_record_back);
        ViewUtils.invisible(taxi_record_animation);
        taxi_record_hint.setText(record_text_slip);
        taxi_record_hint.setTextColor(yellow);
    }

    public void showUpglide() {
        ViewUtils.visible(this);
        ViewUtils.visible(taxi_record_animation);
        ViewUtils.invisible(taxi_record_back);
        taxi_record_hint.setText(record_text_upglide);
        taxi_record_hint.setTextColor(gold);
    }

    public void dismiss() {
        ViewUtils.invisible(this);
    }


}
