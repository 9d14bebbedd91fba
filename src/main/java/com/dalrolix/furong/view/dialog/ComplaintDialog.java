/*
 * Bottom sheet complaint form. onClick merges the option checked in the group with the trimmed
 * supplement text into one comma-joined string and passes it to the OnComplaintListener. If both
 * parts are empty, it shows a toast instead, and it never dismisses itself.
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

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.view.widget.CheckTextGroup;

/**
 * 投诉对话框
 */
public class ComplaintDialog extends Dialog implements View.OnClickListener{
    private CheckTextGroup complaintGroup;
    private EditText complaints_replenish;

    private OnComplaintListener listener;

    public ComplaintDialog(Context context) {
        super(context, R.style.CommonDialog_Bottom);
        setContentView(R.layout.taxing_dialog_complaints);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.complaints_submit).setOnClickListener(this);
        complaints_replenish = (EditText) findViewById(R.id.complaints_replenish);
        complaintGroup = (CheckTextGroup) findViewById(R.id.taxi_complaint_group);
    }

    @Override
    public void onClick(View v) {
        // Same merge as the cancel form: option "A" plus text "rude" gives "A,rude", and either
        // part alone is passed as it is.
        String checkText = complaintGroup.getCheckText().trim();
        String repleninsh = complaints_replenish.getText().toString().trim();
        if(!TextUtils.isEmpty(repleninsh)){
            if(!TextUtils.isEmpty(checkText)) {
                checkText += ("," + repleninsh);
            } else {
                checkText = complaints_replenish.getText().toString().trim();
            }
        }
        // Nothing is sent while both parts are empty, so the listener only ever sees a non-empty
        // string.
        if(TextUtils.isEmpty(checkText)) {
            ToastUtils.showShortToast(R.string.taxi_complaing_title);
        } else {
            if(listener != null) {
                listener.onComplaint(checkText);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnComplaintListener(OnComplaintListener l) {
        listener = l;
    }

    public interface OnComplaintListener {
        /**
         * @param complaint
         * 投诉理由
         */
        void onComplaint(String complaint);
    }
}
