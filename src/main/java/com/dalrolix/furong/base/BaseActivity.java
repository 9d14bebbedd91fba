/*
 * Base FragmentActivity that lazily creates one shared Gson and one reusable spinner
 * ProgressDialog, and hands out the public mToolBar field, which stays null unless a subclass
 * assigns it. The loading dialog is built on first show, then only gets a new message on later
 * shows. onDestroy dismisses it and drops the reference. The four exit helpers each pair finish()
 * with a custom transition.
 */
package com.dalrolix.furong.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.view.ToolBar;

public class BaseActivity extends FragmentActivity {

    private static final int INVALID_VAL = -1;
    private static final int COLOR_DEFAULT = Color.parseColor("#20000000");
    protected ProgressDialog mProgressDialog;
    public ToolBar mToolBar;

    public Gson gson;

    /**
     * The Gson is created on the first call and reused after that. Reading the public gson field
     * directly before this call gives null.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public ToolBar getToolBar() {
        return mToolBar;
    }

    /**
     * 显示带提示语的加载框
     */
    public void showLoadingDialog(int resId) {
        // The dialog is built once per activity and reused, so later calls only change the message
        // and show it again. Being cancelable, it closes on the back key.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
        }
        // A resId of 0 means no resource: the dialog shows an empty message instead of looking up
        // a string through the registered application.
        if (resId == 0) {
            mProgressDialog.setMessage("");
        } else {
            mProgressDialog.setMessage(ApplicationControl.getInstance()
                    .getAppliction().getString(resId));
        }

        mProgressDialog.show();
    }

    /**
     * 显示带提示语的加载框
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消加载框
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed before the activity goes away so it does not outlive its window.
     * Nulling the field makes any later showLoadingDialog build a fresh dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        mProgressDialog = null;
    }


    /**
     * Each exit helper calls finish and then overrides the transition. The first argument animates
     * the screen being revealed (0 means none) and the second animates this one leaving. Only
     * windowOut keeps the screen below held in place.
     */
    public void windowOut() {
        finish();
        overridePendingTransition(R.anim.window_hold, R.anim.window_out_to_right);
    }

    public void rightOut() {
        finish();
        overridePendingTransition(0, R.anim.window_out_to_right);
    }

    public void fadeOut() {
        finish();
        overridePendingTransition(0, R.anim.window_out_alpha);
    }


    public void closeOut() {
        finish();
        overridePendingTransition(0, R.anim.window_out_scale_alpha);
    }

}
