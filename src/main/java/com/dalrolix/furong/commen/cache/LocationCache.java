/*
 * Keeps the device's last known location and a chosen pickup position as a lazily created
 * singleton. The constructor restores latitude, longitude, city and city code from default shared
 * preferences, falling back to fixed defaults. setAMapLocation refreshes these values from an AMap
 * fix, and saveMyLocation writes them back. The pickup getters fall back to the device coordinates
 * while unset, and the city getters substitute defaults for missing names.
 */
package com.dalrolix.furong.commen.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.utils.DeviceUtils;

/**
 * Description: 定位缓存
 */
public class LocationCache {

    private static LocationCache instance;
    private double mLat; //用户纬度
    private double mLng;

    /**
     * 0 marks the value as not chosen; the getrLat and getrLng getters then return the device
     * coordinate instead.
     */
    private double rLat = 0; //叫车位置纬度
    private double rLng;        //叫车位置经度

    private String city;
    private String cityCode;
    private static final String LAT = "mLat";
    private static final String LNG = "mLng";
    private static final String CITY = "city";
    private static final String CITYCODE = "cityCode";
    private SharedPreferences defaultSharedPreferences;
    /**
     * Static, so it survives destoryInstance and keeps its value for the whole process.
     */
    public static boolean isFirstTaxiMain = true; //是否还没选择过用车位置

    /**
     * Null until setLocalPoiInfoVo is called; isLocationInit reports only whether it is non-null.
     */
    private PoiInfoVo localPoiInfoVo;

    public static LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }
        return instance;
    }

    private LocationCache() {

        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationControl.getInstance().getAppliction());
        // Stored as floats, so both read as 0 when nothing has been saved.
        mLat = defaultSharedPreferences.getFloat(LAT, 0);
        mLng = defaultSharedPreferences.getFloat(LNG, 0);
        city = defaultSharedPreferences.getString(CITY, "长沙");
        cityCode = defaultSharedPreferences.getString(CITYCODE, "0731");

    }

    public static void destoryInstance() {
        instance = null;

    }

    public void setAMapLocation(AMapLocation aLocation) {
        // Updates memory only; nothing is persisted until saveMyLocation is called.
        city = aLocation.getCity();
        cityCode = aLocation.getCityCode();
        mLat = aLocation.getLatitude();
        mLng = aLocation.getLongitude();

    }

    public void saveMyLocation() {
        // The doubles are narrowed to float, so coordinates read back at the next creation lose
        // precision beyond roughly seven significant digits.
        defaultSharedPreferences.edit().putFloat(LAT, (float) mLat)
                .putFloat(LNG, (float) mLng)
                .putString(CITYCODE, cityCode)
                .putString(CITY, city)
                .apply();
    }

    public void setMyLat(double mLat) {
        this.mLat = mLat;
    }

    public void setMyLng(double mLng) {
        this.mLng = mLng;
    }

    public LatLng getMyLatLng() {
        return new LatLng(mLat, mLng);
    }

    public double getMyLat() {
        return mLat;
    }

    /**
     * Each axis falls back on its own, so a set rLat with an rLng still at 0 pairs the pickup
     * latitude with the device longitude.
     */
    public double getrLat() {
        if (rLat == 0) {
            return mLat;
        }
        return rLat;
    }

    public double getrLng() {
        if (rLng == 0) {
            return mLng;
        }
        return rLng;
    }

    public void setrLat(double rLat) {
        this.rLat = rLat;
    }

    public void setrLng(double rLng) {
        this.rLng = rLng;
    }

    public double getMyLng() {
        return mLng;
    }


    public PoiInfoVo getLocalPoiInfoVo() {
        return localPoiInfoVo;
    }

    public void setLocalPoiInfoVo(PoiInfoVo localPoiInfoVo) {
        this.localPoiInfoVo = localPoiInfoVo;
    }


    /**
     * Returns the stored name unchanged, or a fixed default that keeps the suffix character which
     * getCity strips.
     */
    public String getAdCity() {
        if(city!=null&&!TextUtils.isEmpty(city)) {
            return city;
        }else {
            return "长沙市";
        }
    }

    /**
     * Removes one trailing 市 so the result matches the suffix-free default. A name without that
     * suffix is returned as is, and a null or empty name yields the default.
     */
    public String getCity() {
        if(city!=null&&!TextUtils.isEmpty(city)) {
            if(city.endsWith("市")){
                return city.substring(0, city.length() - 1);
            } else  {
                return city;
            }
        }else {
            return "长沙";
        }
    }
    /**
     * Only null is replaced, not an empty string. An emulator gets the same fixed code the
     * constructor uses as its default, a device gets "", and the replacement is kept in the field.
     */
    public String getCityCode() {
        if (cityCode == null) {
            if (DeviceUtils.isEmulator())
                cityCode = "0731";
            else
                cityCode = "";
        }
        return cityCode;
    }

    public boolean isLocationInit() {
        if (localPoiInfoVo == null) {
            return false;
        }
        return true;
    }



}
