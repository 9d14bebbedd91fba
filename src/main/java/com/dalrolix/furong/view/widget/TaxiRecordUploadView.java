/*
 * A view that shows either an uploading state or a failed state for an audio upload, and can hide
 * itself as a whole. Each show method makes this view visible and swaps which child is visible.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.ViewUtils;

/**
 * 上传录音文件视图，包括上传中和上传失败
 */

public class TaxiRecordUploadView extends RelativeLayout {

    private View failed;
    private View progressing;

    public TaxiRecordUploadView(Context context) {
        this(context, null, 0);
    }

    public TaxiRecordUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiRecordUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.taxing_record_upload_view, this, true);
        failed = findViewById(R.id.failed);
        progressing = findViewById(R.id.progressing);
    }

    public void showProgress() {
        ViewUtils.visible(this);
        ViewUtils.visible(progressing);
        // The hidden child keeps its space, so switching states does not change the layout size.
        ViewUtils.invisible(failed);
    }

    public void showFailed() {
        ViewUtils.visible(this);
        ViewUtils.visible(failed);
        ViewUtils.invisible(progressing);
    }

    public void hide() {
        // Only this view is hidden; the children keep their last state until the next show call.
        ViewUtils.gone(this);
    }

}
