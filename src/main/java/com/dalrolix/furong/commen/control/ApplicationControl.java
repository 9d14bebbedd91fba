/*
 * Tracks the app's live activities and runs the app-wide shutdown. Once setAppliction registers
 * it, the lifecycle callbacks add each created activity to the list and remove it when it is
 * destroyed, so the list holds activities oldest first. returnMain and exit walk that list from
 * the top, and checkExit implements a press-twice-to-quit window. getPreferences and tinker both
 * use the stored Application.
 */
package com.dalrolix.furong.commen.control;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.location.LocationHelper;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.helper.AdvertisementHelper;
import com.dalrolix.furong.commen.job.JobManager;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.utils.ToastUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.util.ArrayList;
import java.util.List;

public class ApplicationControl implements Application.ActivityLifecycleCallbacks {

    private static ApplicationControl applicationControl;

    private Application appliction;

    private List<Activity> acts;

    private long lastBackTime;

    public static ApplicationControl getInstance() {
        if (applicationControl == null) {
            applicationControl = new ApplicationControl();
        }
        return applicationControl;
    }

    public Application getAppliction() {
        return appliction;
    }

    /**
     * Must be called with the Application before the other methods. It stores the reference that
     * getPreferences, tinker and exit read, and it starts the lifecycle tracking that fills the
     * activity list.
     */
    public void setAppliction(Application appliction) {
        this.appliction = appliction;
        this.appliction.registerActivityLifecycleCallbacks(this);
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getAppliction());
    }

    public List<Activity> getActs() {
        if (acts == null) {
            acts = new ArrayList<Activity>();
        }
        return acts;
    }

    /**
     * The loop stops at index 1, so the first-created activity at index 0 stays while every later
     * one fades out. Each tracked activity must be a BaseActivity or the cast throws.
     */
    public void returnMain() {
        List<Activity> act = getActs();
        int size = act.size();
        for (int i = size - 1; i > 0; i--) {
            BaseActivity mActivity = (BaseActivity) act.get(i);
            mActivity.fadeOut();
        }
    }

    /**
     * Finishes activities from newest to oldest, clears the list and stops tracking, then resets
     * each helper's shared state. Finally it kills the process, so nothing after this call runs.
     */
    public void exit() {
        for (int i = getActs().size() - 1; i >= 0; i--) {
            getActs().get(i).finish();
        }
        getActs().clear();
        getAppliction().unregisterActivityLifecycleCallbacks(this);
        ToastUtils.cancel();
        DaemonService.Stop();
        AdvertisementHelper.doExit();
        JobManager.getInstance().doExit();
        LocationHelper.doExit();
        AccountCache.doExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void clearExit() {
        this.lastBackTime = 0;
    }

    /**
     * Returns true only for a second press within 2000 ms. Example: with lastBackTime at 0, the
     * first press shows the exit toast and records its time. A press 1500 ms later returns true,
     * while one 2500 ms later shows the toast again. clearExit sets the time back to 0, so the
     * next press starts over.
     */
    public boolean checkExit() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            ToastUtils.showShortToast(R.string.toast_exit);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Passes the Tinker installer a patch file at a fixed path under external storage.
     */
    public void tinker(){
        TinkerInstaller.onReceiveUpgradePatch(appliction.getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath()+"/tinker/patch.apk");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        getActs().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getActs().remove(activity);
    }
}
