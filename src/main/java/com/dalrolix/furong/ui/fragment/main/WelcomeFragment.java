/*
 * Splash screen that starts SDK, location, push and TCP setup on a background AsyncTask and shows
 * an advertising image through Glide, with the welcome drawable as fallback. After five seconds it
 * routes onward. If a login reply arrives through onResp before then, it may store an unfinished
 * order; run then copies that order into TaxiHelper's order and opens the matching trip screen.
 * Without an order, run opens the guide on first boot and the main screen otherwise. The fragment
 * removes itself in both cases.
 */
package com.dalrolix.furong.ui.fragment.main;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.location.LocationHelper;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.cache.SettingCache;
import com.dalrolix.furong.commen.helper.AdvertisementHelper;
import com.dalrolix.furong.commen.helper.TaxiHelper;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.tcp.SocketDataCenter;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.DeviceUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.tencent.bugly.crashreport.CrashReport;

public class WelcomeFragment extends TaxiBaseFragment implements Runnable{

    /**
     * Posts run once; onDestroyView removes the callback so a pending run cannot navigate after
     * the view is gone.
     */
    private Handler mHandler;
    private static final String CRASH_ID = "YOUR_BUGLY_APP_ID";
    private Pojo.Order order;

    @Override
    protected void initializeView() {
        TouchHelper.onTouch(contentView);
        // The setup runs off the main thread while the delay counts down.
        new Async().execute();

        ImageView welcomeView = (ImageView)findViewById(R.id.welcomeView);
        Glide.with(this)
                .load(Params.EVENT_ADVERTISE_URL)
                .placeholder(R.drawable.welcome)
                .error(R.drawable.welcome)
                .into(welcomeView);
        mHandler = new Handler();
        // 5 * 1000 = 5000 ms; at that moment run decides from whether a login reply has set order.
        mHandler.postDelayed(this,5 * 1000);
    }


    @Override
    public boolean onResp(Resp.Response resp) {
        switch(resp.head.cmd){

            // Cmd.LOGIN is the login reply. The order is kept only when the code is 0, otherwise it
            // stays null and run() goes to the main screen.
            case Cmd.LOGIN:
                // The reply is handed back to TcpManager before its body is read.
                TcpManager.getInstance().feedback(resp);
                //登录
                if( resp.body.loginRespBody.commonRespBody.code == 0){

                    order = resp.body.loginRespBody.order;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onConnect(boolean connect) {
        return false;
    }

    @Override
    public boolean overTime(Req.Request request) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(this);
        mHandler = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_welcome;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    public void run() {

        // Only a toast is shown; routing continues without a network.
        if (!DeviceUtils.isNetWorking()){
            ToastUtils.showShortToast(R.string.toast_network_no_connect);

        }

        if(order == null){
            TaxingFragmentMgr.getInstance().removeFragment(this);
            if (SettingCache.getInstance().isFirstBoot()) {
                TaxingFragmentMgr.getInstance().showGuide();
            } else {
                TaxingFragmentMgr.getInstance().showMain();
            }
        }else{
            // Copies the server order into TaxiHelper's order; the server's toLat and toLng become
            // EndLat and EndLng.
            TaxiOrder taxiOrder = TaxiHelper.get();
            taxiOrder.setId(order.id);
            taxiOrder.setFromLat(order.fromLat);
            taxiOrder.setFromLng(order.fromLng);
            taxiOrder.setCar(order.car);
            taxiOrder.setEndLat(order.toLat);
            taxiOrder.setEndLng(order.toLng);
            // Status 0 opens the waiting-for-answer screen with a 60 countdown, 1 and 2 keep their
            // number, 4 becomes 7, and 5 opens the ended screen. Any other value, such as 3, opens
            // no screen but still centres the map and removes this fragment.
            switch (order.status){
                case 0: //待应答
                    taxiOrder.setTimeCount(order.timeStamp);
                    taxiOrder.setCountDown(60);
                    LogUtils.d("timestamp",order.timeStamp);
                    TaxingFragmentMgr.getInstance().showWaitForAnswer(taxiOrder);
                    break;
                case 1:
                    taxiOrder.setStatus(1);
                    TaxingFragmentMgr.getInstance().showWaitForArrived(taxiOrder);
                    TaxiMarkerHelper.doExit();
                    break;
                case 2:
                    taxiOrder.setStatus(2);
                    TaxingFragmentMgr.getInstance().showWaitForArrived(taxiOrder);
                    TaxiMarkerHelper.doExit();
                    break;
                case 4:
                    taxiOrder.setStatus(7);
                    TaxingFragmentMgr.getInstance().showWaitForArrived(taxiOrder);
                    TaxiMarkerHelper.doExit();
                    break;
                case 5:
                    taxiOrder.setStatus(5);
                    TaxingFragmentMgr.getInstance().showEnded(taxiOrder);
                    TaxiMarkerHelper.doExit();
                    break;
            }
            // Centres on the stored user position at zoom 16.
            TaxiMapHelper.setMapCenter(LocationCache.getInstance().getMyLatLng(),16);
            TaxingFragmentMgr.getInstance().removeFragment(this);

        }

    }


    class Async extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            // Every call here runs on the worker thread and uses mAttachAct as the context.
            ShareSDK.initSDK(mAttachAct);
            CrashReport.initCrashReport(mAttachAct, CRASH_ID, false); //bugly
            PushManager.getInstance().initialize(mAttachAct.getApplicationContext());
            // Sets 5000 ms connect and read timeouts for AMap service requests.
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            try {
                MapsInitializer.initialize(mAttachAct);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            LocationHelper.startLocation();
            DaemonService.Start();
            AccountCache.getInstance().initVersionCode(mAttachAct);
            // Called only for its side effect of creating the instance before TcpManager starts.
            SocketDataCenter.getInstance();
            // The address must be set by initializer before start.
            TcpManager.getInstance().initializer(Params.IP, Params.PORT);
            TcpManager.getInstance().start();
            AdvertisementHelper.loadAdvisement();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
        }
    }

}
