/*
 * Performs the same main-process startup as BaseApplication, but gets multidex support by
 * extending MultiDexApplication instead of calling MultiDex.install itself.
 */
package com.dalrolix.furong.base;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.crash.CrashHander;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.TaskUtils;

public class BaseApplication2 extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (TextUtils.equals(getPackageName(), TaskUtils.getProcessName(this))) {
            // The application is registered before the other setup steps, so code that later
            // fetches it from ApplicationControl, such as BaseActivity's string lookup, finds it.
            LogUtils.d("进程名:" + TaskUtils.getProcessName(this));
            //在这里初始化要用到全局变量
            ApplicationControl.getInstance().setAppliction(this);


            FileUtils.init();


            // Installed last and process-wide, so uncaught exceptions on any thread of the main
            // process go to CrashHander.
            CrashHander crashHander = new CrashHander();
            Thread.setDefaultUncaughtExceptionHandler(crashHander);
        }
    }
}
