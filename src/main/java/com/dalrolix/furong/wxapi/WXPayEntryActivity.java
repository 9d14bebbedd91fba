/*
 * Shows the details screen for a finished taxi order and takes payment for it, either through
 * WeChat Pay or as cash. It also receives WeChat's callbacks for that payment. The order's status
 * picks one of three layouts: completed with rating, payment choice, or closed with its cause.
 * HTTP calls, replies from HttpDataCenter and TCP pushes all feed back into the shared taxingOrder
 * and the inflated views. Work done on network threads is posted to the main-thread handler as
 * message 0 (cash paid) or 1 (request failed). The screen registers with HttpDataCenter and
 * TcpManager in onCreate and unregisters in onDestroy.
 */
package com.dalrolix.furong.wxapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.model.OrderModel;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.service.DaemonService;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.OkHttpHelper;
import com.dalrolix.furong.tcp.inface.TaxiEndedInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.ui.activity.menu.EvaluateActivity;
import com.dalrolix.furong.ui.activity.menu.MyOrderActivity;
import com.dalrolix.furong.ui.activity.weixin.Constants;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.furong.view.dialog.CancelDialog;
import com.dalrolix.furong.view.dialog.ComplaintDialog;
import com.dalrolix.furong.view.panel.TaxiDriverPanel;
import com.dalrolix.furong.view.panel.TaxiRatedPanel;
import com.dalrolix.furong.view.widget.LineTextView;
import com.dalrolix.furong.view.widget.MorePopuwindow;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信客户端回调activity
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,
		View.OnClickListener, ComplaintDialog.OnComplaintListener,TaxiRatedPanel.OnRatedCliclistener, View.OnTouchListener,CancelDialog.OnCancelListener,TaxiEndedInterface, TcpManager.TcpListener {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Fee labels stay null until the order-details reply finds them, so the checkbox listeners
	 * check for null before writing fees.
	 */
	private TextView tv_totalfee,tv_counterfee,tv_waiting;
	/**
	 * Car passed in the intent; used for the driver panel and phone number only when the order
	 * itself has no car.
	 */
	private CarRequest carRequest;
	/**
	 * 订单信息
	 */
	private TaxiOrder taxingOrder;
	/**
	 * Views inflated from completeStub and payStub; each stub can be inflated only once.
	 */
	private View completeView, payView;
	/**
	 * Outcome text set by onResp for the WeChat payment result.
	 */
	private String result = "";
	/**
	 * isfrommyorder decides whether the toolbar shows "更多" and where back navigation goes;
	 * ispayfail is set when WeChat reports errCode -1.
	 */
	private boolean isfrommyorder = false, ispayfail = false;
	/**
	 * Assigned only when the payment layout is built for status 5; the cash-paid handler path uses
	 * it only after confirming status 5.
	 */
	private CheckBox check_box_webchat;

	/**
	 * 顶部状态标题栏
	 */
	private ToolBar mToolBar;
	/**
	 * 司机信息面板
	 */
	private TaxiDriverPanel taxiDriverPanel;
	/**
	 * 订单评价面板
	 */
	private TaxiRatedPanel taxi_ratedPanel;
	/**
	 * 弹出地图更多操作框
	 */
	private MorePopuwindow popuwindow ;
	/**
	 * 投诉对话框
	 */
	private CancelDialog dialog;
	/**
	 * 常规上下文
	 */
	private Context context;
	/**
	 * 已完成布局
	 */
	private ViewStub completeStub;
	private ViewStub payStub;
    /**
     * Created in initView; used to send the pay request and to route incoming intents to onResp.
     */
    private IWXAPI msgApi;

	/**
	 * The no-argument Handler binds to the thread that creates the activity, which is the main
	 * thread, so OkHttp and TCP callbacks post here to touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 现金支付
				dismissLoadingDialog();
				// Besides handling a missing order, this guard matters because both the cash HTTP
				// reply and a TCP pay-type push can send message 0. Status is set to 3 below, so
				// the second message is ignored and completeStub is not inflated twice.
				if (taxingOrder == null || taxingOrder.getStatus() != 5) {//已离开或已支付
					break;
				}
				if (payStub != null) {
					payStub.setVisibility(View.GONE);
				}
				// Checking the WeChat box fires its listener while status is still 5, which resets
				// the fee labels to the total and the counter fee.
				check_box_webchat.setChecked(true);
				taxiDriverPanel.setPassengerState(1);
				//展示订单完成布局
				LogUtils.d("status:"+taxingOrder.getStatus());
				// ViewStub.inflate replaces the stub in its parent, so this can run only once per
				// activity.
				completeView = completeStub.inflate();
				LineTextView line = (LineTextView) completeView
						.findViewById(R.id.taxi_complete_line);
				line.setText("支付成功");
				taxi_ratedPanel = (TaxiRatedPanel) completeView
						.findViewById(R.id.taxi_ratedPanel);
				taxi_ratedPanel.setOnRatedCliclistener(WXPayEntryActivity.this);
				// 显示更多按钮
				mToolBar.setRightVisible(true);
				if (taxingOrder.getCommentHelper() != null) {
					LogUtils.d("score:"+taxingOrder.getCommentHelper().getScore());
					taxi_ratedPanel.commetnComplit(
							taxingOrder.getCommentHelper().getContent(),
							taxingOrder.getCommentHelper().getScore());
				}
				// Marking the order 3 makes later cash messages no-ops and lets onBackPressed
				// return to the main screen.
				taxingOrder.setStatus(3);
				break;

			case 1:// 请求失败
				// Message 1 comes from failed payment requests and shows the connection-error
				// toast.
				onErrear(HttpDataCenter.ERRER_TOST);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup is wrapped so any failure is only logged and does not crash the screen.
        super.onCreate(savedInstanceState);
    	try {
    		setContentView(R.layout.taxing_fragment_ended2);
			context=this;
			//注册行程结束回调事件
			HttpDataCenter.getInstance().setTaxiEndedInterface(this);
			initView();
			//注册Socket回调
			TcpManager.getInstance().addTcpListener(this);

    	} catch (Exception e) {
			LogUtils.d("TaxiEnded Error:"+e.toString());
		}
    }

	private void initView() {
		try {
			Intent intent=getIntent();
			if(intent!=null){
				// An explicit "order" extra takes priority; otherwise the order that dowebchatpay
				// stored in Constants before sending the pay request is reused.
				taxingOrder=intent.getExtras().getParcelable("order");
				isfrommyorder=intent.getBooleanExtra("isfrommyorder", false);
				carRequest=intent.getExtras().getParcelable("car");
				if (taxingOrder == null) {
					taxingOrder = Constants.taxingOrder;
				}
				if (isfrommyorder) {
					LogUtils.d("isfrommyorder");
				}
			}
			mToolBar = (ToolBar) findViewById(R.id.taxi_toolBar);
			mToolBar.setTitleText("订单详情");
			// The toolbar is in mode 0 with its menu button visible; that button routes to
			// onBackPressed through onClick.
			mToolBar.setMode(0);
			mToolBar.setMenuVisible(true);
			if(isfrommyorder){
				mToolBar.setRightText("更多");
				mToolBar.setOnRightClickListener(this);
			}else{
				mToolBar.setRightText("");
			}
			mToolBar.setOnMenuClickListener(this);

			taxiDriverPanel = (TaxiDriverPanel) findViewById(R.id.taxiDriver);
			taxiDriverPanel.setBackgroundResource(R.color.white);
			taxiDriverPanel.dissmisPhoneAndButton();
			taxiDriverPanel.setStatueEnable(false);
			taxiDriverPanel.setPassengerState(1);
			taxiDriverPanel.setTaxingPhoneOnclic(this);
			// The order's own car is preferred; carRequest is only the fallback, and the phone
			// lookup in onClick uses the same rule.
			if (taxingOrder.getCar() != null) {
				//驾驶信息面板设置司机信息
				taxiDriverPanel.setDriver(taxingOrder.getCar());
			} else if (carRequest != null) {
				taxiDriverPanel.setDriver(carRequest);
			}

			completeStub = (ViewStub) findViewById(R.id.taxi_ended_complete);
			payStub=(ViewStub) findViewById(R.id.taxi_ended_pay);

			popuwindow=new MorePopuwindow();
			popuwindow.setClickListener(this);

			// Status 3 shows the completed layout, 5 the payment layout, and any other status the
			// closed layout with the order's cause. Statuses 3 and 5 also fetch order details to
			// fill in the fees.
			switch (taxingOrder.getStatus()) {
				case 3:
					showSuceess();
					//查询单个订单详情
					HttpDataCenter.getInstance().getOneOrder(taxingOrder.getId());
					break;
				case 5:
					try {
						taxiDriverPanel.setPassengerState(1);
						taxiDriverPanel.setTaxingPhoneOnclic(this);
						LogUtils.d("status:"+taxingOrder.getStatus());
						//展示支付布局
						payView = payStub.inflate();
						RelativeLayout rl_webchatpay=(RelativeLayout)payView.findViewById(R.id.rl_webchatpay);
						RelativeLayout rl_cash=(RelativeLayout)payView.findViewById(R.id.rl_cash);
						check_box_webchat=(CheckBox)payView.findViewById(R.id.check_box_webchat);
						final CheckBox check_box_cash=(CheckBox)payView.findViewById(R.id.check_box_cash);
						Button pay_confirm=(Button)payView.findViewById(R.id.pay_confirm);
						check_box_webchat.setChecked(true);
						tv_waiting=(TextView) payView.findViewById(R.id.tv_waiting);
						//微信支付layout
						rl_webchatpay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(check_box_webchat.isChecked()){
									check_box_webchat.setChecked(false);
									check_box_cash.setChecked(true);
								}else{
									check_box_webchat.setChecked(true);
									check_box_cash.setChecked(false);
								}						
							}
						});
						//现金支付layout
						rl_cash.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(check_box_cash.isChecked()){
									check_box_cash.setChecked(false);
									check_box_webchat.setChecked(true);
								}else{
									check_box_cash.setChecked(true);
									check_box_webchat.setChecked(false);
									mToolBar.setTitleText("订单详情");
								}	
								
							}
						});

						//微信复选框
						check_box_webchat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								// Example: total "25.5" and changemoney "0.5" show as 25.5元 and
								// 0.5元. Cash instead shows getMoney() and 0.0元.
								if (tv_totalfee != null) {//费用随订单详情到达
									tv_totalfee.setText(taxingOrder.getTotal()+"元");
									tv_counterfee.setText(taxingOrder.getChangemoney()+"元");
								}
								check_box_cash.setChecked(false);
							}
							}
						});
						//现金复选框
						check_box_cash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								if (tv_totalfee != null) {
									tv_totalfee.setText(taxingOrder.getMoney()+"元");
									tv_counterfee.setText("0.0元");
								}
								check_box_webchat.setChecked(false);
							}

							}
						});
						pay_confirm.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								// The selected checkbox alone decides the path: WeChat sends the
								// pay request, and cash reports the payment to the server.
								if (check_box_webchat.isChecked()) {
									//微信支付
									dowebchatpay();
								} else {
									docash(taxingOrder.getId());
								}
							}
						});
						//查询单个订单详情
						HttpDataCenter. getInstance().getOneOrder(taxingOrder.getId());
					} catch (Exception e) {
						LogUtils.d("error:"+e.toString());
					}
				break;
				default:
					// For statuses other than 3 and 5, the "更多" button is hidden because there is
					// nothing to complain about from this layout.
					ViewStub closeStub = (ViewStub) findViewById(R.id.taxi_ended_close);
					View closeView = closeStub.inflate();
					LineTextView line = (LineTextView) closeView
						.findViewById(R.id.taxi_close_line);
					line.setText(R.string.taxing_close_order);
					TextView tv = (TextView) closeView
						.findViewById(R.id.taxi_close_cause);
					tv.setText(taxingOrder.getCause());
					mToolBar.setRightVisible(false);
				break;
			}
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
            // 将该app注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID");
            // If this launch intent carries a WeChat response, handleIntent calls onResp straight
            // away.
            msgApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			LogUtils.d("TaxiEnded Error:"+e.toString());
		}
	}

	private void dowebchatpay(){
		// The total is converted to whole fen. For example, "12.35" parses as a float of about
		// 12.3499999, times 100 gives about 1234.99999, and Math.round gives 1235.
		int fee=Math.round(Float.valueOf(taxingOrder.getTotal())*100);
		String url=Params.DOWEBCHATPAY+"?appid=YOUR_WX_APP_ID"+
				"&mch_id=YOUR_MCH_ID&body=甲乙打车&attach=安卓微信&out_trade_no="+taxingOrder.getId()+
				"&total_fee="+String.valueOf(fee)+"&trade_type=APP";
	                     LogUtils.d("url:"+url);
		// OkHttp calls back on a background thread, so a failure reaches the UI only through
		// handler message 1.
		OkHttpHelper.get(url, new okhttp3.Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.d("dowebchat",e.toString());
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
					//成功
					if (response.isSuccessful()) {
						String data = response.body().string();
						if (!TextUtils.isEmpty(data)) {
							LogUtils.d("dowebchat:"+data);
							try {
								// The reply is expected to be JSON with prepayid, noncestr, sign
								// and timestamp. optString turns any missing key into an empty
								// string instead of throwing.
								msgApi.registerApp("YOUR_WX_APP_ID");
								Constants.taxingOrder=taxingOrder;
								JSONObject jsonobject=new JSONObject(data);
								String prepatId=jsonobject.optString("prepayid");
								String nonceStr=jsonobject.optString("noncestr");
								String sign=jsonobject.optString("sign");
								String timestamp=jsonobject.optString("timestamp");
								LogUtils.d("prepatId:"+prepatId+"nonceStr:"+nonceStr+"sign:"+sign+"timestamp:"+timestamp);
		                        LogUtils.d("issupport:"+String.valueOf(msgApi.getWXAppSupportAPI()>=0x22000001));
								LogUtils.d("dowebchat sign:"+sign);
								PayReq request = new PayReq();
								request.appId = "YOUR_WX_APP_ID";
								request.partnerId = "YOUR_MCH_ID";
								request.prepayId= prepatId;
								// The fixed package value, app id and partner id go together with
								// the server-provided fields to form the request WeChat's app
								// checks.
								request.packageValue = "Sign=WXPay";
								request.nonceStr= nonceStr;
								request.timeStamp= timestamp;
								request.sign= sign;
								// sendReq hands the request to the WeChat app; the result comes
								// back later through handleIntent and onResp, not here.
								msgApi.sendReq(request);
								// checkArgs runs after sending, and its result is only logged.
								boolean isok=request.checkArgs();
				                   LogUtils.d("isok:"+String.valueOf(isok));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						LogUtils.d("dowebchat is fail");
					}
				// The response is closed on both the success and failure branches.
				response.close();
				}
			});
	}

	private  void docash(String orderid){
		// The loading dialog is dismissed in handler message 0 or 1 through onErrear. A successful
		// reply with an empty body sends neither message.
		showLoadingDialog("请稍后");
		// Reports the order as status 3 with cash as the pay channel.
		OkHttpHelper.get(Params.DOCASH+"?orderid="+taxingOrder.getId()+"&status="+3+"&paychannel=现金支付", new okhttp3.Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.d("docash",e.toString());
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {//成功
				if (response.isSuccessful()) {
					String data = response.body().string();
					if (!TextUtils.isEmpty(data)) {
						LogUtils.d("docash:"+data);
						// Any non-empty successful body counts as paid; its content is not parsed.
						handler.sendEmptyMessage(0);
					}
				} else {
					LogUtils.d("docash is fail");		
					handler.sendEmptyMessage(1);
				}			
				response.close();
			}
		});
		
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current. handleIntent then lets a WeChat result delivered to
        // an existing instance reach onResp.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	    LogUtils.d("onReq = " + req.toString());
		boolean isok=req.checkArgs();
		LogUtils.d("onReq:"+isok);
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d( "onPayFinish, errCode = " + resp.errCode);
		
		// Only pay responses are handled. errCode 0 moves to EvaluateActivity with the order and
		// closes this screen, -1 marks failure, and -2 marks cancellation. Other codes change
		// nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			LogUtils.d("errCode = " + resp.errCode);
			if (resp.errCode == 0) {
				result = "支付成功";
				mToolBar.setTitleText("支付成功");
				Intent intent=new Intent(this,EvaluateActivity.class);
				intent.putExtra("order", taxingOrder);
				startActivity(intent);
				finish();
			} else if (resp.errCode == -1) {
				mToolBar.setTitleText("支付失败");
				mToolBar.setTitleText("支付失败");
				ispayfail = true;
				result = "支付失败";
			} else if (resp.errCode == -2) {
				mToolBar.setTitleText("支付取消");
				mToolBar.setTitleText("支付取消");
				result = "支付取消请返回重新支付";
			}
		}
	}

	/**
	 * 展示订单完成器
	 */
	private void showSuceess() {
	try {
		taxiDriverPanel.setPassengerState(1);
		taxiDriverPanel.setTaxingPhoneOnclic(this);
		LogUtils.d("status:"+taxingOrder.getStatus());
		//展示订单完成布局
		 completeView = completeStub.inflate();
		LineTextView line = (LineTextView) completeView
				.findViewById(R.id.taxi_complete_line);
		line.setText("支付成功");
		taxi_ratedPanel = (TaxiRatedPanel) completeView
				.findViewById(R.id.taxi_ratedPanel);
		taxi_ratedPanel.setOnRatedCliclistener(WXPayEntryActivity.this);
		// 显示更多按钮
		mToolBar.setRightVisible(true);
		// An order that already has a comment shows its stored content and score instead of an
		// empty rating panel.
		if (taxingOrder.getCommentHelper() != null) {
			LogUtils.d("score1:"+taxingOrder.getCommentHelper().getScore());
			taxi_ratedPanel.commetnComplit(
					taxingOrder.getCommentHelper().getContent(),
					taxingOrder.getCommentHelper().getScore());
		}
	} catch (Exception e) {
		LogUtils.d("error:"+e.toString());
	}
	}


	@Override
	public void onBackPressed() {
		LogUtils.d("onbackpress");
		// Opened from the order list, back returns to MyOrderActivity regardless of status.
		if (isfrommyorder) {
			LogUtils.d("isfrommmyorder true");				
			Intent intent = new Intent(this, MyOrderActivity.class);
			startActivity(intent);
			finish();
		} else {
			// Statuses 6, 7 and 3 return to the main taxi screen. For any other status, back goes
			// through the exit check, which stops DaemonService, sends the user home and kills the
			// process.
			if (taxingOrder.getStatus() == 6
					|| taxingOrder.getStatus() == 7|| taxingOrder.getStatus() ==3) {
				TaxingFragmentMgr.getInstance().showMain();
				finish();
			} else {
				if (ApplicationControl.getInstance().checkExit()) {
					DaemonService.Stop();
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					System.exit(0);
				}
			}
		}
	}

	/**
	 * 订单评价
	 */
	@Override
	public void onRated(float rScore) {
		// A zero score means nothing was selected. ClickUtils drops rapid repeat taps so only one
		// comment request is sent.
		if (rScore == 0) {
			ToastUtils.showShortToast("评分不能为空");
		} else {
			// 处理订单评分
			if (!ClickUtils.isDoubleClick()) {
				showLoadingDialog("请稍后...");
				//评价订单
				HttpDataCenter.getInstance().orderComment(taxingOrder.getId(), rScore);
			}
		}
	}

	/**
	 * 处理订单相关请求的返回
	 * 
	 * @param what
	 * @param response
	 */
	@Override
	public void onResponseSuccess(int what, final float score, String response) {
		switch (what) {

		case HttpDataCenter.ORDERCOMMENT_SUCCESS:// 评价订单
			try {
				dismissLoadingDialog();
				Request rateRequest = HttpDataCenter.getInstance().getGson().fromJson(response,
						new TypeToken<Request>() {}.getType());
				// Code 200 locks the panel as rated. A score of 2 or less (for example 1.5) opens
				// the complaint dialog unless the order is already complained (getComplain()==1);
				// higher scores go back to the main screen.
				if (rateRequest.getCode() == 200) {
					taxi_ratedPanel.commetnComplit();
					if (score <= 2 &&  taxingOrder.getComplain()!=1) {
						// The dialog is created lazily and shared with the toolbar's complaint
						// option, so both paths reuse one instance.
						if (dialog == null) {
							dialog = new CancelDialog(this, false);
							dialog.setOnCancelListener(this);
						}
						dialog.show();
					} else {
						TaxingFragmentMgr.getInstance().showMain();
						finish();
					}
				} else {
					ToastUtils.showShortToast(rateRequest.getMsg());
				}
			} catch (Exception e) {
				LogUtils.d("评价error:"+e.toString());
			}
			break;
		case HttpDataCenter.ORDERCOMPLAIN_SUCCESS:// 投诉调度员
			try {
				dismissLoadingDialog();
				Request complainRequest = HttpDataCenter.getInstance().getGson()
						.fromJson(response, new TypeToken<Request>() {}.getType());
				if (complainRequest.getCode() == 200) {
					// dialog was created before the complaint was sent, since onCancel runs only
					// from that dialog.
					dialog.dismiss();
					TaxingFragmentMgr.getInstance().showMain();
					finish();
				} else {
					ToastUtils.showShortToast(complainRequest.getMsg());
				}
			} catch (Exception e) {
				LogUtils.d("投诉error:"+e.toString());
			}
			break;
			case HttpDataCenter.ONEORDER_SUCCESS:// 订单详情
				OrderModel orderModel=new OrderModel();
				// resolve's return value replaces the empty model created just before it.
				orderModel=orderModel.resolve(response);
				if (orderModel.getCode() == 200){
					LogUtils.d("订单详情返回成功");
					try {
						// The fetched amounts are copied into taxingOrder first, so the checkbox
						// listeners show current fees when toggled later.
						taxingOrder.setPrice(orderModel.getPrice());
						taxingOrder.setDistance(orderModel.getDistance());
						taxingOrder.setRealmoney(orderModel.getRealmoney());
						taxingOrder.setChangemoney(orderModel.getChangemoney());
						taxingOrder.setMoney(orderModel.getMoney());
						taxingOrder.setDiscount(orderModel.getDiscount());
						taxingOrder.setTotal(orderModel.getTotal());
						taxingOrder.setId(orderModel.getId());
						// The fee views are looked up in whichever layout matches the status:
						// completeView for 3, payView for 5. The counter-fee label is hidden in
						// both.
						if(taxingOrder.getStatus()==3){
							tv_totalfee=(TextView) completeView.findViewById(R.id.tv_totalfee);
							TextView tv_unitprice=(TextView) completeView.findViewById(R.id.tv_unitprice);
							TextView tv_mileage=(TextView) completeView.findViewById(R.id.tv_mileage);
							tv_counterfee=(TextView) completeView.findViewById(R.id.tv_counterfee);
							tv_counterfee.setVisibility(View.GONE);
							tv_totalfee.setText(orderModel.getTotal()+"元");
							tv_unitprice.setText(orderModel.getPrice()+"元");
							tv_mileage.setText(orderModel.getDistance()+"公里");
							tv_counterfee.setText(orderModel.getChangemoney()+"元");
						}else if(taxingOrder.getStatus()==5){
							tv_totalfee=(TextView) payView.findViewById(R.id.tv_totalfee);
							TextView tv_unitprice=(TextView) payView.findViewById(R.id.tv_unitprice);
							TextView tv_mileage=(TextView) payView.findViewById(R.id.tv_mileage);
							tv_counterfee=(TextView) payView.findViewById(R.id.tv_counterfee);
							tv_counterfee.setVisibility(View.GONE);
							tv_totalfee.setText(orderModel.getTotal()+"元");
							tv_unitprice.setText(orderModel.getPrice()+"元");
							tv_mileage.setText(orderModel.getDistance()+"公里");
							tv_counterfee.setText(orderModel.getChangemoney()+"元");
						}
					} catch (Exception e) {
						LogUtils.d("order error:"+e.toString());
					}
				}else{
					LogUtils.d("订单详情返回失败");
				}
					break;
		}

	}

	@Override
	public void onErrear(int isToast) {
		// The toast appears only for ERRER_TOST, but the loading dialog is always dismissed.
		if (isToast == HttpDataCenter.ERRER_TOST) {
			ToastUtils.showConnectErrorToast();
		}
		dismissLoadingDialog();
	}

	/**
	 * 开始投诉
	 */
	@Override
	public void onCancel(String cause) {
		LogUtils.d("开始投诉");
		// The cause chosen in CancelDialog is sent as a complaint; ORDERCOMPLAIN_SUCCESS then
		// closes the dialog and the screen.
		showLoadingDialog(R.string.loading_request);
		// 开始投诉
		HttpDataCenter.getInstance().orderComplain(taxingOrder.getId(), cause);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the HttpDataCenter and TcpManager singletons from calling back into
		// this destroyed activity.
		taxingOrder = null;
		HttpDataCenter.getInstance().removeTaxiEndedInterface();
		TcpManager.getInstance().removeTcpListener(this);
	}

	@Override
	public void onComplaint(String cause) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.toolbar_menu:
			onBackPressed();
			break;
		case R.id.toolbar_right:// 更多
			try {
				LogUtils.d("popupwindowcomplain:"+taxingOrder.getComplain());
				if(context!=null){
					LogUtils.d("popupwindowcontext is not null");
					// The popup is initialised with the context on every tap, then anchored to the
					// toolbar's right text.
					popuwindow.init(context);
				}else {
					LogUtils.d("popupwindowcontext is null");
				}
				if(popuwindow!=null){
					LogUtils.d("popupwindow is not null");
					LogUtils.d("complain"+taxingOrder.getComplain());
					popuwindow.show(mToolBar.getToolBarRightText(), 0);
				}else{
					LogUtils.d("popupwindow is null");
				}
			} catch (Exception e) {
				LogUtils.d("popupwindowerror:"+e.toString());
			}
			break;
		case R.id.taxing_phone:// 司机电话
			String telephone="";
			if (taxingOrder.getCar() != null) {
				telephone = taxingOrder.getCar().telephone;
			} else if (carRequest != null) {
				telephone = carRequest.getTelephone();
			}
			LogUtils.d("telephone:"+telephone);
			// The dialer opens only when a number exists. It uses ACTION_DIAL, so no call is
			// placed without the user.
			if (!TextUtils.isEmpty(telephone)){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telephone));
				startActivity(intent);
			}else{
				ToastUtils.showShortToast("司机尚未登记电话号码");
			}
			break;
		case R.id.taxi_pop2://投诉调度员
			if (dialog == null) {
				dialog = new CancelDialog(this, false);
				dialog.setOnCancelListener(this);
			}
			dialog.show();
			break;
		}
	}

	/**
	 * Returning true consumes every touch event for any view this listener is set on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拦截其余控件的点击事件
		return true;
	}

	//TCP监听
	@Override
	public void onConnect() {

	}

	@Override
	public void onDisConnect() {

	}

	@Override
	public void onRecv(Resp.Response resp) {
		// Only PAY_TYPE pushes are handled. Each is acknowledged through feedback before being
		// read, and only payType 2 (cash) finishes the order, through handler message 0.
		switch (resp.head.cmd) {
			case Cmd.PAY_TYPE:
				TcpManager.getInstance().feedback(resp);
				LogUtils.d("paytype:"+resp.toString());
				Resp.OrderChangePushBody changePushBody=resp.body.orderChangePushBody;
				if (changePushBody.payType == 2) {//现金支付
					handler.sendEmptyMessage(0);
				}
				break;
			default:
				break;
		}
	}
}
