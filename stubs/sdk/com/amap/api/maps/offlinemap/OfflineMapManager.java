// Stand-in for the AMap SDK's OfflineMapManager. There are no map servers here: a city asked for is
// "downloaded" at once (state 4, success, 100%) and reported to the listener; updates find nothing new.
package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

public class OfflineMapManager {

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private static final int SUCCESS = 4;

    private final OfflineMapDownloadListener listener;
    private final ArrayList<OfflineMapCity> downloaded = new ArrayList<>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever left downloading. */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        return new ArrayList<>();
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return new ArrayList<>(downloaded);
    }

    public void downloadByCityCode(String cityCode) throws AMapException {
        for (OfflineMapCity c : downloaded) {
            if (c.getCode().equals(cityCode)) {
                return;
            }
        }
        downloaded.add(new OfflineMapCity(cityCode, SUCCESS));
        listener.onDownload(SUCCESS, 100, cityCode);
    }

    public void updateOfflineCityByCode(String cityCode) throws AMapException {
        listener.onCheckUpdate(false, cityCode);
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
