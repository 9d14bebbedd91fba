/*
 * Keeps one static AMap location client that reports continuous high-accuracy fixes every 5000 ms,
 * caches each good fix and passes it on to registered listeners. startLocation builds the client
 * on its first call, with a single LocationHelper instance as its callback. doExit stops and
 * destroys the client and drops the listener registry, so the next startLocation builds a fresh
 * client. All state is static and shared by every caller. Listeners are keyed by their hashCode,
 * so two listeners with equal hash codes take the same slot and the later one replaces the
 * earlier.
 */
package com.dalrolix.furong.amap.location;

import android.support.v4.util.SparseArrayCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.utils.LogUtils;

public class LocationHelper implements AMapLocationListener {

    /**
     * 定位客户端
     */
    private static AMapLocationClient mLocationClient = null;
    
    /**
     * The single instance that receives client callbacks and forwards them to every entry in
     * listeners.
     */
    private static AMapLocationListener listener;
    
    private static SparseArrayCompat<AMapLocationListener> listeners;
    
    /**
     * Stops the client first, then clears the registry; callers must register their listeners
     * again after this.
     */
    public static void doExit() {
        stopLocation();
        if(listeners!=null) {
            listeners.clear();
            listeners = null;
        }
        listener = null;
    }
    
    private static AMapLocationListener getListener() {
        if(listener==null) {
            listener = new LocationHelper();
        }
        return listener;
    }

    private static SparseArrayCompat<AMapLocationListener>  getListeners() {
        if(listeners==null) {
            listeners = new SparseArrayCompat<>();
        }
        return listeners;
    }
    
    /**
     * Adding the same object twice keeps one entry, because the key is its hashCode.
     */
    public static void addLocationListener(AMapLocationListener listener) {
        getListeners().put(listener.hashCode(), listener);
    }
    
    public static void removeLocationListener(AMapLocationListener listener) {
        getListeners().remove(listener.hashCode());
    }
    
    public static void startLocation() {

        // Options are applied only when the client is created; a repeat call just restarts the
        // existing client with the options it already has.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(ApplicationControl.getInstance().getAppliction());
            // 设置定位监听
            mLocationClient.setLocationListener(getListener());
            // 定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            // 设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            // 设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            // 设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            // 给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

        mLocationClient.startLocation();
        LogUtils.d("locationchange", "start");
    }

    /**
     * onDestroy releases the client, and nulling the field makes the next startLocation build a
     * new one.
     */
    private static void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A null fix or one with a nonzero error code is dropped whole: it is neither cached nor
        // forwarded.
        if (null != aLocation && aLocation.getErrorCode() == 0) {
            // The cache is updated before the listeners run, so a listener that reads
            // LocationCache sees this fix.
            LocationCache.getInstance().setAMapLocation(aLocation);
            LocationCache.getInstance().saveMyLocation();
            LocationCache.getInstance().setLocalPoiInfoVo(new PoiInfoVo(aLocation));
            LogUtils.d("locationchange",aLocation.getAddress());
            // SparseArrayCompat keeps its keys in ascending order, so listeners are called in
            // order of hash code, not in order of registration.
            SparseArrayCompat<AMapLocationListener> listeners = getListeners();
            for(int i = 0;i<listeners.size();i++) {
                listeners.valueAt(i).onLocationChanged(aLocation);
            }
        }
    }
}
