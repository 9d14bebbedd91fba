/*
 * Bottom sheet dialog that collects a reason either for cancelling an order or for filing a
 * complaint, chosen once at construction by isCancel. The constructor picks the hint text and the
 * option list. onClick then joins the selected option with any typed supplement and hands the
 * result to the OnCancelListener registered through setOnCancelListener. When both parts are
 * empty, a toast is shown instead of calling back.
 */
package com.dalrolix.furong.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.widget.CheckTextGroup;

/**
 * 取消订单对话框
 */
public class CancelDialog extends Dialog implements View.OnClickListener{
    private CheckTextGroup cancelGroup;
    private EditText cancel_replenish;
    /** true 取消订单，false 投诉*/
    private boolean isCancel;
    private TextView taxi_cancel_hint;

    private OnCancelListener listener;

    /**
     * isCancel true builds the cancel-order form. False builds the complaint form: it swaps the hint,
     * sets complaint_list as the options and hides the free-text field.
     */
    public CancelDialog(Context context, boolean isCancel) {
        super(context, R.style.CommonDialog_Bottom);
        this.isCancel = isCancel;
        setContentView(R.layout.taxing_dialog_cancel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the sheet.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.cancel_submit).setOnClickListener(this);
        cancel_replenish = (EditText) findViewById(R.id.cancel_replenish);
        cancelGroup = (CheckTextGroup) findViewById(R.id.taxi_cancel_group);
        taxi_cancel_hint = (TextView) findViewById(R.id.taxi_cancel_hint);
        if(!isCancel) {
            taxi_cancel_hint.setText(R.string.taxi_ts_reason);
            cancelGroup.setTextArray(context.getResources().getTextArray(R.array.complaint_list));
            ViewUtils.gone(cancel_replenish);
        }else{
            taxi_cancel_hint.setText(R.string.taxi_cancel_reason);
        }
        // In complaint mode this runs after setTextArray has received complaint_list, so the
        // options are replaced before the group is built.
        cancelGroup.addView();
    }

    @Override
    public void onClick(View v) {
        // Builds the reason as "option,supplement", with both parts trimmed first. Checked "A"
        // with typed "late" gives "A,late"; nothing checked gives just "late"; nothing typed gives
        // just "A".
        String checkText = cancelGroup.getCheckText().trim();
        String repleninsh = cancel_replenish.getText().toString().trim();
        if(!TextUtils.isEmpty(repleninsh)){
            if(!TextUtils.isEmpty(checkText)) {
                checkText += ("," + repleninsh);
            } else {
                checkText = cancel_replenish.getText().toString().trim();
            }
        }
        // The toast reuses the hint string shown at the top of the form for the current mode.
        if(TextUtils.isEmpty(checkText)) {
            if(isCancel){
                ToastUtils.showShortToast(R.string.taxi_cancel_reason);
            }else{
                ToastUtils.showShortToast(R.string.taxi_ts_reason);
            }
        } else {
            // The dialog is not dismissed here: it stays open after the callback unless the
            // listener closes it, and with no listener a valid submit does nothing.
            if(listener != null) {
                listener.onCancel(checkText);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnCancelListener(OnCancelListener l) {
        listener = l;
    }

    public interface OnCancelListener {
        /**
         * @param reason
         * 选中的原因及补充说明
         */
        void onCancel(String reason);
    }
}
