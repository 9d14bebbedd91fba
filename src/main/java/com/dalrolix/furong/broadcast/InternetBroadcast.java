/*
 * Reacts to connectivity broadcasts by checking the active network. When a network exists, it
 * restarts location and, for Wi-Fi or mobile, sets AccountCache's internet-change flag. With no
 * network, it shows a toast and, if the current taxi fragment is TaxingMainFragment, calls its
 * showTaxiPro and TaxiMarkerHelper.removeNoCar.
 */
package com.dalrolix.furong.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrolix.furong.amap.location.LocationHelper;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;

public class InternetBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // A null active network means there is no connection at all. isConnected is not checked,
        // so a non-null network may still be connecting.
        if (mNetworkInfo != null) {
            LogUtils.d("网络有连接");
            //有网络,启用定位的功能
            LocationHelper.startLocation();
            // Network types other than Wi-Fi and mobile still restart location but leave the flag
            // unchanged.
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                AccountCache.getInstance().setInternetChange(true);
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                AccountCache.getInstance().setInternetChange(true);
            }
        } else {
            LogUtils.d("网络无连接");
            ToastUtils.showShortToast("网络无连接");
            // Acts only when TaxingFragmentMgr reports TaxingMainFragment as its current fragment.
            // Any other screen just gets the toast.
            if (TaxingFragmentMgr.getInstance().getCurrentFragment() != null
                    && TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment) {
                TaxingMainFragment mianFragment = (TaxingMainFragment) TaxingFragmentMgr.getInstance()
                        .getCurrentFragment();
                mianFragment.showTaxiPro();
                TaxiMarkerHelper.removeNoCar();
            }
        }
    }

}
