/*
 * Application entry point that installs MultiDex as soon as the base context is attached. Only in
 * the main process, whose name equals the package name, does it register itself with
 * ApplicationControl, initialise FileUtils and install CrashHander as the default
 * uncaught-exception handler. Other processes of the app skip that setup.
 */
package com.dalrolix.furong.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.crash.CrashHander;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.TaskUtils;

public class BaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any class of a secondary dex is loaded, and in every process of the app.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Components running in separate processes also create an Application. Comparing the
        // process name with the package name keeps the global setup to the main process.
        if (TextUtils.equals(getPackageName(), TaskUtils.getProcessName(this))) {
            LogUtils.d("进程名:" + TaskUtils.getProcessName(this));
            //在这里初始化要用到全局变量
            ApplicationControl.getInstance().setAppliction(this);

            FileUtils.init();

            CrashHander crashHander = new CrashHander();
            Thread.setDefaultUncaughtExceptionHandler(crashHander);
        }
    }
}
