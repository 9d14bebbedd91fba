/*
 * Hosts the main taxi screen: a map, a slide-out menu and a fragment manager that owns the screen
 * content. onCreate hands this activity to the fragment manager, HTTP data center, TCP manager and
 * location helper, and onDestroy detaches and shuts them down. Each location fix updates the
 * shared city parameter, the user's marker, the compass-driven marker and the offline map for the
 * current city. TCP responses go to the current fragment, with login clashes forcing the main
 * fragment and a dialog. The APK update check started in onCreate ends in onResponseSuccess with
 * an install, a dialog or a background download.
 */
package com.dalrolix.furong.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.location.LocationHelper;
import com.dalrolix.furong.amap.navi.ArriveNavi;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.broadcast.InternetBroadcast;
import com.dalrolix.furong.broadcast.alarm.manager.TaxiAlarmManager;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.SensorEventHelper;
import com.dalrolix.furong.commen.helper.TaxiHelper;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.service.UpdateService;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.ApkUpdateInterface;
import com.dalrolix.furong.tcp.request.ApkUpdateRequest;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.CommonUtils;
import com.dalrolix.furong.utils.FileMd5Util;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.WindowUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.furong.view.dialog.LoginClashDialog;
import com.dalrolix.furong.view.dialog.UpdateDialog;
import com.dalrolix.furong.view.widget.MenuDrawer;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.File;
import java.util.ArrayList;

public class TaxingMainActivity extends BaseActivity implements
        AMapLocationListener, TcpManager.TcpListener, ApkUpdateInterface, OfflineMapManager.OfflineMapDownloadListener {

    private MapView taxi_mapView;
    // 标志是否是首次定位
    private boolean isLocationFirst;
    private MenuDrawer homeMenuDrawer;
    /**
     * Static handle set at the end of onCreate and cleared in onDestroy, so getActivity returns
     * null before creation and after destruction.
     */
    private static TaxingMainActivity actRef;


    private InternetBroadcast internetBroadcast;

    /**
     * Created lazily on the first login clash and reused for later ones; dismissed in onDestroy if
     * it was ever created.
     */
    private LoginClashDialog loginClashDialog;

    /**
     * Reports progress through onDownload because this activity is passed as its listener;
     * stopped, destroyed and nulled in onDestroy, which is why onLocationChanged checks it for
     * null.
     */
    private OfflineMapManager offlineMapManager;

    /**
     * 方向传感器
     */
    private SensorEventHelper mSensorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are set up and the welcome fragment is shown before the map exists, so the
        // first screen comes from the fragment manager.
        super.onCreate(savedInstanceState);
        LogUtils.d("taxi main activity oncreate");
        setContentView(R.layout.taxi_activity_main);

        TaxingFragmentMgr.getInstance().initMgr(this);
        TaxingFragmentMgr.getInstance().showWelcome();
        HttpDataCenter.getInstance().setTaxiMainApkUpdateInformation(this);
        TcpManager.getInstance().addTcpListener(this);

        // initView must run before setUpMap, since it assigns taxi_mapView and forwards the saved
        // state to the map's own onCreate.
        initView(savedInstanceState);

        TaxiMapHelper.setUpMap(taxi_mapView);
        ArriveNavi.getInstance().init(this);

        LocationHelper.addLocationListener(this);

        // Places the marker at the cached position right away, before any new fix arrives.
        TaxiMarkerHelper.setMyMarker(LocationCache.getInstance().getMyLat(),
                LocationCache.getInstance().getMyLng());

        offlineMapManager = new OfflineMapManager(this, this);
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();

        // Publishing the static reference here means any code calling getActivity during the steps
        // above still sees null.
        actRef = this;
        startIternetBroadcast();
        // The result arrives asynchronously in onResponseSuccess tagged with APK_UPDATE_MAIN, or
        // in onErrear on failure.
        HttpDataCenter.getInstance().updateApk(HttpDataCenter.APK_UPDATE_MAIN);// 更新
    }
    

    /**
     * Looks up the views, starts the map view's lifecycle and sizes the side menu from the window
     * width.
     */
    private void initView(Bundle savedInstanceState) {

        mToolBar = (ToolBar) findViewById(R.id.taxi_toolBar);
        taxi_mapView = (MapView) findViewById(R.id.taxi_mapView);
        taxi_mapView.onCreate(savedInstanceState);

        homeMenuDrawer = (MenuDrawer) findViewById(R.id.homeMenuDrawer);
        View menu = findViewById(R.id.menu);
        ViewGroup.LayoutParams layoutParams = menu.getLayoutParams();
        // Integer division happens before the multiply: a 1085 px window gives 1085 / 10 = 108,
        // then 108 * 8 = 864 px, slightly under 80 percent.
        layoutParams.width = (WindowUtils.getWindowWidth() / 10) * 8;
        menu.setLayoutParams(layoutParams);
    }

    /**
     * Registers for connectivity changes; the receiver is unregistered in onDestroy.
     */
    private void startIternetBroadcast() {
        internetBroadcast = new InternetBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcast, filter);
    }


    public MenuDrawer getMenuDrawer() {
        return homeMenuDrawer;
    }

    public static TaxingMainActivity getActivity() {
        return actRef;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment manager gets the key first; this activity acts only when it returns false,
        // and returns true whenever the key was consumed by either.
        if(!TaxingFragmentMgr.getInstance().onKeyUp(keyCode, event)){
            // The menu key toggles the drawer only when neither the guide nor the welcome fragment
            // is showing; every other key falls through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_MENU
                    && !TaxingFragmentMgr.getInstance().isShowGuide()
                    && !TaxingFragmentMgr.getInstance().isShowWelcome()) {
                homeMenuDrawer.toggleMenu();
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is tried on the fragment first, then closes an open drawer, and only then asks
        // ApplicationControl whether to exit; if checkExit returns false nothing further happens.
        if(!TaxingFragmentMgr.getInstance().onBackPressed()){
            if (homeMenuDrawer.isMenuOpen()) {
                homeMenuDrawer.closeMenu();
            } else if (ApplicationControl.getInstance().checkExit()) {
                // Exiting stops the daemon service, finishes the activity and then ends the whole
                // process.
                DaemonService.Stop();
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with a scale-and-fade exit for every finish call.
        overridePendingTransition(0, R.anim.window_out_scale_alpha);
    }

    @Override
    protected void onResume() {
        // The null check covers a resume before onCreate has built the helper.
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        super.onResume();
        taxi_mapView.onResume();
    }

    @Override
    protected void onPause() {
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            // Dropping the marker while paused keeps the sensor helper from holding it;
            // onLocationChanged hands it back only while isLocationFirst is still false.
            mSensorHelper.setCurrentMarker(null);
        }
        super.onPause();
        taxi_mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        taxi_mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached before the TCP manager is released so no callback reaches this
        // activity during shutdown.
        HttpDataCenter.getInstance().removeTaxiMainApkUpdateInformation();
        TcpManager.getInstance().removeTcpListener(this);
        TcpManager.getInstance().release();
        TaxiMarkerHelper.doExit();
        TaxiMapHelper.doExit();
        // Marker and map helpers exit before the map view itself is destroyed.
        taxi_mapView.onDestroy();
        LocationHelper.removeLocationListener(this);

        TaxiHelper.doExit();
        TaxiAlarmManager.doExit();
        TaxingFragmentMgr.doExit();
        actRef = null;
        ApplicationControl.getInstance().exit();

        // The null check guards against destroy running without startIternetBroadcast having
        // registered the receiver.
        if (internetBroadcast != null) {
            unregisterReceiver(internetBroadcast);
        }
        internetBroadcast = null;
        if (loginClashDialog != null) {
            loginClashDialog.dismiss();
        }
        if (offlineMapManager != null) {
            offlineMapManager.stop();
            offlineMapManager.destroy();
            offlineMapManager = null;
        }

        LogUtils.d("taxi main activity ondestory");
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // When the district name contains "区" the city name is published as Params.city; otherwise
        // the district name itself is used as the city.
        if (location.getDistrict().contains("区")) {
            Params.city = location.getCity();
        } else {
            Params.city = location.getDistrict(); //区级定位
        }
        // A connectivity change sets the flag elsewhere; the first fix afterwards recenters the
        // map at zoom 16 on the cached position, not this fix, and clears the flag so this happens
        // once per change.
        if (AccountCache.getInstance().isInternetChange()) {
            TaxiMapHelper.setMapCenter(LocationCache.getInstance()
                            .getMyLatLng(),
                    16.0F);
            AccountCache.getInstance().setInternetChange(false);
        }

        TaxiMarkerHelper.setMyMarker(location.getLatitude(),
                location.getLongitude());

        // The sensor helper only gets the marker on the first fix where TaxiMarkerHelper has one;
        // if none exists yet, the next fix tries again.
        if (!isLocationFirst) {
            if (TaxiMarkerHelper.getMyMarker() != null) {
                isLocationFirst = true;
                mSensorHelper.setCurrentMarker(TaxiMarkerHelper.getMyMarker());
            }
        }

        //离线地图 data
        if(location != null && location.getErrorCode() ==0 ){
            String cityCode = location.getCityCode();
            if(!TextUtils.isEmpty(cityCode)&&offlineMapManager!=null){
                ArrayList<OfflineMapCity>  downloadingList =   offlineMapManager.getDownloadingCityList();
                ArrayList<OfflineMapCity>  downloadedlList =   offlineMapManager.getDownloadOfflineMapCityList();
                // A city is queued for download only if it is neither in progress nor already
                // downloaded.
                if(!isDownloading(downloadingList , cityCode) && !isDownloaded(downloadedlList ,cityCode)){
                    try {
                        offlineMapManager.downloadByCityCode(location.getCityCode());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
                // For a city already downloaded an update is requested on every fix with that city
                // code.
                if(isDownloaded(downloadedlList ,cityCode)){
                    try {
                        offlineMapManager.updateOfflineCityByCode(cityCode);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns true if any downloaded city has exactly the given code; an empty list gives false.
     */
    private boolean isDownloaded(ArrayList<OfflineMapCity> downloaded ,String code){
        for (OfflineMapCity city : downloaded) {
            if(TextUtils.equals(city.getCode() ,code )){
                LogUtils.d("离线地图已下载完成:"+code);
                return true;
            }
        }
        LogUtils.d("离线地图没有下载完成:"+code);
        return false;
    }

    /**
     * Only the first city whose code matches is examined: its state decides the result and the
     * loop does not continue. A matching city with state 3 returns false, so onLocationChanged may
     * request its download again; no match at all also gives false.
     */
    private boolean isDownloading(ArrayList<OfflineMapCity> downloading , String code){
        for (OfflineMapCity city : downloading) {
            if(TextUtils.equals(city.getCode() ,code )){
                int state  = city.getState();
                LogUtils.d("离线地图正在下载:"+code+"  "+	state);
                if(state == 6 ||
                        state == 0 ||
                        state == 1 ||
                        state == 2 ||
                        state == 4){
                    return true;
                }
                return false;
            }
        }
        LogUtils.d("离线地图没有下载中:"+code);
        return false;
    }
    @Override
    public void onConnect() {
        // Tells the current fragment that the TCP link is up; with no fragment shown, the event is
        // dropped.
        if(TaxingFragmentMgr.getInstance().getCurrentFragment() != null){
            TaxingFragmentMgr.getInstance().getCurrentFragment().onConnect(true);
        }
    }

    @Override
    public void onDisConnect() {
        dismissLoadingDialog();
    }

    @Override
    public void onRecv(Resp.Response resp) {
        // LOGIN, ORDER_CHANGE and ORDER_PUSHS have no break, so each is acknowledged with feedback
        // and then falls into the ORDER_OVERTME case, which only forwards the response to the
        // current fragment.
        switch (resp.head.cmd) {
            case Cmd.LOGIN:
            case Cmd.ORDER_CHANGE:
            case Cmd.ORDER_PUSHS:
                TcpManager.getInstance().feedback(resp);
            case Cmd.ORDER_OVERTME:
                if (TaxingFragmentMgr.getInstance().getCurrentFragment() != null) {
                    TaxingFragmentMgr.getInstance().getCurrentFragment().onResp(resp);
                }
                break;
            case Cmd.LOGIN_CLASH:
                // A login clash is acknowledged, the main fragment is brought up if another
                // fragment is current, and the shared clash dialog is shown.
                TcpManager.getInstance().feedback(resp);
                onStart();
                if (!(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment)) {
                    TaxingFragmentMgr.getInstance().showMain();
                }

                if (loginClashDialog == null) {
                    loginClashDialog = new LoginClashDialog(this);
                }
                loginClashDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponseSuccess(int what, int positon, String response) {
        // Only a successful update check for the main screen position is handled; every other
        // result is ignored.
        switch (what) {
            case HttpDataCenter.APKUPDATE_SUCCESS:
                if (positon == HttpDataCenter.APK_UPDATE_MAIN) {
                    ApkUpdateRequest info = HttpDataCenter
                            .getInstance()
                            .getGson()
                            .fromJson(response,
                                    new TypeToken<ApkUpdateRequest>() {
                                    }.getType());
                    // Any nonzero isforce takes the forced branch. Both branches act only when
                    // info.version is greater than 139, and both install an already downloaded
                    // temporary APK when its MD5 matches info.md5.
                    if (info.isforce == 0) {
                        if (info.version > 139) {
                            File apkFile = FileUtils.getTempApkFile();
                            if (apkFile.exists()) {
                                String md5 = FileMd5Util
                                        .getFileMD5String(apkFile);
                                if (TextUtils.equals(md5, info.md5)) {
                                    CommonUtils.install(
                                            apkFile,
                                            ApplicationControl.getInstance()
                                                    .getAppliction());
                                } else {
                                    // Without a usable APK, a non-forced update lets the user
                                    // decide through the dialog, which is built on the static
                                    // activity reference.
                                    UpdateDialog dialog = new UpdateDialog(
                                            getActivity());
                                    dialog.setUpdateInfo(info);
                                    dialog.show();
                                }
                            } else {
                                UpdateDialog dialog = new UpdateDialog(
                                        getActivity());
                                dialog.setUpdateInfo(info);
                                dialog.show();
                            }

                        }
                    } else {
                        if (info.version > 139) {
                            File apkFile = FileUtils.getTempApkFile();
                            if (apkFile.exists()) {
                                String md5 = FileMd5Util
                                        .getFileMD5String(apkFile);
                                if (TextUtils.equals(md5, info.md5)) {
                                    CommonUtils.install(
                                            apkFile,
                                            ApplicationControl.getInstance()
                                                    .getAppliction());
                                } else {
                                    // For a forced update without a matching APK, the download
                                    // from info.url starts in the background with no dialog.
                                    UpdateService.start(info.url);
                                }
                            } else {
                                UpdateService.start(info.url);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrear(int isToast) {
        // /网络请求失败
        if (isToast == HttpDataCenter.ERRER_TOST) {
            ToastUtils.showConnectErrorToast();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        // Status codes are those the offline map manager reports; every status is only logged
        // except 101, which also pauses all offline downloads.
        switch (status) {
            case 4:
                LogUtils.d("离线地图 success: "+completeCode+"%,"+	downName)	;
                break;
            case 0:
                LogUtils.d("离线地图 download: "+	completeCode+"%,"+	downName)	;
                break;
            case 1:
                LogUtils.d("离线地图 unzip: "+	completeCode+"%,"+	downName)	;
                break;
            case 2:
                LogUtils.d("离线地图 WAITING: "+	completeCode+"%,"+	downName)	;
                break;
            case 3:
                LogUtils.d("离线地图 pause: "+	completeCode+"%,"+	downName)	;
                break;
            case -1:
                LogUtils.d("离线地图 download:  ERROR "+downName)	;
                break;
            case 102:

                LogUtils.d("离线地图 download:  EXCEPTION_AMAP "+downName)	;
                break;
            case 101:
                LogUtils.d("离线地图 download:  EXCEPTION_NETWORK_LOADING "+	downName)	;
                offlineMapManager.pause();
                break;
            case 103:

                LogUtils.d("离线地图 download:  EXCEPTION_SDCARD "+downName)	;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String mapName) {
        LogUtils.d("离线地图 checkupdate: "+hasNew +" "+ 	mapName);
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {

    }
}
