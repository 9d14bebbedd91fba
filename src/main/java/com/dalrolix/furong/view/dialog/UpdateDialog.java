/*
 * New-version prompt. setUpdateInfo stores the update details, show() writes the version name into
 * the title, and the positive button dismisses the dialog and hands the download URL to
 * UpdateService. The negative button, back and outside touches only close it.
 */
package com.dalrolix.furong.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.service.UpdateService;
import com.dalrolix.furong.tcp.request.ApkUpdateRequest;
import com.dalrolix.furong.utils.WindowUtils;

/**
 * 版本更新对话框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView dialog_version_name;
    private ListView dialog_version_list;

    /**
     * Must be set through setUpdateInfo before show() or a positive click, since both read it
     * without a null check.
     */
    private ApkUpdateRequest mApkInfo;

    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        setCancelable(true);
        setContentView(R.layout.common_newversion_dialog);

        dialog_version_name = (TextView) findViewById(R.id.dialog_version_name);
        dialog_version_list = (ListView) findViewById(R.id.dialog_version_list);
        findViewById(R.id.dialog_version_negative).setOnClickListener(this);
        findViewById(R.id.dialog_version_positive).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidth() * 3 / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public void setUpdateInfo(ApkUpdateRequest apkInfo) {
        this.mApkInfo = apkInfo;
    }

    @Override
    public void show() {
        // The label is formatted from new_version_name on every show(), so calling setUpdateInfo
        // and then show() again refreshes it.
        dialog_version_name.setText(ResourceHelper.getString(R.string.new_version_name, mApkInfo.name));
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_version_positive:
                // The prompt is closed before the service start is requested.
                dismiss();
                UpdateService.start(mApkInfo.url);
                break;
            case R.id.dialog_version_negative:
                dismiss();
                break;
        }
    }
}
