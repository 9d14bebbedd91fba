/*
 * Badge over the pickup location that shows a spinner, an estimated arrival time in minutes, or a
 * no-cars message. showProgress and setGuess swap between the spinner and the estimate inside the
 * estimate area. noCar swaps the whole estimate area for the message view and records the flag
 * that TaxiFromPanel reads through hasNoCar. The estimate text starts hidden, so the spinner shows
 * first.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.widget.RichTextView;

/**
 * 预估司机到达时间
 */

public class TaxiLocationLogoPanel extends RelativeLayout {

    private ProgressBar detailProgress;
    private RichTextView detailGuess;
    private int numberColor;
    private String guess;
    private String time_unit;
    /**
     * Defaults to false, so hasNoCar reports cars as available until noCar(true) is called.
     */
    private boolean noNearbyCar;
    private TextView taxi_location_cars;
    private View taxi_location_relative;

    public TaxiLocationLogoPanel(Context context) {
        this(context, null);
    }

    public TaxiLocationLogoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiLocationLogoPanel(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.taxi_location_back);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.taxi_location_panel, this);
         // numberColor is loaded from R.color.white and colors the number in setGuess.
         numberColor = ResourceHelper.getColor(R.color.white);
         guess = "预估司机到达";
        // Unit suffix appended after the minute count in setGuess.
        time_unit = ResourceHelper.getString(R.string.time_unit);
        detailProgress = (ProgressBar) inflate
                .findViewById(R.id.detail_progress);
        detailGuess = (RichTextView) inflate.findViewById(R.id.detail_guess);
        taxi_location_cars = (TextView) inflate.findViewById(R.id.taxi_location_cars);
        taxi_location_relative = inflate.findViewById(R.id.taxi_location_relative);
        // Hidden until the first setGuess call.
        ViewUtils.invisible(detailGuess);
    }

    /**
     * Rebuilds the rich text from scratch on each call: the minutes in numberColor, then the unit.
     * For example, 5 gives "5" followed by the unit string. The spinner is made invisible, not
     * gone, so it keeps its space.
     */
    public void setGuess(int minutes) {
        ViewUtils.visible(detailGuess);
        ViewUtils.invisible(detailProgress);
        detailGuess.clear();
        detailGuess.addTextColor(String.valueOf(minutes), numberColor);
        detailGuess.addText(time_unit);

    }

    /**
     * Returns to the loading look and clears the old estimate, so a stale number cannot reappear
     * when the text is shown again.
     */
    public void showProgress() {
        ViewUtils.visible(detailProgress);
        ViewUtils.invisible(detailGuess);
        detailGuess.clear();
    }

    /**
     * The argument is stored as noNearbyCar, so hasNoCar() returns true when there are no cars. True
     * hides the estimate area and shows the message view. False shows the estimate area and hides
     * the message view.
     */
    public void noCar(boolean noCar){
        noNearbyCar = noCar;
        if(noCar == true){
            ViewUtils.invisible(taxi_location_relative);
            ViewUtils.visible(taxi_location_cars);
            taxi_location_cars.setText("暂无周边车辆");
        }else {
            ViewUtils.visible(taxi_location_relative);
            ViewUtils.invisible(taxi_location_cars);
            taxi_location_cars.setText("点击用车");
        }
    }

    public boolean hasNoCar(){
        return noNearbyCar;
    }
}
