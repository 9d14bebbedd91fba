/*
 * Draws a ring that fills clockwise over a set number of seconds, driven by a background thread.
 * The thread turns elapsed milliseconds into progressAngle, sends progress and end messages to an
 * optional Handler, and requests a redraw; onDraw paints the full ring, the filled arc and a dot
 * at the arc's end from that angle. setTime, setFirstTime and setHandler are read by the running
 * thread, so they belong before init(), and disDroy() ends the loop.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度，按设定时长转满一圈;
 */
public class DoughnutProgress extends View {
    //成环半径的百分比;
    private static final float doughnutRaduisPercent = 0.65F;
    //默认最小宽为400;
    private static final int DEFAULT_MIN_WIDTH = 400;
    /**
     * 时间份额;
     */
    private int time = 60;
    /**
     * 按照以下参数进行绘图;
     */
    private Paint paint = new Paint();
    /**
     * 运行状态;
     */
    private volatile boolean isRun;
    private Handler handler;
    private float progressAngle = 0;

    /**
     * Runs off the UI thread. Every ~10 ms it updates progressAngle, reports progress, and redraws through
     * postInvalidate.
     */
    private Thread thread = new Thread() {

        public void run() {
            // Wall-clock start, used only when no starting offset was given through setFirstTime.
            long startTime = System.currentTimeMillis();
            while (isRun) {
                try {
                    Thread.sleep(10);
                    long resultTime;
                    // With no offset the angle follows real elapsed time; with time 60 each
                    // millisecond is 360/60000 = 0.006 degrees, so 30000 ms gives 180 degrees.
                    if (goTime == 0) {
                        long currentTime = System.currentTimeMillis();
                        long betweenTime = currentTime - startTime;
                        resultTime = betweenTime;
                        progressAngle = (float) (360 / (time * 1000.0)) * (betweenTime);
                    } else {
                        // With an offset, goTime advances a fixed 10 ms per tick instead of
                        // reading the clock. setFirstTime(20) starts at 20000 ms, or 120 degrees
                        // when time is 60.
                        progressAngle = (float) (360 / (time * 1000.0)) * goTime;
                        goTime += 10;
                        resultTime = goTime;
                    }

                    // Past a full turn, message 2 is sent once and run() returns, which ends this
                    // thread; the ring then stays as last drawn.
                    if (progressAngle > 360 || progressAngle < 0) {
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                        return;
                    }
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        // Message 1 carries the elapsed milliseconds as a boxed long, whichever
                        // branch produced it.
                        message.obj = resultTime;
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop goes on while isRun is true.
                    e.printStackTrace();
                }
                // postInvalidate is used because this runs off the UI thread, where invalidate
                // cannot be called.
                postInvalidate();

            }
        }

        ;
    };
    private float width;
    private float height;
    private float raduis;

    public void setTime(int time) {
        this.time = time;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private int goTime;

    public void setFirstTime(int goTime) {
        this.goTime = goTime * 1000;
    }

    public DoughnutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoughnutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoughnutProgress(Context context) {
        this(context, null);
    }

    public void init() {
        isRun = true;
        thread.start(); //启动线程;
    }

    private void resetParams() { //初始化宽高、半径;
        width = getWidth();
        height = getHeight();
        // The ring radius is this times doughnutRaduisPercent: a 400 by 300 view gives 150, so the
        // ring is drawn at radius 97.5.
        raduis = Math.min(width, height) / 2;

    }

    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true); //抗锯齿;
    }

    public void disDroy() {
        isRun = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        resetParams();
        // Moving the origin to the centre lets the ring rectangle and the dot be given as offsets
        // from the centre.
        canvas.translate(width / 2, height / 2);
        float strokeWidth = 4;
        RectF rectF = new RectF(-raduis * doughnutRaduisPercent, -raduis * doughnutRaduisPercent,
                raduis * doughnutRaduisPercent, raduis * doughnutRaduisPercent);
        // 画出整个环;
        initPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE); //只画环的轮廓;
        paint.setColor(Color.parseColor("#038890"));
        canvas.drawArc(rectF, 0, 360, false, paint);
        // 画进度;
        paint.setColor(Color.parseColor("#e3e3e3"));
        // The progress arc is painted over the full ring starting at 0 degrees, the right-hand
        // side, and grows clockwise because the canvas y axis points down.
        canvas.drawArc(rectF, 0, progressAngle, false, paint);
        // 画小圆点
        initPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e3e3e3"));
        // The dot's centre is the arc's end point, found with cos and sin of progressAngle in
        // radians; its radius matches the stroke width.
        canvas.drawCircle((float) (raduis * doughnutRaduisPercent * Math.cos(progressAngle * Math.PI / 180)),
                (float) (raduis * doughnutRaduisPercent * Math.sin(progressAngle * Math.PI / 180)), strokeWidth,
                paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Returns the exact size under EXACTLY, the smaller of 400 and the limit under AT_MOST
     * (AT_MOST 300 gives 300), and 400 when the size is unspecified.
     */
    private int measure(int origin) {
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }
}
