/*
 * Endless two-color waiting animation. A single Animation instance first plays on the gold view.
 * Each time it ends, the listener flips the background color, brings the other view to the front
 * and replays the same animation on it. index records which view played last, so the two views
 * keep alternating.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;

public class TaxiWaitAnswerPanel extends RelativeLayout implements
        Animation.AnimationListener {
    private Animation animtion;
    private View green;
    private View gold;
    private int greenColor;
    /**
     * Holds R.color.blue_dark; it is the background shown while the green view animates.
     */
    private int goldColor;
    private int index;

    public TaxiWaitAnswerPanel(Context context) {
        super(context);
        init();
    }

    public TaxiWaitAnswerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaxiWaitAnswerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        greenColor = ResourceHelper.getColor(R.color.green_text);
        goldColor = ResourceHelper.getColor(R.color.blue_dark);
        setBackgroundColor(greenColor);
        LayoutInflater.from(getContext()).inflate(
                R.layout.taxi_wait_panel, this, true);
        animtion = AnimationUtils.loadAnimation(getContext(),
                R.anim.taxi_wait_scale);
        // Keeps each view in its end state after the animation finishes, so the view that just
        // finished stays visible behind the one brought to the front.
        animtion.setFillAfter(true);
        animtion.setAnimationListener(this);
        green = findViewById(R.id.green);
        gold = findViewById(R.id.gold);
        gold.startAnimation(animtion);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // index 0 means the gold view just finished, so the background becomes goldColor and green
        // animates on top. index 1 runs the mirror steps back to gold.
        if (index == 0) {
            index = 1;
            setBackgroundColor(goldColor);
            green.bringToFront();
            green.startAnimation(animtion);
        } else {
            index = 0;
            setBackgroundColor(greenColor);
            gold.bringToFront();
            gold.startAnimation(animtion);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
