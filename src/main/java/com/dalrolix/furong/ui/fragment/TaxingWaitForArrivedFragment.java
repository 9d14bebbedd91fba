/*
 * Runs the ride screen from driver acceptance until the order ends or is reassigned, and hands the
 * order to other screens when its status changes. initializeView reads the "order" argument,
 * registers the fragment with HttpDataCenter and the alarm receiver, places the pickup and
 * destination markers, and sets up navigation from the driver's position. onResume starts a
 * 5-second repeating alarm whose location callback, onChange, asks for the driver's position; the
 * ORDERCARADDRESS_SUCCESS reply moves the car marker. Pushed TCP messages in onResp and HTTP
 * results in onResponseSuccess update taxingOrder's status and pass it to TaxingFragmentMgr. Voice
 * recordings are copied, uploaded and the copy deleted, and onDestroyView undoes each
 * registration, the alarm, the markers and the dialog.
 */
package com.dalrolix.furong.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.amap.navi.ArriveNavi;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.broadcast.alarm.TaxiAlarmReceiver;
import com.dalrolix.furong.broadcast.alarm.manager.TaxiAlarmManager;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.control.ActivityController;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.commen.model.MoveCarVo;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.TaxingWaitForArrivedInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.dialog.CancelDialog;
import com.dalrolix.furong.view.panel.TaxiDriverPanel;
import com.dalrolix.furong.view.panel.TaxiRecordPanel;
import com.dalrolix.furong.view.widget.TaxiRecordUploadView;
import com.dalrolix.furong.view.widget.TaxiRecordView;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

/**
 * 叫车中和未上车
 */
public class TaxingWaitForArrivedFragment extends TaxiBaseFragment implements View.OnClickListener,
        TaxiRecordView.OnRecordListener, TaxiAlarmReceiver.OnDriverLocationChangeListener, CancelDialog.OnCancelListener,
        TaxingWaitForArrivedInterface {
    private TaxiRecordPanel taxiRecordPanel;
    private TaxiDriverPanel taxiDriverPanel;
    /**
     * Built once in initializeView and passed to both setRepeatingAlarm and cancelAlarm, so the
     * alarm is started and cancelled with the same intent object.
     */
    private Intent alarmIntent;
    private CancelDialog cancelDialog;
    private TaxiOrder taxingOrder;
    private TaxiRecordView taxiRecordView;
    private TaxiRecordUploadView taxingUpload;	// 录音上传组件
    /**
     * Set true when the order status is 2; it makes the destination rather than the pickup point
     * the navigation target and is passed to every car marker update.
     */
    private boolean isInCar;
    private View taxiChat_layer;
    /**
     * Holds the driver's last known position; it is created only when the order has a car with a
     * driver, and while it stays null, position replies are ignored.
     */
    private MoveCarVo car;

    @Override
    protected int getLayoutId() {
        return R.layout.taxing_fragment_wait_for_arrived;
    }

    @Override
    protected void initToolBar() {
        // Needs taxingOrder, taxiDriverPanel and taxiChat_layer, which initializeView assigns.
        // onResp calls this again when the status turns 2, switching to the in-car layout without
        // the cancel action.
        if (taxingOrder.getStatus() == 2) {
            mToolBar.setTitleText(R.string.wait_arrival);
            mToolBar.setRightVisible(false);
            mToolBar.setMenuVisible(false);
            ViewUtils.gone(taxiChat_layer);
            taxiDriverPanel.setStatus(1);
            isInCar = true;
        } else {
            // Any status other than 2 keeps the cancel action on the right of the toolbar and
            // shows the chat layer.
            mToolBar.setTitleText(R.string.wait_taxi);
            mToolBar.setRightVisible(true);
            ViewUtils.visible(taxiChat_layer);
            mToolBar.setRightText(R.string.action_right_cancel);
            mToolBar.setMenuVisible(false);
            mToolBar.setOnRightClickListener(this);// 设置事件
        }
    }

    @Override
    protected void initializeView() {
        // Network callbacks reach this fragment only after this registration; onDestroyView
        // removes it.
        HttpDataCenter.getInstance().setWaitForArrivedInterface(this);
        alarmIntent = new Intent(mAttachAct, TaxiAlarmReceiver.class);
        alarmIntent.setAction("com.dalrolix.furong.taxi.driver");
        TaxiAlarmReceiver.setOnDriverLocationChangeListener(this);// 司机位置监听

        // Every later step dereferences taxingOrder without a null check, so the "order" argument
        // must be present.
        taxingOrder = getArguments().getParcelable("order");

        taxiDriverPanel = (TaxiDriverPanel) findViewById(R.id.taxiDriverPanel);// 接单成功面板
        taxiDriverPanel.setPassengerState(1);
        taxiDriverPanel.setDriver(taxingOrder.getCar());// 填充司机数据
        taxiDriverPanel.setTaxingPhoneOnclic(this);

        TaxiMarkerHelper.setFromMarker(taxingOrder.getFromLat(), taxingOrder.getFromLng(), false, 0, mAttachAct);
        TaxiMarkerHelper.setToMarker(taxingOrder.getEndLat(), taxingOrder.getEndLng());

        taxiRecordPanel = (TaxiRecordPanel) findViewById(R.id.taxiRecordPanel);// 录音提示面板
        taxiRecordView = (TaxiRecordView) findViewById(R.id.taxing_record);
        taxiRecordView.setOnRecordListener(this);
        taxingUpload = (TaxiRecordUploadView) findViewById(R.id.taxing_upload);
        taxingUpload.setOnClickListener(this);
        taxiChat_layer = findViewById(R.id.taxiChat_layer);
        TouchHelper.onTouch(findViewById(R.id.taxiChat_layer));

        findViewById(R.id.taxi_map_addl).setOnClickListener(this);
        findViewById(R.id.taxi_map_deletl).setOnClickListener(this);
        findViewById(R.id.topbar_local).setOnClickListener(this);
        // Car copy, first position request, map centring and navigation run only when the order
        // has both a car and a driver.
        if (taxingOrder.getCar() != null && taxingOrder.getCar().driver != null) {
            car = new MoveCarVo();
            car.setTelephone(taxingOrder.getCar().telephone);
            car.setCompany(taxingOrder.getCar().company);
            car.setStatus(taxingOrder.getCar().status);
            car.setCarno(taxingOrder.getCar().licence);
            car.setId(taxingOrder.getCar().id);
            car.setSpeed(taxingOrder.getCar().speed);
            car.setLat(taxingOrder.getCar().lat);
            car.setLng(taxingOrder.getCar().lng);
            // Requests the driver's position at once instead of waiting for the first alarm tick.
            driverAddress();

            TaxiMapHelper.setMapCenter(new LatLng(car.getLat(), car.getLng()), 16.0F);
            // With status 2 only the destination is given to navigation; otherwise the route runs
            // between the pickup point and the driver's current position.
            if (taxingOrder.getStatus() == 2) {
                isInCar = true;
                ArriveNavi.getInstance().setNavi(new NaviLatLng(taxingOrder.getEndLat(), taxingOrder.getEndLng()));
            } else {
                ArriveNavi.getInstance().setNavi(new NaviLatLng(taxingOrder.getFromLat(), taxingOrder.getFromLng()),
                        new NaviLatLng(car.getLat(), car.getLng()));
            }
            TaxiMarkerHelper.setTaxingMoveCarMarker(car, isInCar);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires immediately (start 0) and then every 5000 ms until onDestroyView cancels it; the
        // receiver's location callback registered above is onChange.
        TaxiAlarmManager.setRepeatingAlarm(alarmIntent, 0L, 5000L);// 定时器轮训传过来司机位置
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations from initializeView and onResume before the base class tears
        // down the view, so no callback touches released views afterwards.
        HttpDataCenter.getInstance().removeWaitForArriveInterface();
        ArriveNavi.getInstance().clear();
        taxiRecordView.release();
        TaxiAlarmManager.cancelAlarm(alarmIntent);
        TaxiAlarmReceiver.setOnDriverLocationChangeListener(null);
        TaxiMarkerHelper.removeAllMarker();// 将marker移除，因为本页面marker属于叠加在地图之上的数据，故离开页面也要移除
        if (cancelDialog != null) {// 退出取消对话框
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back never pops this screen because true is returned either way; only when checkExit
        // allows it is the daemon service stopped, the home screen shown and the process ended.
        if (ApplicationControl.getInstance().checkExit()) {
            DaemonService.Stop();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            System.exit(0);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:// 取消叫车监听
                // One dialog is created on first tap and reused; onDestroyView dismisses it and
                // clears the field.
                if (cancelDialog == null) {
                    cancelDialog = new CancelDialog(mAttachAct, true);
                    cancelDialog.setOnCancelListener(this);
                }
                cancelDialog.show();
                break;
            case R.id.taxing_phone:// 呼叫司机
                // Dials only when a telephone number exists; ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call itself.
                if (taxingOrder.getCar() != null && !TextUtils.isEmpty(taxingOrder.getCar().telephone)) {
                    String mobile = taxingOrder.getCar().telephone;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    ActivityController.startActivity(mAttachAct, intent);
                } else {
                    ToastUtils.showShortToast("司机尚未登记电话号码");
                }
                break;
            case R.id.topbar_local:// 定位
                // Centres the map only after a location has been cached; before that the tap does
                // nothing.
                if (LocationCache.getInstance().isLocationInit()) {
                    TaxiMapHelper.setMapCenter(LocationCache.getInstance().getMyLatLng());
                }
                break;
            case R.id.taxi_map_addl:// 放大地图
                TaxiMapHelper.addOrDeletMap(true);
                break;
            case R.id.taxi_map_deletl:// 缩小地图
                TaxiMapHelper.addOrDeletMap(false);
                break;
            case R.id.taxing_upload:
                // Hiding the upload view brings back the recorder, so after a failed upload the
                // user can record again.
                taxingUpload.hide();
                ViewUtils.visible(taxiRecordView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(String cause) {
        // An empty cause is rejected locally without a request. The loading dialog shown here is
        // closed in onResponseSuccess (CANCER_SUCCESS), onErrear, or onConnect on disconnect.
        if (!TextUtils.isEmpty(cause)) {
            mAttachAct.showLoadingDialog(R.string.loading_request);
            taxingOrder.setCause(cause);
            HttpDataCenter.getInstance().cancelOrder(taxingOrder.getId(), cause);
        } else {
            ToastUtils.showShortToast("原因不能为空");
        }
    }


    /**
     * Copies sourceFile to targerFile in 2 MiB chunks (2097152 = 2 × 1024 × 1024) and returns the
     * elapsed milliseconds. Streams are closed on every path.
     */
    public long copyFile(File sourceFile, File targerFile) throws Exception {
        long time = new Date().getTime();
        int length = 2097152;
        try (FileInputStream in = new FileInputStream(sourceFile);
             FileOutputStream out = new FileOutputStream(targerFile)) {
            byte[] buffer = new byte[length];
            while (true) {
                // read returns -1 at end of file, so an empty source writes nothing and returns
                // right after the first read.
                int read = in.read(buffer);
                if (read == -1) {
                    out.flush();
                    return new Date().getTime() - time;
                } else {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    @Override
    public void onRecordFinish(File audioFile) {//发送文件
        // Every recording is copied to the same temp file name, and FileOutputStream truncates it,
        // so each copy replaces the previous one.
        File audioCopy = new File(FileUtils.getTempFile(), "FILE_audioss");
        try {
            // A failed copy keeps the recording and starts no upload.
            copyFile(audioFile, audioCopy);
        } catch (Exception e) {
            e.printStackTrace();
            taxiRecordPanel.dismiss();
            return;
        }
        taxiRecordPanel.dismiss();
        ViewUtils.gone(taxiRecordView);
        taxingUpload.showProgress();
        // An order without a car sends an empty car id; the copy's path is passed so the success
        // and failure callbacks can delete that file.
        HttpDataCenter.getInstance().audioFile(audioCopy,taxingOrder.getId(),taxingOrder.getCar() == null ? "" : taxingOrder.getCar().id, audioCopy.getAbsolutePath());
        // The original recording is deleted as soon as the upload starts; the copy is deleted
        // later in onAudioErrea or onResponseSuccess.
        audioFile.getAbsoluteFile().delete();
    }

    @Override
    public void onRecordMove(boolean isMoveIn) {
        // isMoveIn selects the slide-up hint; otherwise the slip hint is shown.
        if (isMoveIn) {
            taxiRecordPanel.showUpglide();
        } else {
            taxiRecordPanel.showSlip();
        }
    }

    @Override
    public void onRecordStart() {
        taxiRecordPanel.showUpglide();
    }

    @Override
    public void onRecordStop() {
        taxiRecordPanel.dismiss();
    }

    @Override
    public boolean onResp(Resp.Response response) {
        // Each handled command is acknowledged through feedback before its body is read, and false
        // is returned for every command.
        switch (response.head.cmd) {
            case Cmd.LOGIN:
                LogUtils.d("login:" + response.body.toString());
                TcpManager.getInstance().feedback(response);
                Pojo.Order order = response.body.loginRespBody.order;
                // A login reply may carry the current order. Status 2 is kept and refreshes the
                // toolbar, 4 is stored as 7 and 5 as 5, and both 4 and 5 lead to showEnded.
                if (order != null && taxingOrder != null) {
                    switch (order.status) {
                        case 2:
                            // An open cancel dialog is closed before the order moves to another
                            // state, so it cannot stay over the next screen.
                            if (cancelDialog != null) {
                                cancelDialog.dismiss();
                            }
                            taxingOrder.setStatus(2);
                            initToolBar();
                            taxiDriverPanel.setStatus(1);
                            break;
                        case 4:
                            if (cancelDialog != null) {
                                cancelDialog.dismiss();
                            }
                            taxingOrder.setStatus(7);
                            TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
                            break;
                        case 5:
                            if (cancelDialog != null) {
                                cancelDialog.dismiss();
                            }
                            taxingOrder.setStatus(5);
                            TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Cmd.ORDER_CHANGE:// 订单状态改变推送
                LogUtils.d("loginchange:" + response.body.toString());
                TcpManager.getInstance().feedback(response);
                Resp.OrderChangePushBody changePushBody = response.body.orderChangePushBody;
                // Statuses not listed, such as 1, leave the screen unchanged.
                switch (changePushBody.status) {
                    case 2:
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        taxingOrder.setStatus(changePushBody.status);
                        // initToolBar sets isInCar for status 2, so later position replies route
                        // navigation to the destination.
                        initToolBar();
                        taxiDriverPanel.setStatus(1);
                        // Navigation is re-pointed at the destination only, as in initializeView
                        // for status 2.
                        ArriveNavi.getInstance().setNavi(new NaviLatLng(taxingOrder.getEndLat(), taxingOrder.getEndLng()));
                        break;
                    case 3:
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        taxingOrder.setStatus(3);
                        // Status 3 and status 5 below both keep their value and go to showEnded.
                        TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
                        break;
                    case 5:
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        taxingOrder.setStatus(5);
                        TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
                        break;
                    // Driver cancellation is stored as local status 7 and routed to showEndedDetail,
                    // not showEnded.
                    case 4:// 司机取消
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        ToastUtils.showShortToast("订单被司机取消");
                        taxingOrder.setStatus(7);
                        TaxingFragmentMgr.getInstance().showEndedDetail(taxingOrder);
                        break;
                    case 0:// 司机取消，系统重新派单，订单ID更新
                        // The push gives a new order id. The old id is logged, the status is set
                        // to 7, the id is replaced, and the order goes back to the wait-for-answer
                        // screen with the markers cleared.
                        LogUtils.d("tclsql", changePushBody.orderId + "司机取消0," + taxingOrder.getId());
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        // The toast reads the licence through getCar() without a null check.
                        ToastUtils.showShortToast("订单被" + taxingOrder.getCar().licence + "司机取消,系统已为您重新派单！");
                        taxingOrder.setStatus(7);
                        taxingOrder.setId(changePushBody.orderId);
                        TaxingFragmentMgr.getInstance().showWaitForAnswer(taxingOrder);
                        TaxiMarkerHelper.doExit();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onConnect(boolean connect) {
        // On disconnect only the loading dialog is closed, so a pending cancel request does not
        // leave it open; a reconnect does nothing here.
        if (!connect) {
            mAttachAct.dismissLoadingDialog();
        }
        return false;
    }

    @Override
    public boolean overTime(Req.Request request) {
        return false;
    }

    @Override
    public void onChange() {
        // Skips the position request when there is no driver or its id is empty.
        if (taxingOrder.getCar() != null && !TextUtils.isEmpty(taxingOrder.getCar().id)) {
            driverAddress();
        } else {
            ToastUtils.showShortToast("接单司机id 为空");
        }
    }

    /**
     * Reads getCar().id without a check; onChange tests the car and its id first, and
     * initializeView calls this only inside its car-and-driver check.
     */
    public void driverAddress() {
        // The reply arrives in onResponseSuccess under ORDERCARADDRESS_SUCCESS.
        HttpDataCenter.getInstance().getOrderCarAddress(taxingOrder.getCar().id);
    }

    @Override
    public void onResponseSuccess(int what, Resp.Response response) {
        switch (what) {
            case HttpDataCenter.CANCER_SUCCESS:
                mAttachAct.dismissLoadingDialog();
                // Code 0 counts as success: the status becomes 6 and the ended-detail screen
                // opens. Any other code only shows the server's result text and leaves the screen
                // as it is.
                if (response.body.orderCancelRespBody.commonRespBody.code == 0) {
                    ToastUtils.showShortToast("取消成功");
                    taxingOrder.setStatus(6);
                    TaxingFragmentMgr.getInstance().showEndedDetail(taxingOrder);
                } else {
                    ToastUtils.showShortToast(response.body.orderCancelRespBody.commonRespBody.result);
                }
                break;
            case HttpDataCenter.ORDERCARADDRESS_SUCCESS:
                Resp.OrderTakeAddressRespBody orderTakeAddressRespBody = response.body.orderTakeAddressRespBody;
                if (orderTakeAddressRespBody != null) {
                    if (car != null) {
                    	// getLatLong turns the reported driver position into a list of points.
                    	// Each point updates car and redraws the marker in order within this one
                    	// call, so the marker ends on the last point.
                    	List<LatLng> list = ArriveNavi.getInstance().getLatLong(new LatLng(orderTakeAddressRespBody.lat, orderTakeAddressRespBody.lng));
                        if(list!=null){
                        	for(LatLng latlng:list){
                        		car.setLat(latlng.latitude);
                                car.setLng(latlng.longitude);
                                TaxiMarkerHelper.setTaxingMoveCarMarker(car, isInCar);
                        	}
                        }else{
                        	  // When getLatLong returns null, navigation is rebuilt from the
                        	  // reported position, to the destination when isInCar is set and to
                        	  // the pickup point otherwise.
                        	  if (isInCar) {
                                   ArriveNavi.getInstance().setNavi(new NaviLatLng(taxingOrder.getEndLat(), taxingOrder.getEndLng()), new NaviLatLng(
                                           orderTakeAddressRespBody.lat, orderTakeAddressRespBody.lng));
                               } else {
                                   ArriveNavi.getInstance().setNavi(new NaviLatLng(taxingOrder.getFromLat(), taxingOrder.getFromLng()), new NaviLatLng(
                                           orderTakeAddressRespBody.lat, orderTakeAddressRespBody.lng));
                               }
                        }
                      
                    }
                }
                break;
        }
    }


    @Override
    public void onErrear(int isToast) {
        // Only ERRER_TOST shows the connection error toast, but the loading dialog is always
        // dismissed.
        if(isToast==HttpDataCenter.ERRER_TOST){
            ToastUtils.showConnectErrorToast();
        }
        mAttachAct.dismissLoadingDialog();
    }


    @Override
    public void onAudioErrea(String ptah) {
        ViewUtils.gone(taxiRecordView);
        taxingUpload.showFailed();
        File file = new File(ptah);
        if (file.exists()) {
            file.getAbsoluteFile().delete();
        }
    }

    @Override
    public void onResponseSuccess(int what, String response, String path) {
        // The uploaded copy is deleted before the reply is parsed, whatever the outcome and for
        // any what value.
        File file = new File(path);
        if (file.exists()) {
            file.getAbsoluteFile().delete();
        }

        // Only AUDIO_SUCCESS is handled; other what values only delete the file.
        switch (what) {
            case HttpDataCenter.AUDIO_SUCCESS:

                // The body is parsed as a Request through HttpDataCenter's Gson; code 200 hides
                // the upload view and shows the recorder again, any other code shows the failed
                // state and the server message.
                Request request = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
                }.getType());
                if (request.getCode() == 200) {
                    taxingUpload.hide();
                    ViewUtils.visible(taxiRecordView);
                } else {
                    ViewUtils.gone(taxiRecordView);
                    taxingUpload.showFailed();
                    ToastUtils.showShortToast(request.getMsg());
                }
                break;

        }
    }


}
