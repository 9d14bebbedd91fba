/*
 * A press-and-hold record button: press starts the microphone recording into one temp file, and
 * release either finishes it or throws it away. onTouch decides by a 1 s press debounce, the
 * release height and a 2 s minimum hold, and RecoderTimeTask ends the recording by itself after 15
 * one-second ticks. The listener hears start, move, stop and finish, and release() frees the
 * MediaRecorder when the host is done.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.UIThreadHelper;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.WindowUtils;

import java.io.File;
import java.io.IOException;

/**
 * 按下开始录音, 松开完成录音
 */

public class TaxiRecordView extends ImageView implements View.OnTouchListener {

    private MediaRecorder recorder;
    private File tempAudio;
    private OnRecordListener listener;
    /**
     * MotionEvent.ACTION_DOWN only while an accepted press is under way, and -1 otherwise; the
     * release branch keys on it.
     */
    private int lastEvent = -1;
    private long lastTimeMillis;
    /**
     * Seconds left before the recording is finished automatically; reset to 15 each time a
     * recording ends.
     */
    private int recoderTime = 15;
    private boolean isRecodering;

    private RecoderTimeTask recoderTimeTask;

    public TaxiRecordView(Context context) {
        this(context, null, 0);
    }

    public TaxiRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnTouchListener(this);
        // The same file is reused, so each new recording replaces the last one.
        tempAudio = new File(FileUtils.getTempFile(), "FILE_audio");
        recoderTimeTask = new RecoderTimeTask();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                playSoundEffect(SoundEffectConstants.CLICK);
                // Presses less than 1000 ms after the last accepted one do not start recording,
                // and their release only stops.
                if (System.currentTimeMillis() - lastTimeMillis >= 1000) {
                    lastTimeMillis = System.currentTimeMillis();
                    lastEvent = event.getAction();
                    startRecord();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (lastEvent != MotionEvent.ACTION_DOWN) {
                    stopRecoder();
                } else {
                    lastEvent = -1;
                    float destY = event.getRawY();
                    // 没有按住录制按钮就松手了
                    if (destY < WindowUtils.getWindowHeight() - getHeight()) {
                        stopRecoder();
                    } else {
                        // 录音时长大于两秒
                        if (System.currentTimeMillis() - lastTimeMillis >= 2000) {
                            finishRecord();
                        } else {
                            ToastUtils.showShortToast(R.string.toast_recoder_time);
                            stopRecoder();
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                if (listener != null) {
                    // Tells the listener whether the finger is still inside the same bottom band
                    // used on release.
                    listener.onRecordMove(currentY >= WindowUtils.getWindowHeight() - getHeight());
                }
                break;
        }
        // Returning true takes every event, so the UP or CANCEL for this press comes back here.
        return true;
    }

    private void startRecord() {
        // 触发开始事件
        if (listener != null) {
            listener.onRecordStart();
        }

        // 判断文件是否存在，删除文件
        if (tempAudio.exists()) {
            // An old file is removed before the recorder writes to the same path.
            tempAudio.getAbsoluteFile().delete();
        }
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();
        }
        // MediaRecorder needs source, then format, then encoder, then output file, in this order,
        // before prepare().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(tempAudio.getAbsolutePath());

        try {
            recorder.prepare();
            recorder.start(); // Recording is now started
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.toast_recoder_error);
            recorder.reset();
            // Nothing records: no countdown runs, and the release only stops.
            lastEvent = -1;
            return;
        }

        isRecodering = true;
        // Any earlier countdown is removed first so only one is ever queued; the first tick comes
        // 1 s later.
        UIThreadHelper.removeCallbacks(recoderTimeTask);
        UIThreadHelper.postDelayed(recoderTimeTask, 1000);
    }

    private void stopRecoder() {
        isRecodering = false;
        UIThreadHelper.removeCallbacks(recoderTimeTask);

        if (listener != null) {
            listener.onRecordStop();
        }
        if (recorder != null) {
            // The error listener is cleared before stop() so that stopping triggers no callback.
            recorder.setOnErrorListener(null);
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Nothing recording (a second tap, a failed prepare) or no audio yet (a quick tap).
            }
            lastEvent = -1;
            recoderTime = 15;
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    private void finishRecord() {
        UIThreadHelper.removeCallbacks(recoderTimeTask);
        isRecodering = false;
        // stopRecoder fires onRecordStop, so the listener gets stop before finish for the same
        // recording.
        stopRecoder();

        if (listener != null) {
            listener.onRecordFinish(tempAudio);
        }
        lastEvent = -1;
        recoderTime = 15;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public interface OnRecordListener {
        void onRecordStart();
        void onRecordStop();
        void onRecordMove(boolean inKeepZone);
        void onRecordFinish(File file);
    }

    // 录音长度
    private class RecoderTimeTask extends Thread{
        /**
         * Posted as a Runnable through UIThreadHelper; no code here calls start() on it. Each tick
         * counts down one second, finishes at zero, and posts itself again only while still
         * recording, which finishRecord and stopRecoder turn off.
         */
        @Override
        public void run() {
            recoderTime--;
            if (recoderTime <= 0) {
                finishRecord();
            }
            if (isRecodering) {
                UIThreadHelper.postDelayed(this, 1000);
            }
        }
    }
}
