/*
 * Two-row origin/destination picker. Tapping either row opens POISearchActivity for a result,
 * seeded with the current origin or destination from TaxiHelper and tagged with a flag and request
 * code so the owning fragment can tell the replies apart. setTargetFragment must be called before
 * the first tap, because both branches use the fragment and the destination branch also asks the
 * location panel whether any cars are nearby. The caller writes the chosen addresses back through
 * setFrom and setTo.
 */
package com.dalrolix.furong.view.panel;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseFragment;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.control.ActivityController;
import com.dalrolix.furong.commen.helper.TaxiHelper;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.ui.activity.POISearchActivity;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.ToastUtils;

public class TaxiFromPanel extends LinearLayout implements View.OnClickListener {
    private TextView detailFrom, detail_to;
    /**
     * Fragment that launches the search screen and receives its result.
     */
    private BaseFragment mFrag;
    /**
     * Consulted only when the destination row is tapped.
     */
    private TaxiLocationLogoPanel taxi_locaationP;


    public TaxiFromPanel(Context context) {
        this(context, null);
    }

    public TaxiFromPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.white);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.taxing_detail_panel, this);
        detailFrom =  findViewById(R.id.detail_from);
        detailFrom.setOnClickListener(this);
        detail_to =  findViewById(R.id.detail_to);
        detail_to.setOnClickListener(this);
        TouchHelper.onTouch(this);
    }


    public void setTargetFragment(BaseFragment mFrag, TaxiLocationLogoPanel taxLocationP) {
        this.mFrag = mFrag;
        this.taxi_locaationP = taxLocationP;
    }

    public void setFrom(String text) {
        detailFrom.setText(text);
    }

    public void setTo(String to) {
        detail_to.setText(to);
    }

    /**
     * Returns whatever text the origin row currently shows, whether set by setFrom or by the
     * layout.
     */
    public String getFrom() {
        return detailFrom.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a double click are dropped, so a quick second tap cannot
        // start the search screen twice.
        if (!ClickUtils.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.detail_from:
                    // The search screen gets the current origin plus FLAG_FROM, and its reply
                    // comes back to mFrag under REQ_MODIFY_FROM.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(POISearchActivity.REQUEST_POIINFO,
                            TaxiHelper.getFromVo());
                    bundle.putInt(POISearchActivity.REQUEST_FLAG, POISearchActivity.FLAG_FROM);
                    ActivityController.startActivityForResult(mFrag,
                            POISearchActivity.class,
                            Consts.TaxiReqCode.REQ_MODIFY_FROM, bundle);
                    break;
                case R.id.detail_to:
                    // hasNoCar() is true after noCar(true), meaning no nearby cars. In that case
                    // destination search is blocked with a toast.
                    if (taxi_locaationP.hasNoCar() == true) {
                        ToastUtils.showShortToast(R.string.nocar);
                        break;
                    }
                    // Built only after the no-car check passes; the reply comes back to mFrag
                    // under REQ_MODIFY_TO.
                    Bundle toBundle = new Bundle();

                    toBundle.putInt(POISearchActivity.REQUEST_FLAG, POISearchActivity.FLAG_TO);
                    toBundle.putParcelable(POISearchActivity.REQUEST_POIINFO,
                            TaxiHelper.getToVo());
                    ActivityController.startActivityForResult(mFrag,
                            POISearchActivity.class,
                            Consts.TaxiReqCode.REQ_MODIFY_TO, toBundle);
                    break;
            }
        }
    }

}
