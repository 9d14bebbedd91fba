/*
 * Handles uncaught exceptions by showing a toast, scheduling TaxingMainActivity to launch again
 * shortly after, waiting, and then exiting through ApplicationControl. The constructor captures
 * whatever default handler exists at construction time and the application object, so
 * ApplicationControl must already hold the application. The captured handler is used only when
 * handleException returns false, which happens only for a null throwable. Nothing happens until an
 * instance is installed as a thread's uncaught exception handler.
 */
package com.dalrolix.furong.crash;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.utils.ToastUtils;

/**
 * 自定义异常管理
 */
public class CrashHander implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理器
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    private Application application;

    public CrashHander() {
        // 获取系统默认的UncaughtException处理器
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        application = ApplicationControl.getInstance().getAppliction();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.d("uncaughtException", ex.toString());
        // handleException returns true for any non-null throwable, so every real crash takes the
        // restart branch; a null throwable with no saved handler also ends up there.
        if (!handleException(ex) && uncaughtExceptionHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            uncaughtExceptionHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(application.getApplicationContext(), TaxingMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The pending intent is built from the application context, so FLAG_ACTIVITY_NEW_TASK
            // lets the activity start outside any existing task.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm fires at wall-clock time now plus 500 ms; it is set before the wait
            // below, so the relaunch is already scheduled when the process exits.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
                    restartIntent); // 0.5秒钟后重启应用
            try {
                // The 2000 ms sleep gives the toast thread time to show its message before exit.
                Thread.sleep(2000); // 留时间显示Toast
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 退出程序
            ApplicationControl.getInstance().exit();
        }
    }

    private boolean handleException(Throwable ex) {

        if (ex == null) {
            return false;
        }
        // 使用Toast来提示用户
        new Thread() {
            @Override
            public void run() {
                // The toast is shown from a new thread that prepares its own Looper and then
                // loops, so the message can be posted and displayed without using the crashing
                // thread.
                Looper.prepare();
                ToastUtils.showShortToast("很抱歉,程序出现异常,即将退出.");
                Looper.loop();
            }
        }.start();
        return true;
    }
}
