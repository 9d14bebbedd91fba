/*
 * Centered confirm dialog that shows a message with either one button or a positive/negative pair.
 * It is configured through setters that each return the dialog, so calls can be chained before
 * show(). onClick routes clicks to up to three listener types, each receiving the dialog and an
 * optional Bundle attached with setBundle. Back and outside touches do not cancel it, and it never
 * dismisses itself, so callbacks must call dismiss() on the dialog they receive.
 */
package com.dalrolix.furong.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.WindowUtils;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView dialog_positive;
    private TextView dialog_negative;
    private TextView dialog_single;
    private TextView dialog_content;
    private View dialog_multi;

    private OnDialogClickListener mlistener;
    private OnDialogClickListener1 mlistener1;
    private OnDialogClickListener2 mlistener2;

    /**
     * Payload handed back to every click callback; it is null unless setBundle was called.
     */
    private Bundle mBundle;

    /**
     * Uses INVISIBLE rather than GONE, so the button areas keep their space and the dialog height
     * is unchanged. A later setSingle call makes one area visible again.
     */
    public CommonDialog setNullBtn(){
        dialog_multi.setVisibility(View.INVISIBLE);
        dialog_single.setVisibility(View.INVISIBLE);
        return this;
    }

    public CommonDialog setBundle(Bundle bundle){
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.common_dialog);
        setCancelable(false);

        dialog_content = (TextView) findViewById(R.id.dialog_content);
        dialog_multi = findViewById(R.id.dialog_multi);
        dialog_positive = (TextView) findViewById(R.id.dialog_positive);
        dialog_negative = (TextView) findViewById(R.id.dialog_negative);
        dialog_single = (TextView) findViewById(R.id.dialog_single);

        dialog_single.setOnClickListener(this);
        dialog_positive.setOnClickListener(this);
        dialog_negative.setOnClickListener(this);

        // Starts in two-button mode; callers switch to one button with setSingle(true).
        setSingle(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is three quarters of the window width: 1080 px gives 1080 * 3 / 4 = 810 px.
        // Multiplying before dividing keeps integer division from dropping more precision.
        lp.width = WindowUtils.getWindowWidth() * 3 / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public CommonDialog setContent(String content) {
        dialog_content.setText(content);
        return this;
    }

    public CommonDialog setContent(int resid) {
        dialog_content.setText(resid);
        return this;
    }

    /**
     * Exactly one of the two button areas is shown: true shows only the single button, false shows
     * only the positive/negative pair.
     */
    public CommonDialog setSingle(boolean single) {
        if (single) {
            dialog_multi.setVisibility(View.GONE);
            dialog_single.setVisibility(View.VISIBLE);
        } else {
            dialog_multi.setVisibility(View.VISIBLE);
            dialog_single.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setSingleText(String text) {
        dialog_single.setText(text);
        return this;
    }

    public CommonDialog setSingleText(int resid) {
        dialog_single.setText(resid);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        dialog_positive.setText(positive);
        return this;
    }

    public CommonDialog setPositive(int resid) {
        dialog_positive.setText(resid);
        return this;
    }

    public CommonDialog setNegative(String negative) {
        dialog_negative.setText(negative);
        return this;
    }

    public CommonDialog setNegative(int resid) {
        dialog_negative.setText(resid);
        return this;
    }

    /**
     * The three overloads fill separate fields, so setting one does not clear another, and several
     * can be active at once.
     */
    public CommonDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.mlistener = listener;
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnDialogClickListener1 listener) {
        this.mlistener1 = listener;
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnDialogClickListener2 listener) {
        this.mlistener2 = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the full listener first, then the narrower one for that button.
        // Single goes to mlistener then mlistener2; positive and negative go to mlistener then
        // mlistener1. If both relevant listeners are set, both run.
        switch (v.getId()) {
            case R.id.dialog_single:
                if (mlistener != null) {
                    mlistener.onSingleClick(this, mBundle);
                }
                if (mlistener2 != null) {
                    mlistener2.onSingleClick(this, mBundle);
                }
                break;
            case R.id.dialog_positive:
                if (mlistener != null) {
                    mlistener.onPositiveClick(this, mBundle);
                }
                if (mlistener1 != null) {
                    mlistener1.onPositiveClick(this, mBundle);
                }
                break;
            case R.id.dialog_negative:
                if (mlistener != null) {
                    mlistener.onNegativeClick(this, mBundle);
                }
                if (mlistener1 != null) {
                    mlistener1.onNegativeClick(this, mBundle);
                }
                break;
        }
    }

    /**
     * Full listener covering all three buttons.
     */
    public interface OnDialogClickListener {
        void onSingleClick(CommonDialog v, Bundle orderInfo);

        void onPositiveClick(CommonDialog v, Bundle orderInfo);

        void onNegativeClick(CommonDialog v, Bundle orderInfo);
    }

    /**
     * Two-button listener; it receives nothing for the single button.
     */
    public interface OnDialogClickListener1 {
        void onPositiveClick(CommonDialog v, Bundle orderInfo);

        void onNegativeClick(CommonDialog v, Bundle orderInfo);
    }

    /**
     * Single-button listener; it receives nothing for the positive or negative buttons.
     */
    public interface OnDialogClickListener2 {
        void onSingleClick(CommonDialog v, Bundle orderInfo);
    }

}
