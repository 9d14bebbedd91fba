/*
 * Wraps the application's shared preferences for two settings, a first-boot flag and the bus
 * refresh interval, behind a synchronized, lazily created singleton. Getters read preferences on
 * every call, so nothing is cached in memory. Setters write in the background with apply.
 */
package com.dalrolix.furong.commen.cache;

import android.content.SharedPreferences;

import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.control.ApplicationControl;

public class SettingCache {
    private static SettingCache instance;
    private SharedPreferences defaultSharedPreferences;
    private static final String FIRSTBOOT = "firstBoot";
    private static final String BUS_REFRESH = "bus_refresh";

    public static synchronized SettingCache getInstance() {
        if (instance == null) {
            instance = new SettingCache();
        }
        return instance;
    }

    public static void destoryInstance() {
        instance = null;

    }

    private SettingCache() {
        defaultSharedPreferences = ApplicationControl.getInstance().getPreferences();
    }


    public void setFirstBoot(boolean firstBoot) {
        defaultSharedPreferences.edit().putBoolean(FIRSTBOOT, firstBoot).apply();
    }

    /**
     * Returns true until setFirstBoot has stored a value.
     */
    public boolean isFirstBoot() {
        return defaultSharedPreferences.getBoolean(FIRSTBOOT, true);
    }

    /**
     * Returns REFRESH_30 when nothing is stored; any stored int, including REFRESH_MANUAL, is
     * returned as is.
     */
    public int getBusRefresh() {
        return defaultSharedPreferences.getInt(BUS_REFRESH, Consts.BusRefresh.REFRESH_30);
    }

    public void setBusRefresh(int busRefresh) {
        defaultSharedPreferences.edit().putInt(BUS_REFRESH, busRefresh).apply();
    }
}
