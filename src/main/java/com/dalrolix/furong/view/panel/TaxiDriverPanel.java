/*
 * Shows one taxi driver's card: photo, name, plate, company, completed-trip count, star rating and
 * the car's occupancy label, plus a call icon and a get-car button whose visibility the caller
 * toggles. Data arrives through either setDriver overload, one taking a protocol Pojo.Car and one
 * taking a CarRequest. Both overloads write the same views, and each keeps its argument so
 * setStatueEnable can redraw from the stored object. Click handling is supplied from outside
 * through the two listener setters.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.widget.CircleImageView;
import com.dalrolix.tcp.protocol.nano.Pojo;

public class TaxiDriverPanel extends LinearLayout {

    /**
     * Root returned by inflating the layout into this panel; every child view is looked up from
     * it.
     */
    private View contentView;
    private RatingBar driver_rating;
    private CircleImageView driver_profile;
    private TextView drivName;
    private TextView drivCarNo;
    private TextView driver_company;
    private TextView driver_count;
    private TextView driver_status;
    private Button taxi_driver_getCar;
    private ImageView taxing_phone;
    /**
     * Last car passed to setDriver(Pojo.Car). setStatueEnable redraws from this before falling
     * back to carRequest.
     */
    private Pojo.Car mDriver;

    /**
     * mEnable 为false则不显示车辆状态  空车 满车..
     * 为true 则显示车是  空车 满车..
     */
    private boolean mEnable = true;

    public TaxiDriverPanel(Context context) {
        this(context, null);
    }

    public TaxiDriverPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views to the panel, so the
        // findViewById calls that follow must come after this line.
        contentView = View.inflate(context, R.layout.taxi_driver_panel, this);
        driver_rating = (RatingBar) contentView.findViewById(R.id.driver_rating);

        driver_profile = (CircleImageView) contentView.findViewById(R.id.driver_profile);
        drivName = (TextView) contentView.findViewById(R.id.driver_name);
        drivCarNo = (TextView) contentView.findViewById(R.id.driver_carplateno);
        driver_company = (TextView) contentView.findViewById(R.id.driver_company);
        driver_count = (TextView) contentView.findViewById(R.id.driver_count);
        driver_status = (TextView) contentView.findViewById(R.id.driver_status);
        taxi_driver_getCar = (Button) contentView.findViewById(R.id.taxi_driver_getCar);
        taxing_phone = (ImageView) contentView.findViewById(R.id.taxing_phone);
        setBackgroundResource(R.drawable.text_rectangle);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTaxingPhoneOnclic(OnClickListener onClick) {
        taxing_phone.setOnClickListener(onClick);
    }

    public void setTaxiDriverGetCarOnClic(OnClickListener onClick) {
        taxi_driver_getCar.setOnClickListener(onClick);
    }

    /**
     * Toggles whether the occupancy label is shown. Only a real change triggers a redraw, which
     * uses mDriver if set and otherwise carRequest. With neither stored, only the flag changes,
     * and the next setDriver call applies it.
     */
    public void setStatueEnable(boolean enable) {
        boolean changed = mEnable != enable;
        mEnable = enable;
        if (changed) {
            if (mDriver != null) {
                setDriver(mDriver);
            } else if (carRequest != null) {
                setDriver(carRequest);
            }
        }
    }

    public void dissmisPhoneAndButton() {
        ViewUtils.gone(taxi_driver_getCar);
        ViewUtils.gone(taxing_phone);
    }

    /**
     * State 1 shows the phone icon and hides the get-car button; any other value does the reverse,
     * so exactly one of the two is visible after the call.
     */
    public void setPassengerState(int state) {
        if (state == 1) {
            ViewUtils.gone(taxi_driver_getCar);
            ViewUtils.visible(taxing_phone);
        } else {
            ViewUtils.gone(taxing_phone);
            ViewUtils.visible(taxi_driver_getCar);
        }
    }

    public Pojo.Car getmDriver() {
        return mDriver;
    }

    /**
     * A null car is ignored and leaves the panel unchanged. Name, plate and company are written
     * only when non-empty, and the photo only when its URL is non-null, so an empty field keeps
     * whatever an earlier call displayed.
     */
    public void setDriver(   Pojo.Car driver) {
        if (driver != null) {
            mDriver = driver;
            if (mDriver.driver != null) {
                if (mDriver.driver.profileUrl != null) {
                    Glide.with(getContext()).load(mDriver.driver.profileUrl).into(driver_profile);
                }
                if (!TextUtils.isEmpty(mDriver.driver.nikeName)) {
                    drivName.setText(mDriver.driver.nikeName);
                }
                // completions is boxed and formatted into the count string resource. credit is
                // cast to float and used directly as the number of stars.
                driver_count.setText(ResourceHelper.getString(R.string.recive_count,Integer.valueOf(mDriver.driver.completions)));
                driver_rating.setRating((float) mDriver.driver.credit);
            }
            if (!TextUtils.isEmpty(mDriver.licence)) {
                drivCarNo.setText(mDriver.licence);
            }
            if (!TextUtils.isEmpty(mDriver.company)) {
                driver_company.setText(mDriver.company);
            }
            ViewUtils.visible(driver_rating);
            // With the label disabled the text is cleared. Otherwise STATUS_EMPTY and STATUS_FULL
            // get their own labels, and every other status falls through to the offline label.
            if(mEnable == false){
                driver_status.setText(null);
            }else if (mDriver.status == Consts.TaxiStatus.STATUS_EMPTY) {
                driver_status.setText(R.string.empty_car);
            } else if (mDriver.status == Consts.TaxiStatus.STATUS_FULL) {
                driver_status.setText(R.string.full_car);
            } else {
                driver_status.setText(R.string.outline_car);
            }
        }
    }

    /**
     * Last CarRequest passed in; setStatueEnable uses it only when mDriver is null.
     */
    private CarRequest carRequest;
    /**
     * Same rendering and null handling as the Pojo.Car overload, read through the CarRequest
     * getters instead of fields.
     */
    public void setDriver(CarRequest driver) {
        if (driver != null) {
            carRequest = driver;
            if (carRequest.getDriver() != null) {
                if (carRequest.getDriver().getProfileUrl() != null) {
                    Glide.with(getContext()).load(carRequest.getDriver().getProfileUrl()).into(driver_profile);
                }
                if (!TextUtils.isEmpty(carRequest.getDriver().getNikeName())) {
                    drivName.setText(carRequest.getDriver().getNikeName());
                }
                driver_count.setText(ResourceHelper.getString(R.string.recive_count,Integer.valueOf(carRequest.getDriver().getCompletions())));
                driver_rating.setRating((float) carRequest.getDriver().getCredit());
            }
            if (!TextUtils.isEmpty(carRequest.getLicence())) {
                drivCarNo.setText(carRequest.getLicence());
            }
            if (!TextUtils.isEmpty(carRequest.getCompany())) {
                driver_company.setText(carRequest.getCompany());
            }
            ViewUtils.visible(driver_rating);
            if(mEnable == false){
                driver_status.setText(null);
            }else if (carRequest.getStatus() == Consts.TaxiStatus.STATUS_EMPTY) {
                driver_status.setText(R.string.empty_car);
            } else if (carRequest.getStatus() == Consts.TaxiStatus.STATUS_FULL) {
                driver_status.setText(R.string.full_car);
            } else {
                driver_status.setText(R.string.outline_car);
            }
        }
    }

    /**
     * Sets the occupancy label from a bare status with the same three-way mapping as setDriver,
     * but it does not check mEnable and does not change the stored car.
     */
    public void setStatus(int status){
            if (status == Consts.TaxiStatus.STATUS_EMPTY) {
                driver_status.setText(R.string.empty_car);
            } else if (status == Consts.TaxiStatus.STATUS_FULL) {
                driver_status.setText(R.string.full_car);
            } else {
                driver_status.setText(R.string.outline_car);
            }


    }
}
