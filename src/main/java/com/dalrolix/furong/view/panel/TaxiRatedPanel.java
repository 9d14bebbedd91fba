/*
 * Star-rating form for a finished trip. Each change to the bar rounds the rating up to a whole
 * score from 1 to 5 and shows the matching word label. The submit button hands that score to the
 * registered OnRatedCliclistener. Once a rating is saved, either commetnComplit overload locks the
 * bar and hides the button; the two-argument form also shows a stored comment and score.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.ViewUtils;

public class TaxiRatedPanel extends LinearLayout implements
        RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private RatingBar taxi_rated_ratin;
    private TextView taxi_rated_tv;
    /**
     * Stays 0 until the bar reports its first change, so a submit before any touch passes 0.
     */
    private float ratedScore;
    private Button taxi_rated_player;
    private OnRatedCliclistener onRatedCliclistener;

    public void setOnRatedCliclistener(
            OnRatedCliclistener onRatedCliclistener) {
        this.onRatedCliclistener = onRatedCliclistener;
    }

    public TaxiRatedPanel(Context context) {
        this(context, null);
    }

    public TaxiRatedPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiRatedPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.white);
        setOrientation(LinearLayout.VERTICAL);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.taxi_rated_panel, this);
        taxi_rated_ratin =  inflate
                .findViewById(R.id.taxi_rated_ratin);
        taxi_rated_tv =  inflate.findViewById(R.id.taxi_rated_tv);
        taxi_rated_ratin.setOnRatingBarChangeListener(this);
        taxi_rated_player =  inflate
                .findViewById(R.id.taxi_rated_player);
        taxi_rated_player.setOnClickListener(this);
    }

    /**
     * Receives the whole-number score when the submit button is tapped.
     */
    public interface OnRatedCliclistener {
        public void onRated(float score);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        ratedScore = rating;
        // Any rating up to and including an integer maps to that integer. For example, 2.5 gives 3
        // and the "一般" label, and 0 gives 1 and "很糟糕".
        if (rating <= 1.0f) {
            ratedScore = 1;
            taxi_rated_tv.setText("很糟糕");
        } else if (rating <= 2.0f) {
            ratedScore = 2;
            taxi_rated_tv.setText("差");
        } else if (rating <= 3.0f) {
            ratedScore = 3;
            taxi_rated_tv.setText("一般");
        } else if (rating <= 4.0f) {
            ratedScore = 4;
            taxi_rated_tv.setText("好");
        } else {
            ratedScore = 5;
            taxi_rated_tv.setText("很满意");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taxi_rated_player:
                // With no listener registered, the tap does nothing.
                if (onRatedCliclistener != null) {
                    onRatedCliclistener.onRated(ratedScore);
                }
                break;
        }
    }

    /**
     * Makes the bar read-only and removes the submit button, leaving the current stars and label
     * as they are.
     */
    public void commetnComplit() {
        taxi_rated_ratin.setIsIndicator(true);
        ViewUtils.gone(taxi_rated_player);

    }

    /**
     * setRating can fire onRatingChanged and overwrite the label, so the given content is set
     * afterwards to take its place. The bar is then locked against further input.
     */
    public void commetnComplit(String content, int score) {
        taxi_rated_ratin.setRating(score);
        taxi_rated_tv.setText(content);
        taxi_rated_ratin.setIsIndicator(true);
        ViewUtils.gone(taxi_rated_player);

    }

}
