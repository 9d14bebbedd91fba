/*
 * Drives the screen shown while a taxi order waits for a driver to accept it. initializeView
 * registers this fragment as the receiver for HttpDataCenter and for the static TaxiAlarmReceiver
 * listeners, and onDestroyView clears them again. A repeating alarm, armed in onResume and
 * cancelled in onStop, asks for nearby cars, and the results redraw markers through
 * TaxiMarkerHelper. TCP pushes in onResp and HTTP replies in onResponseSuccess update the shared
 * taxingOrder in place and hand it to TaxingFragmentMgr to open the next screen. A Handler delays
 * marker text updates by 1.5 s.
 */
package com.dalrolix.furong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amap.api.maps.model.LatLng;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.helper.MoveCarVoUtils;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.broadcast.alarm.TaxiAlarmReceiver;
import com.dalrolix.furong.broadcast.alarm.manager.TaxiAlarmManager;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.TaxingWaitForAnswerInrerface;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.dialog.CommonDialog;
import com.dalrolix.furong.view.panel.TaxiDriverPanel;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

/**
 * 等待司机应答
 */
public class TaxingWaitForAnswerFragment extends TaxiBaseFragment implements
		View.OnClickListener, CommonDialog.OnDialogClickListener1, TaxiAlarmReceiver.OnRoundCarListener,
		TaxiAlarmReceiver.OnDriverOrderTimeOutListener, TaxiAlarmReceiver.OnTimeFinishiListener,
		TaxingWaitForAnswerInrerface {

	/**
	 * Hidden until orderTimeOut offers a car; the confirm-car click sends the driver it currently
	 * holds.
	 */
	private TaxiDriverPanel taxiWaitDriver;
	/**
	 * Read from the fragment arguments and changed in place (setCar, setStatus) before it is
	 * passed to TaxingFragmentMgr, so the next screen gets the latest car and status.
	 */
	private TaxiOrder taxingOrder;
	private CommonDialog commonDialog;
	/**
	 * The same Intent instance is used to set the alarm in onResume and to cancel it in onStop, so
	 * the cancel matches the alarm that was set.
	 */
	private Intent roundCarIntent;
	/**
	 * Handler codes: 1 carries the pushed-car count and this one carries the driver-cancelled tip
	 * text.
	 */
	private static final int MSG_ORDER_CANCLE_TIP = 0x02;

	// 刷新司机数量
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both codes send their payload in msg.obj as a String. For code 1 it is produced by
			// String.valueOf(int), so Integer.valueOf parses it back; for example, "3" becomes 3.
			switch (msg.what) {
			case 1:
				String number = msg.obj.toString();
				TaxiMarkerHelper.setFromCarNumber(Integer.valueOf(number));

				break;

			default:

				// 提示司机取消订单
				if (MSG_ORDER_CANCLE_TIP == msg.what) {
					String info = msg.obj.toString();
					TaxiMarkerHelper.setCancleCarInfo(info);
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Stays false until timeFinish runs. After that every nearby-car query, including the ones
	 * from onReq, passes true.
	 */
	private boolean isTimeFinish;

	/**
	 * The car most recently offered by orderTimeOut, used to tell whether the offered car has left
	 * the search radius; it is cleared in onDestroyView.
	 */
	private Pojo.Car selectCar;

	@Override
	protected int getLayoutId() {
		return R.layout.taxing_fragment_wait_for_answer;
	}

	@Override
	protected void initializeView() {
		
		//注册回调
		HttpDataCenter.getInstance().setWaitForAnswerInrerface(this);

		// onDestroyView sets this flag back to false, so the marker helper only treats the map as
		// waiting while this view exists.
		TaxiMarkerHelper.setIsWaitForAnser(true);
		taxiWaitDriver = (TaxiDriverPanel) findViewById(R.id.taxiWaitDriver);
		taxiWaitDriver
				.setPassengerState(2);
		taxiWaitDriver.setTaxiDriverGetCarOnClic(this);
		// The arguments must hold a TaxiOrder under "order", because the code below uses it
		// without a null check.
		taxingOrder = getArguments().getParcelable("order");
		mToolBar.setRightVisible(false);
		mToolBar.setMenuVisible(false);
		mToolBar.setTitleText(R.string.kit_recive);
		findViewById(R.id.taxiWaitCancel).setOnClickListener(this);
		findViewById(R.id.topbar_local).setOnClickListener(this);
		findViewById(R.id.taxi_map_addl).setOnClickListener(this);
		findViewById(R.id.taxi_map_deletl).setOnClickListener(this);
		// Two-button confirm dialog: the positive button cancels the order in onPositiveClick and
		// the negative button only closes the dialog.
		commonDialog = new CommonDialog(mAttachAct);
		commonDialog.setCancelable(true);
		commonDialog.setSingle(false);
		commonDialog.setContent(R.string.wait_answer_dialog);
		commonDialog.setPositive(R.string.wait_cancel);
		commonDialog.setNegative(R.string.wait_no_cancel);
		commonDialog.setOnDialogClickListener(this);

		TaxiMarkerHelper.setFromMarker(taxingOrder.getFromLat(),
				taxingOrder.getFromLng(), true, taxingOrder.getCountDown(),
				mAttachAct);
		TaxiMarkerHelper.setFromCarNumber(taxingOrder.getPushCars());
		TaxiMarkerHelper.setFromCarStartTime(taxingOrder.getTimeCount());

		// Centres the map on the pickup point at zoom 16.
		TaxiMapHelper
				.setMapCenter(new LatLng(taxingOrder.getFromLat(), taxingOrder
						.getFromLng()), 16);

		LogUtils.d("taxiorder pushcar fromlat:"
				+ String.valueOf(taxingOrder.getFromLat())
				+ "pushcar fromlng:"
				+ String.valueOf(taxingOrder.getFromLng()));
		TaxiMarkerHelper.setFromMarker(taxingOrder.getFromLat(),
                taxingOrder.getFromLng(), true, taxingOrder.getCountDown(),
                mAttachAct);

		LogUtils.d("taxiorder pushcar:"
				+ String.valueOf(taxingOrder.getPushCars()));

		TaxiMarkerHelper.setFromCarNumber(taxingOrder.getPushCars());

		// 司机取消后重新派单
		if (taxingOrder.getStatus() == 7) {
			// Status 7 is what this class stores when a driver cancels (see ORDER_CHANGE case 4
			// and LOGIN case 4), so the order was reassigned. The tip reads the cancelled car's
			// licence, so getCar() must be set here.
			Message message = handler.obtainMessage();
			message.obj = "订单被" + taxingOrder.getCar().licence
					+ "司机取消,系统已为您重新派单！";
			message.what = MSG_ORDER_CANCLE_TIP;
			handler.sendMessageDelayed(message,
					1500L);
		}

		roundCarIntent = new Intent(mAttachAct, TaxiAlarmReceiver.class);
		roundCarIntent.setAction("com.dalrolix.furong.taxi.roundcar");
		// These listeners are static on the receiver, so only the most recently registered
		// fragment gets alarm callbacks until onDestroyView sets them to null.
		TaxiAlarmReceiver.setOnRoundCarListener(this);
		TaxiAlarmReceiver.setTimeOutListener(this);
		TaxiAlarmReceiver.setFinishiListener(this);

		TaxiMarkerHelper.setCarId("");

		// 首次查询周边车辆
		onReq();
	}

	@Override
	public void onResume() {
		// Re-arms the nearby-car alarm on every resume, starting at 0 and repeating every 5000 ms.
		// onStop cancels it, so no queries run while the fragment is stopped.
		super.onResume();
		// 每5秒执行一次周边车辆的查询
		TaxiAlarmManager.setRepeatingAlarm(roundCarIntent, 0, 5 * 1000);
	}

	@Override
	public void onStop() {
		super.onStop();
		// 停止周边车辆的查询
		TaxiAlarmManager.cancelAlarm(roundCarIntent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 取消回调
		HttpDataCenter.getInstance().removeWaitForAnswerInrerface();
		// Clearing selectCar and the markers here keeps the state from this wait from reaching the
		// next screen that uses TaxiMarkerHelper.
		selectCar = null;
		TaxiMarkerHelper.removeAllMarker();
		if (commonDialog != null) {
			commonDialog.dismiss();
			commonDialog = null;
		}
		TaxiAlarmReceiver.setOnRoundCarListener(null);
		TaxiAlarmReceiver.setTimeOutListener(null);
		TaxiAlarmReceiver.setFinishiListener(null);

		TaxiMarkerHelper.setIsTimeOut(false);
		TaxiMarkerHelper.setIsWaitForAnser(false);

		TaxiMarkerHelper.setCarId("");
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taxi_driver_getCar:// 确认用车
			// The loading dialog is closed in the SELECT_SUCCESS branch of onResponseSuccess or in
			// onErrear.
			mAttachAct.showLoadingDialog("正在联系车辆...");
			HttpDataCenter.getInstance().selectCar(
					taxiWaitDriver.getmDriver().id, taxingOrder.getId());
			break;
		case R.id.topbar_local:// 我的位置

			// Recentres only once a location is known; otherwise the button does nothing.
			if (LocationCache.getInstance().isLocationInit()) {
				TaxiMapHelper.setMapCenter(LocationCache.getInstance()
						.getMyLatLng());
			}

			break;

		case R.id.taxi_map_addl:// 缩放地图

			TaxiMapHelper.addOrDeletMap(true);

			break;

		case R.id.taxi_map_deletl:// 缩放地图

			TaxiMapHelper.addOrDeletMap(false);

			break;

		case R.id.taxiWaitCancel:// 取消订单弹框
			// Only opens the confirmation; the cancel request is sent from onPositiveClick.
			commonDialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void onNegativeClick(CommonDialog dialog, Bundle bundle) {
		dialog.dismiss();
	}

	@Override
	public void onPositiveClick(CommonDialog dialog, Bundle bundle) {
		// If the order id is empty, nothing is sent and the dialog stays open. The reply arrives
		// as ORDERCANCER_SUCCESS.
		if (!TextUtils.isEmpty(taxingOrder.getId())) {
			dialog.dismiss();
			mAttachAct.showLoadingDialog(R.string.loading_request);
			HttpDataCenter.getInstance().cancelOrder(taxingOrder.getId());
		}
	}

	@Override
	public boolean onResp(Resp.Response resp) {
		// Every handled command first calls feedback on the response, and the method returns false
		// on every path.
		switch (resp.head.cmd) {
		case Cmd.ORDER_PUSHS: // 推单司机数量

			TcpManager.getInstance().feedback(resp);

			Resp.OrderPushCarRespBody orderPushCarRespBody = resp.body.orderPushCarRespBody;

			// The count is posted 1.5 s later as a String, and handleMessage converts it back to
			// an int.
			Message message = handler.obtainMessage();
			message.obj = String.valueOf(orderPushCarRespBody.pushCars);
			message.what = 1;
			handler.sendMessageDelayed(message,
					1500L);

			LogUtils.d("pushcars:" + String.valueOf(orderPushCarRespBody.pushCars));

			break;

		case Cmd.ORDER_CHANGE:// 处理订单状态变化的推送
			TcpManager.getInstance().feedback(resp);
			Resp.OrderChangePushBody changePushBody = resp.body.orderChangePushBody;

			// Server status mapping: 1 and 2 move to waiting for arrival; 4, a driver cancel, is
			// stored locally as 7 and opens the ended detail; 5 opens the ended screen. Only case
			// 1 checks taxingOrder for null.
			switch (changePushBody.status) {
			case 1:
				if (taxingOrder != null && changePushBody.car != null) {
					taxingOrder.setCar(changePushBody.car);
					taxingOrder.setStatus(1);
					TaxingFragmentMgr.getInstance().showWaitForArrived(
							taxingOrder);
					TaxiMarkerHelper.doExit();
				}
				break;
			case 2:
				if (changePushBody.car != null) {
					taxingOrder.setCar(changePushBody.car);
					taxingOrder.setStatus(changePushBody.status);

					TaxingFragmentMgr.getInstance().showWaitForArrived(
							taxingOrder);
					TaxiMarkerHelper.doExit();
				}
				break;
			case 4:
				if (changePushBody.car != null) {
					taxingOrder.setCar(changePushBody.car);

					taxingOrder
							.setStatus(7);
					TaxingFragmentMgr.getInstance().showEndedDetail(taxingOrder);
				}

				break;

			case 5:
				if (changePushBody.car != null) {
					taxingOrder.setCar(changePushBody.car);

					taxingOrder
							.setStatus(changePushBody.status);
					TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
				}

				break;
			default:
				break;
			}

			break;
		case Cmd.LOGIN:// 处理重连的推送
			TcpManager.getInstance().feedback(resp);
			// The login reply after a reconnect carries the current order state. The same status
			// mapping is applied here, and every branch also calls doExit.
			Pojo.Order order = resp.body.loginRespBody.order;
			if (order == null || taxingOrder == null) {
				break;
			}
			taxingOrder.setCar(order.car);

			switch (order.status) {
			case 1:// 订单已被接单
				taxingOrder.setStatus(1);
				TaxingFragmentMgr.getInstance().showWaitForArrived(taxingOrder);
				TaxiMarkerHelper.doExit();
				break;
			case 4:// 司机取消订单
				taxingOrder.setStatus(7);
				TaxingFragmentMgr.getInstance().showEndedDetail(taxingOrder);
				TaxiMarkerHelper.doExit();
				break;
			case 2:// 订单开始
				taxingOrder.setStatus(2);
				TaxingFragmentMgr.getInstance().showWaitForArrived(taxingOrder);
				TaxiMarkerHelper.doExit();
				break;
			case 5:
				taxingOrder.setStatus(5);
				TaxingFragmentMgr.getInstance().showEnded(taxingOrder);
				TaxiMarkerHelper.doExit();
				break;
			default:
				break;
			}
			break;
		case Cmd.ORDER_OVERTME:// 处理订单超时的推送
			TcpManager.getInstance().feedback(resp);

			// A timed-out order sends the user back to the main screen.
			TaxingFragmentMgr.getInstance().showMain();
			ToastUtils.showShortToast("订单超时");

			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onConnect(boolean connect) {
		// The loading dialog is closed only on disconnect. The pushed-car count is requested again
		// for both connect values.
		if (!connect) {
			mAttachAct.dismissLoadingDialog();
		}

		// 重连，执行一次
		HttpDataCenter.getInstance().orderPushCar(taxingOrder.getId());

		return false;
	}

	@Override
	public boolean overTime(Req.Request request) {

		ToastUtils.showShortToast("超时");

		return false;
	}

	@Override
	public void orderTimeOut(Pojo.Car car) {

		// The panel slides in only when it is hidden, so a later offer just swaps the driver
		// shown.
		if (!ViewUtils.isVisible(taxiWaitDriver)) {
			Animation slide_top = AnimationUtils.loadAnimation(getActivity(),
					R.anim.taxi_anim_top);
			taxiWaitDriver.startAnimation(slide_top);
			ViewUtils.visible(taxiWaitDriver);
		}

		selectCar = car;
		taxiWaitDriver.setDriver(car);

	}

	@Override
	public void onReq() {
		// Sends the current isTimeFinish, which is false until timeFinish has run once.
		HttpDataCenter.getInstance().queryRediusCar(isTimeFinish);
	}

	// 计时器调用的周边车辆查询
	@Override
	public void timeFinish() {
		// Sets the flag to true for good; nothing in this class resets it.
		isTimeFinish = true;

		HttpDataCenter.getInstance().queryRediusCar(isTimeFinish);
	}

	/**
	 * http<br/>
	 * 当前类只关注必须的http<br/>
	 */
	@Override
	public void onResponseSuccess(int what, Resp.Response response) {
		switch (what) {
		case HttpDataCenter.SELECT_SUCCESS:// 确认用车
			mAttachAct.dismissLoadingDialog();
			// Code 0 means the car was secured. Any other code shows the server's result text and
			// leaves the screen as it is.
			if (response.body.selectCarRespBody.commonRespBody.code == 0) {
				Resp.SelectCarRespBody selectCarRespBody = response.body.selectCarRespBody;

				if (taxingOrder != null) {

					taxingOrder.setCar(selectCarRespBody.car);
					TaxingFragmentMgr.getInstance().showWaitForArrived(
							taxingOrder);
					TaxiMarkerHelper.doExit();// 跳转收到应答之后关闭计时器
				}
			} else {
				ToastUtils.showShortToast(response.body.selectCarRespBody.commonRespBody.result);
			}

			break;
		case HttpDataCenter.ORDERPUSHS_SUCCESS:// 推单司机数量

			Resp.OrderPushCarRespBody orderPushCarRespBody = response.body.orderPushCarRespBody;

			TaxiMarkerHelper
					.setFromCarNumber(orderPushCarRespBody.pushCars);

			break;
		case HttpDataCenter.ORDERCANCER_SUCCESS:
			// 取消订单
			mAttachAct.dismissLoadingDialog();
			// Only code 0 returns to the main screen; otherwise the server message is shown.
			if (response.body.orderCancelRespBody.commonRespBody.code == 0) {
				mAttachAct.dismissLoadingDialog();
				ToastUtils.showShortToast("取消成功");
				TaxingFragmentMgr.getInstance().showMain();
			}else{
				ToastUtils.showShortToast(response.body.orderCancelRespBody.commonRespBody.result);
			}

			break;
		case HttpDataCenter.QUERYREDIUS_SUCCESS:// 查询附近车辆;
			Resp.RadiusRespBody radiusRespBody = response.body.radiusRespBody;
			Pojo.Car[] cars = radiusRespBody.car;
			
			// A null or empty list hides an open driver panel and calls removeNoCar. A non-empty
			// list redraws the car markers and then checks whether the offered car is still among
			// them.
			if (cars != null && cars.length != 0) {
				TaxiMarkerHelper.setTaxingCarMarkers(MoveCarVoUtils
						.convertMoveCar(cars));

				// 已选车辆不在周边时隐藏司机面板
				if (selectCar != null && ViewUtils.isVisible(taxiWaitDriver)) {

					boolean isExit = false;

					for (Pojo.Car car : cars) {
						// This is a linear search by id. For example, if the selected id is "A"
						// and cars hold "B" and "C", isExit stays false and the panel slides out.
						// Each car id must be non-null.
						if (car.id.equals(selectCar.id)) {
							isExit = true;

							break;
						}
					}

					if (!isExit) {
						Animation slide_top = AnimationUtils.loadAnimation(
								getActivity(), R.anim.taxi_anim_top_remove);
						taxiWaitDriver.startAnimation(slide_top);
						ViewUtils.gone(taxiWaitDriver);
					}

				}
			} else {

				if (selectCar != null && ViewUtils.isVisible(taxiWaitDriver)) {
					Animation slide_top = AnimationUtils.loadAnimation(
							getActivity(), R.anim.taxi_anim_top_remove);
					taxiWaitDriver.startAnimation(slide_top);
					ViewUtils.gone(taxiWaitDriver);
				}

				TaxiMarkerHelper.removeNoCar();

			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onErrear(int isToast) {

		// A toast appears only for ERRER_TOST, while the loading dialog is dismissed for every
		// error.
		if (isToast == HttpDataCenter.ERRER_TOST) {
			ToastUtils.showConnectErrorToast();
		}

		mAttachAct.dismissLoadingDialog();
	}

}
