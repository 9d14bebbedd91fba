/*
 * Drives the main ride-hailing map screen: the user drags the map under a center pin to choose a
 * pickup point, picks a destination, then requests a taxi. Each camera stop with the pin visible
 * starts an AMap reverse geocode whose first POI becomes the pickup in TaxiHelper and
 * LocationCache, and each new pickup starts a nearby-car search whose reply drives the car markers
 * and the no-car state of the call button. Choosing a destination hides the pin and shows the
 * order button with start and end markers, and dismisGetCar undoes that state. Order-creation and
 * login replies arrive through the TaxiMainInterface callbacks and hand off to TaxingFragmentMgr
 * screens, while a repeating alarm runs only between onResume and onStop.
 */
package com.dalrolix.furong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.location.LocationHelper;
import com.dalrolix.furong.amap.maker.helper.MoveCarVoUtils;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.broadcast.alarm.TaxiAlarmReceiver;
import com.dalrolix.furong.broadcast.alarm.manager.TaxiAlarmManager;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.control.ActivityController;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.commen.helper.TaxiHelper;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.helper.UIThreadHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.TaxiMainInterface;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.ui.activity.POISearchActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.BitmapUtils;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.DeviceUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.MapUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.furong.view.panel.TaxiFromPanel;
import com.dalrolix.furong.view.panel.TaxiLocationLogoPanel;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.util.ArrayList;
import java.util.List;

public class TaxingMainFragment extends TaxiBaseFragment implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener, TaxiAlarmReceiver.OnRoundCarListener, AMapLocationListener, TaxiMainInterface {

    private TaxiFromPanel taxiFromPanel;
    private TaxiLocationLogoPanel taxi_locaationP;
    private Button taxiPanel_layer;
    private ImageView taxi_mapIcon, topbar_local, taxi_map_deletl;
    /**
     * The center pin, whose visibility is the mode switch read by onCameraChangeFinish: visible
     * means the user is choosing a pickup, gone means a destination is set and the order button is
     * shown.
     */
    private View taxi_location_anim;

    private GeocodeSearch geocoderSearch;
    /**
     * Last finished camera position; its target becomes the pickup coordinate and is the point
     * queried again when a reverse geocode fails.
     */
    private CameraPosition mPosition;
    /**
     * isRequest false makes the next camera stop skip the reverse geocode, and that stop sets it
     * back to true; isPosition limits the destination-state zoom-out to once until the pin is
     * shown again.
     */
    private boolean isRequest, isPosition;
    /**
     * Broadcast intent for TaxiAlarmReceiver, built in initializeView and reused to both schedule
     * and cancel the same alarm.
     */
    private Intent roundCarIntent;

    private TranslateAnimation upAnimation;
    private TranslateAnimation downAnimation;

    /**
     * Start and end markers added for a chosen destination, kept so clearFromAndToMark can remove
     * exactly these without touching the car markers.
     */
    private List<Marker> listShowMarker;

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_fragment_main;
    }

    @Override
    public void onReq() {
        // Asks the server for cars near the current pickup; the reply comes back through
        // onResponseSuccess with RADIUS_SUCCESS.
        HttpDataCenter.getInstance().serchSideCar();
    }

    @Override
    protected void initializeView() {
        // Registers as the callback target first, so replies to the searches started below are
        // delivered here.
        HttpDataCenter.getInstance().setTaxiMainInterface(this);
        isRequest = true;
        TaxiMarkerHelper.setMyMarker(LocationCache.getInstance().getMyLat(), LocationCache.getInstance().getMyLng());
        taxi_locaationP = (TaxiLocationLogoPanel) findViewById(R.id.taxi_locaationP);
        taxi_locaationP.setOnClickListener(this);

        taxi_mapIcon = (ImageView) findViewById(R.id.taxi_mapIcon);
        taxi_location_anim = findViewById(R.id.taxi_location_anim);
        // Measuring with UNSPECIFIED specs gives the pin its natural height before layout has run;
        // the bottom padding then adds that height to a fixed offset, e.g. a 60 px view with a 156
        // px offset gets 216 px of bottom padding.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        taxi_location_anim.measure(w, h);
        taxi_location_anim.setPadding(0, 0, 0, ResourceHelper.getDimensionPixelOffset(R.dimen.dp_52) + taxi_location_anim.getMeasuredHeight());

        // !!!!注意 ，y轴的坐标和 y方向相反
        upAnimation = new TranslateAnimation(0, 0, 0, -20);
        downAnimation = new TranslateAnimation(0, 0, -20, 0);
        // Together the two 150 ms animations make the pin hop 20 px up and back;
        // onCameraChangeFinish starts the second one 150 ms after the first.
        upAnimation.setDuration(150);
        downAnimation.setDuration(150);

        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        taxiPanel_layer = (Button) findViewById(R.id.taxiPanel_layer);
        taxiPanel_layer.setOnClickListener(this);

        findViewById(R.id.taxi_map_addl).setOnClickListener(this);
        taxi_map_deletl = (ImageView) findViewById(R.id.taxi_map_deletl);
        taxi_map_deletl.setOnClickListener(this);
        topbar_local = (ImageView) findViewById(R.id.topbar_local);
        topbar_local.setOnClickListener(this);

        taxiFromPanel = (TaxiFromPanel) findViewById(R.id.taxiFromPanel);
        taxiFromPanel.setTargetFragment(this, taxi_locaationP);

        // Seeds mPosition with the device location, so a failed first reverse geocode has a point
        // to query again.
        mPosition = new CameraPosition.Builder().target(LocationCache.getInstance().getMyLatLng()).build();
        TaxiMapHelper.getMap().setOnCameraChangeListener(this);
        TaxiMapHelper.setMapCenter(LocationCache.getInstance().getMyLatLng(), 16.0f);

        // Resolves the device location to a first pickup name right away, without waiting for a
        // camera event.
        RegeocodeQuery query = new RegeocodeQuery(
                MapUtils.convertToLatLonPoint(LocationCache.getInstance().getMyLatLng()), 200f,
                GeocodeSearch.AMAP);
        // 构造RegeocodeQuery时需要传入一个LatLonPoint类型的坐标点，第二个参数范围为1-500，单位是米，第三个参数表示坐标系类型。
        geocoderSearch.getFromLocationAsyn(query);

        LocationHelper.addLocationListener(this);

        roundCarIntent = new Intent(mAttachAct, TaxiAlarmReceiver.class);
        roundCarIntent.setAction("com.dalrolix.furong.taxi.roundcar");
        // The static listener receives the alarm ticks; onDestroyView clears it so the ticks stop
        // reaching this fragment once its view is gone.
        TaxiAlarmReceiver.setOnRoundCarListener(this);
        onReq();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every 5000 ms from the first tick while visible and is cancelled in onStop.
        // initializeView must have built roundCarIntent first.
        TaxiAlarmManager.setRepeatingAlarm(roundCarIntent, 0, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels with the same intent used in onResume, so the repeating ticks stop whenever the
        // fragment is no longer visible.
        TaxiAlarmManager.cancelAlarm(roundCarIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registration made in initializeView; the map null check covers a map already
        // gone by this point.
        HttpDataCenter.getInstance().removeTaxiMainInterface();
        LocationHelper.removeLocationListener(this);
        geocoderSearch.setOnGeocodeSearchListener(null);
        TaxiHelper.doExit();
        TaxiAlarmReceiver.setOnRoundCarListener(null);
        if (TaxiMapHelper.getMap() != null) {
            TaxiMapHelper.getMap().setOnCameraChangeListener(null);
        }
    }

    @Override
    protected void initToolBar() {
        // Menu mode is the pickup-picking state; onActivityResult switches to MODE_BACK when a
        // destination is chosen and dismisGetCar switches back.
        mToolBar.setMode(ToolBar.MODE_MENU);
        mToolBar.setRightVisible(false);
        mToolBar.setOnRightClickListener(null);
        mToolBar.setMenuVisible(true);
        mToolBar.setOnMenuClickListener(this);
        mToolBar.setTitleText(R.string.app_name);
        mToolBar.setRightColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as double clicks are dropped entirely, so no action below
        // runs twice from one quick double tap.
        if (!ClickUtils.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.topbar_local://- 我的位置图标
                    // Re-centering is skipped until LocationCache reports its location as
                    // initialized.
                    if (LocationCache.getInstance().isLocationInit()) {
                        TaxiMapHelper.setMapCenter(LocationCache.getInstance().getMyLatLng());
                    }
                    break;
                case R.id.taxi_map_addl: // + 放大地图
                    TaxiMapHelper.addOrDeletMap(true);
                    break;
                case R.id.taxi_map_deletl: //- 缩小地图
                    TaxiMapHelper.addOrDeletMap(false);
                    break;
                case R.id.taxi_locaationP: // 叫车按钮
                    // hasNoCar() true is treated as "no cars nearby". It matches the nocar toast,
                    // and noCar(true) is set when the radius search returns no cars.
                    if (taxi_locaationP.hasNoCar()){
                        ToastUtils.showShortToast(R.string.nocar);
                        break;
                    }
                    // Opens the search screen in destination mode with the current destination
                    // prefilled; its result returns to onActivityResult under REQ_MODIFY_TO.
                    Bundle toBundle = new Bundle();
                    toBundle.putInt(POISearchActivity.REQUEST_FLAG, POISearchActivity.FLAG_TO);
                    toBundle.putParcelable(POISearchActivity.REQUEST_POIINFO, TaxiHelper.getToVo());
                    ActivityController.startActivityForResult(this, POISearchActivity.class, Consts.TaxiReqCode.REQ_MODIFY_TO, toBundle);
                    break;
                case R.id.toolbar_menu: // 侧滑栏按钮
                    // While the order button shows, the toolbar is in back mode, so the menu
                    // button acts as back and restores the pickup state instead of opening the
                    // drawer.
                    if (ViewUtils.isVisible(taxiPanel_layer)) {
                        dismisGetCar();
                        return;
                    }

                    // The drawer opens only for a logged-in user hosted by TaxingMainActivity;
                    // otherwise login is started or nothing happens.
                    if (!AccountCache.getInstance().isLogin()) {
                        ActivityController.startActivity(this, LoginActivity.class);
                        break;
                    }

                    if (mAttachAct instanceof TaxingMainActivity) {
                        final TaxingMainActivity activity = (TaxingMainActivity) mAttachAct;
                        activity.getMenuDrawer().toggleMenu();
                    }
                    break;
                case R.id.taxiPanel_layer: // 打车按钮
                    // Checks run in a fixed order: network, a named pickup, login, nearby cars,
                    // then a user id; only when all pass is the loading dialog shown and an order
                    // created, and the dialog is closed in onResponseSuccess or onErrear.
                    if (!DeviceUtils.isNetWorking()) {
                        ToastUtils.showShortToast(R.string.toast_network);
                        break;
                    }
                    if (!TextUtils.isEmpty(TaxiHelper.getFromVo().getName())) {
                        if (!AccountCache.getInstance().isLogin()) {
                            ActivityController.startActivity(this, LoginActivity.class);
                            break;
                        }
                        if(taxi_locaationP.hasNoCar()){
                            ToastUtils.showShortToast(R.string.nocar);
                            break;
                        }
                        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId())) {
                            mAttachAct.showLoadingDialog(R.string.loading_request);
                            HttpDataCenter.getInstance().orderCreate();
                        } else {
                            ActivityController.startActivity(this, LoginActivity.class);
                        }
                    } else {
                        ToastUtils.showShortToast(R.string.toast_take_from_location);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves the destination state; returning false lets the host handle back
        // normally.
        if (ViewUtils.isVisible(taxiPanel_layer)) {
            dismisGetCar();
            return true;
        }
        return false;
    }

    /**
     * Returns from the destination state to pickup picking: clears the destination text and
     * TaxiHelper value, shows the pin, re-enables the call button, hides the order button, lowers
     * the two map buttons to a 40 dip bottom margin, recenters on the device at zoom 16 and
     * removes the start and end markers.
     */
    public void dismisGetCar() {
        taxiFromPanel.setTo("");
        TaxiHelper.setTo(null);
        mToolBar.setMode(ToolBar.MODE_MENU);
        ViewUtils.visible(taxi_location_anim);
        taxi_locaationP.setOnClickListener(this);
        ViewUtils.gone(taxiPanel_layer);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar_local.getLayoutParams();
        params.bottomMargin = dip2px(40);
        topbar_local.setLayoutParams(params);
        RelativeLayout.LayoutParams paramsMap = (RelativeLayout.LayoutParams) taxi_map_deletl.getLayoutParams();
        paramsMap.bottomMargin = dip2px(40);
        taxi_map_deletl.setLayoutParams(paramsMap);

        TaxiMapHelper.setMapCenter(LocationCache.getInstance().getMyLatLng(), 16.0f);
        clearFromAndToMark();
    }

    public void showGetCar() {
        // Inverse of dismisGetCar: hiding the pin switches onCameraChangeFinish to its zoom-out
        // branch, the call button stops taking clicks, and the location and zoom-out buttons move
        // up to a 100 dip bottom margin.
        ViewUtils.gone(taxi_location_anim);
        taxi_locaationP.setOnClickListener(null);
        ViewUtils.visible(taxiPanel_layer);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar_local.getLayoutParams();
        params.bottomMargin = dip2px(100);
        topbar_local.setLayoutParams(params);
        RelativeLayout.LayoutParams paramsMap = (RelativeLayout.LayoutParams) taxi_map_deletl.getLayoutParams();
        paramsMap.bottomMargin = dip2px(100);
        taxi_map_deletl.setLayoutParams(paramsMap);
    }

    public void showTaxiPro() {
        taxi_locaationP.showProgress();
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any result code other than 1000, or a result with no POIs, sends the same query again
        // for mPosition.target; there is no retry count, so this repeats for as long as replies
        // keep failing.
        if (rCode != 1000 || result == null || null == result.getRegeocodeAddress() ||
                null == result.getRegeocodeAddress().getPois() || result.getRegeocodeAddress().getPois().isEmpty()) {
            RegeocodeQuery query = new RegeocodeQuery(
                    MapUtils.convertToLatLonPoint(mPosition.target), 200f,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            return;
        }

        // 解析result获取地址描述信息
        PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
        // The first POI names the pickup, but its coordinate is replaced by mPosition.target so
        // the pickup stays exactly where the camera stopped.
        PoiInfoVo fromPoiInfoVo = new PoiInfoVo(poiItem);
        fromPoiInfoVo.setLatLng(mPosition.target);
        taxiFromPanel.setFrom(fromPoiInfoVo.getName());
        TaxiHelper.setFrom(fromPoiInfoVo);
        // LocationCache keeps the pickup coordinate apart from the device location, then onReq
        // refreshes the nearby cars for the new pickup.
        LocationCache.getInstance().setrLat(fromPoiInfoVo.getLat());
        LocationCache.getInstance().setrLng(fromPoiInfoVo.getLng());
        LogUtils.d("latlong:", "lat:" + fromPoiInfoVo.getLat() + "   lng:" + fromPoiInfoVo.getLng() + "   address:" + fromPoiInfoVo.getAddress() + "   :" + fromPoiInfoVo.getName());
        onReq();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 功能描述 地图拖动完成时调用<br>
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Pin visible means pickup picking, so the stop becomes the new pickup candidate; pin gone
        // means a destination is set, and the else branch only adjusts the zoom.
        if (ViewUtils.isVisible(taxi_location_anim)) {

            if (isPosition) {
                isPosition = false;
            }
            // A real move puts the call button into its progress state; an identical position
            // leaves the button as it is.
            if (mPosition != null) {
                if (!mPosition.equals(cameraPosition)) {
                    mPosition = cameraPosition;
                    taxi_locaationP.showProgress();
                }
            }
            // mPosition is updated before the isRequest check, so even a skipped stop is recorded
            // as the current pickup point.
            mPosition = cameraPosition;

            // One-shot skip: after onActivityResult sets a pickup from search and recenters, this
            // stop keeps that pickup instead of replacing it with a geocoded one.
            if (isRequest == false) {
                isRequest = true;
                return;
            }
            // The old pickup is cleared while the new one is looked up; onRegeocodeSearched fills
            // in both the panel text and the TaxiHelper value again.
            taxiFromPanel.setFrom(null);
            TaxiHelper.setFrom(null);
            taxi_location_anim.startAnimation(upAnimation);
            UIThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    taxi_location_anim.startAnimation(downAnimation);
                }
            }, 150);

            RegeocodeQuery query = new RegeocodeQuery(
                    MapUtils.convertToLatLonPoint(cameraPosition.target), 200f,
                    GeocodeSearch.AMAP);
            // 构造RegeocodeQuery时需要传入一个LatLonPoint类型的坐标点，第二个参数范围为1-500，单位是米，第三个参数表示坐标系类型。
            geocoderSearch.getFromLocationAsyn(query);

        } else {
            // The destination state zooms out once: e.g. a stop at zoom 16 animates to 14.6 over
            // 500 ms, and isPosition stays true so that animation's own stop does not zoom out
            // again.
            if (!isPosition) {
                isPosition = true;
                TaxiMapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target,
                        (float) (cameraPosition.zoom - 1.4)), 500, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        PoiInfoVo fromPoiInfoVo;
        switch (requestCode) {
            // 来源
            case Consts.TaxiReqCode.REQ_MODIFY_FROM:
                fromPoiInfoVo = data.getParcelableExtra(POISearchActivity.RESULT_POIINFO);
                // After 300 ms the map centers on the chosen pickup; isRequest is cleared first so
                // the camera stop this causes does not geocode over the chosen place.
                UIThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRequest = false;
                        TaxiMapHelper.setMapCenter(fromPoiInfoVo.getLatLng());
                    }
                }, 300);

                // The pickup is applied at once, before the delayed re-centering, and the car
                // search runs for it.
                taxiFromPanel.setFrom(fromPoiInfoVo.getName());
                TaxiHelper.setFrom(fromPoiInfoVo);
                LocationCache.getInstance().setrLat(fromPoiInfoVo.getLat());
                LocationCache.getInstance().setrLng(fromPoiInfoVo.getLng());
                onReq();
                break;
            // 去向
            case Consts.TaxiReqCode.REQ_MODIFY_TO:
                PoiInfoVo toPoiInfoVo = data.getParcelableExtra(POISearchActivity.RESULT_POIINFO);
                taxiFromPanel.setTo(toPoiInfoVo.getName());
                TaxiHelper.setTo(toPoiInfoVo);

                // Switches to the destination state before the markers are added, so a camera stop
                // that follows takes the zoom-out branch of onCameraChangeFinish.
                showGetCar();
                mToolBar.setMode(ToolBar.MODE_BACK);
                ArrayList<MarkerOptions> listMarker = new ArrayList<>();
                // Both markers are centered on their coordinates at z-index 4, using separate
                // drawables for start and end.
                MarkerOptions markerOptionsFrom = new MarkerOptions().position(TaxiHelper.getFromVo().getLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.taxi_has_to)))
                        .anchor(0.5f, 0.5f)
                        .zIndex(4.0f);
                listMarker.add(markerOptionsFrom);
                MarkerOptions markerOptionsTo = new MarkerOptions().position(TaxiHelper.getToVo().getLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(R.drawable.taxi_has_to2)))
                        .anchor(0.5f, 0.5f)
                        .zIndex(4.0f);
                listMarker.add(markerOptionsTo);
                if (TaxiMapHelper.getMap() != null) {
                    // Old start and end markers are removed first so repeated destination picks
                    // never leave extra pairs; the returned markers are kept for the next removal.
                    clearFromAndToMark();
                    listShowMarker = TaxiMapHelper.getMap().addMarkers(listMarker, true);
                    listMarker.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes and destroys the kept start and end markers and empties the list; before any
     * destination has been chosen the list is null and nothing happens.
     */
    private void clearFromAndToMark() {
        if (listShowMarker != null) {
            for (Marker marker : listShowMarker) {
                marker.remove();
                marker.destroy();
            }
            listShowMarker.clear();
        }
    }

    @Override
    public boolean onResp(final Resp.Response response) {

        // Only LOGIN replies are handled; the reply is passed to TcpManager.feedback first, and
        // false is returned in every case.
        switch (response.head.cmd) {
            case Cmd.LOGIN:
                TcpManager.getInstance().feedback(response);
                if (response.body.loginRespBody.commonRespBody.code == 0) {
                    Pojo.Order order = response.body.loginRespBody.order;
                    // A login reply carrying an order restores it into the shared TaxiOrder and
                    // opens the screen for its status; id, car and pickup are copied for any
                    // status, but statuses other than 0, 1, 2, 4 and 5 open no screen.
                    if (order != null) {
                        TaxiOrder taxiOrder = TaxiHelper.get();

                        taxiOrder.setId(order.id);
                        taxiOrder.setCar(order.car);
                        taxiOrder.setFromLat(order.fromLat);
                        taxiOrder.setFromLng(order.fromLng);

                        switch (order.status) {
                            // new
                            case 0:
                                // 时间戳
                                taxiOrder.setTimeCount(order.timeStamp);
                                // A new order resumes waiting with the server timestamp and a
                                // fixed countdown of 60.
                                taxiOrder.setCountDown(60);
                                LogUtils.d("timestamp", order.timeStamp);
                                TaxingFragmentMgr.getInstance().showWaitForAnswer(taxiOrder);
                                break;
                            // answer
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
                            // car arrived
                            case 4:
                                // Server status 4 is stored locally as status 7, while 1, 2 and 5
                                // keep their numbers; every case except 0 also calls
                                // TaxiMarkerHelper.doExit.
                                taxiOrder.setStatus(7);
                                TaxingFragmentMgr.getInstance().showWaitForArrived(taxiOrder);
                                TaxiMarkerHelper.doExit();
                                break;
                            // order done
                            case 5:
                                taxiOrder.setStatus(5);
                                TaxingFragmentMgr.getInstance().showEnded(taxiOrder);
                                TaxiMarkerHelper.doExit();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onConnect(boolean isConnected) {
        return false;
    }

    @Override
    public boolean overTime(Req.Request request) {
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onResponseSuccess(int what, Resp.Response response) {
        switch (what) {
            // A missing or empty car list removes all car markers and sets the no-car flag, which
            // blocks both call buttons in onClick; otherwise the flag is cleared, the fast value
            // goes to setGuess and markers are redrawn from the converted cars.
            case HttpDataCenter.RADIUS_SUCCESS:
                LogUtils.d("RADIUS" + response.body.toString());
                Resp.RadiusRespBody radiusRespBody = response.body.radiusRespBody;
                Pojo.Car[] car = radiusRespBody.car;
                if (car == null || car.length == 0) {
                    LogUtils.d("RADIUS", "0");
                    TaxiMarkerHelper.removeAllMarker();
                    taxi_locaationP.noCar(true);
                    break;
                }
                LogUtils.d("RADIUS", car.length);
                taxi_locaationP.noCar(false);
                taxi_locaationP.setGuess(radiusRespBody.fast);
                TaxiMarkerHelper.setTaxingCarMarkers(MoveCarVoUtils.convertMoveCar(car));
                break;
            case HttpDataCenter.ORDERCREATE_SUCCESS:
                // The loading dialog opened by the order button is closed whatever the outcome.
                mAttachAct.dismissLoadingDialog();
                // On code 0 the shared TaxiOrder gets the server countdown and the order id with a
                // zero time count before the waiting screen opens and the start and end markers
                // are removed; any other code shows the server's result text.
                if (response.body.orderCreateRespBody.commonRespBody.code == 0) {
                    Pojo.Order order = response.body.orderCreateRespBody.order;
                    TaxiOrder taxiOrder = TaxiHelper.get();
                    taxiOrder.setCountDown(response.body.orderCreateRespBody.countDown);
                    taxiOrder.setId(order.id);
                    taxiOrder.setTimeCount(0);
                    TaxingFragmentMgr.getInstance().showWaitForAnswer(taxiOrder);
                    clearFromAndToMark();
                } else {
                    ToastUtils.showShortToast(response.body.orderCreateRespBody.commonRespBody.result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrear(int isToast) {
        // The loading dialog is closed on every error, but a toast appears only when isToast
        // equals ERRER_TOST.
        if (isToast == HttpDataCenter.ERRER_TOST) {
            ToastUtils.showConnectErrorToast();
        }
        mAttachAct.dismissLoadingDialog();
    }
}
