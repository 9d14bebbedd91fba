/*
 * Shows a finished taxi order so the passenger can pay, rate the driver or complain, and also
 * receives WeChat SDK pay results through onReq and onResp. onCreate registers the activity with
 * HttpDataCenter, builds the screen in initView, then adds itself as a TcpManager listener.
 * initView reads the order from the intent and picks one of three panels by order status: a
 * complete panel for 3, a payment-choice panel for 5, and a closed panel for anything else. Order
 * details, rating and complaint results come back through onResponseSuccess, while OkHttp
 * callbacks and TCP pushes post messages 0, 1 and 2 to the handler. A successful WeChat response
 * or a pay-type push opens EvaluateActivity, and onDestroy removes both listeners.
 */
package com.dalrolix.furong.lingshui.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.model.OrderModel;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.lingshui.R;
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
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener, ComplaintDialog.OnComplaintListener, TaxiRatedPanel.OnRatedCliclistener, View.OnTouchListener, CancelDialog.OnCancelListener, TaxiEndedInterface, TcpManager.TcpListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private ViewStub completeStub, payStub;
    private TaxiRatedPanel taxi_ratedPanel;
    private MorePopuwindow popuwindow;
    private ToolBar mToolBar;
    private TaxiDriverPanel taxiDriverPanel;
    private CheckBox check_box_webchat;
    private CarRequest carRequest;
    /**
     * Assigned only when the order-details response arrives. The check-box listeners test
     * tv_totalfee for null, so switching payment type before then leaves the fee text unchanged.
     */
    private TextView tv_totalfee, tv_counterfee, tv_waiting;
    /**
     * The order shown on screen, also copied into Constants.taxingOrder. onResponseSuccess
     * overwrites its fee fields and id, and onDestroy sets it to null.
     */
    private TaxiOrder taxingOrder;
    private Timer mTimer;
    /**
     * Each is set when its ViewStub is inflated. onResponseSuccess reads the fee TextViews from
     * whichever one matches the current status, so the matching stub must already be inflated.
     */
    private View completeView, payView;
    private Context context;
    private CancelDialog dialog;
    /**
     * Time in milliseconds of the last PAY_TYPE push with payType 2, used by onRecv to debounce
     * repeated pushes.
     */
    private long lastTime;
    private MyBroadCast mMyBroadCast;
    /**
     * WeChat API handle created at the end of initView. dowebchatpay sends the PayReq through it,
     * and handleIntent routes WeChat callbacks to onReq or onResp.
     */
    private IWXAPI msgApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.taxing_fragment_ended2);
            context = this;
            // Registered before initView because initView calls getOneOrder, and that result is
            // delivered back through this interface.
            HttpDataCenter.getInstance().setTaxiEndedInterface(this);
            initView();
            // Receives server pushes, handled in onRecv, that report a change in how the order was
            // paid.
            TcpManager.getInstance().addTcpListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("paytype");
            mMyBroadCast = new MyBroadCast();
        } catch (Exception e) {
            LogUtils.d("TaxiEnded Error:" + e.toString());
        }
    }

    /**
     * True when the order was opened from the order list. It enables the "更多" menu and makes back
     * navigation return to MyOrderActivity.
     */
    private boolean isfrommyorder = false;

    /**
     * Any exception here is only logged by the outer catch. Views set up before the failure keep
     * their state, and the WeChat API at the end may then never be created.
     */
    private void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Later code dereferences taxingOrder without null checks, so the "order"
                // parcelable extra is required.
                taxingOrder = intent.getExtras().getParcelable("order");
                isfrommyorder = intent.getBooleanExtra("isfrommyorder", false);
                carRequest = intent.getExtras().getParcelable("car");
                if (isfrommyorder)
                    LogUtils.d("isfrommyorder");
                // Handler message 1 reads this static copy, not the field, when it opens
                // EvaluateActivity.
                Constants.taxingOrder = taxingOrder;
            }
            mToolBar = (ToolBar) findViewById(R.id.taxi_toolBar);
            mToolBar.setTitleText("订单详情");
            mToolBar.setMode(0);
            mToolBar.setMenuVisible(true);
            // The right-hand menu is active only from the order list. For other entries the text
            // is cleared, but the menu stays visible until a later setRightVisible call.
            if (isfrommyorder) {
                mToolBar.setRightText("更多");
                mToolBar.setOnRightClickListener(this);//设置右侧菜单
            } else {
                mToolBar.setRightText("");
            }
            mToolBar.setOnMenuClickListener(this);
            taxiDriverPanel = (TaxiDriverPanel) findViewById(R.id.taxiDriver);
            taxiDriverPanel.setBackgroundResource(R.color.white);
            taxiDriverPanel.dissmisPhoneAndButton();
            taxiDriverPanel.setStatueEnable(false);
            taxiDriverPanel.setPassengerState(1);
            taxiDriverPanel.setTaxingPhoneOnclic(this);
            // Driver details come from the order's own car when present, otherwise from the
            // separate "car" extra.
            if (taxingOrder.getCar() != null)
                taxiDriverPanel.setDriver(taxingOrder.getCar());
            else if (carRequest != null)
                taxiDriverPanel.setDriver(carRequest);
            LogUtils.d("status:" + String.valueOf(taxingOrder.getStatus()));
            completeStub = (ViewStub) findViewById(R.id.taxi_ended_complete);
            payStub = (ViewStub) findViewById(R.id.taxi_ended_pay);
            popuwindow = new MorePopuwindow();
            popuwindow.setClickListener(this);
            // Status 3 shows the complete panel, and status 5 shows the payment panel. In both
            // cases getOneOrder then fetches the fees, because onResponseSuccess needs the
            // inflated view to fill them in.
            if (taxingOrder.getStatus() == 3) {
                showSuceess();
                HttpDataCenter.getInstance().getOneOrder(taxingOrder.getId());
            } else if (taxingOrder.getStatus() == 5) {
                try {
                    taxiDriverPanel.setPassengerState(1);
                    taxiDriverPanel.setTaxingPhoneOnclic(this);
                    LogUtils.d("status:" + String.valueOf(taxingOrder.getStatus()));
                    // A ViewStub can be inflated only once, so payStub is inflated here and
                    // nowhere else.
                    payView = payStub.inflate();
                    RelativeLayout rl_webchatpay = (RelativeLayout) payView.findViewById(R.id.rl_webchatpay);
                    RelativeLayout rl_cash = (RelativeLayout) payView.findViewById(R.id.rl_cash);
                    check_box_webchat = (CheckBox) payView.findViewById(R.id.check_box_webchat);
                    final CheckBox check_box_cash = (CheckBox) payView.findViewById(R.id.check_box_cash);
                    final Button pay_confirm = (Button) payView.findViewById(R.id.pay_confirm);
                    pay_confirm.setText("微信支付");
                    // WeChat pay is the default choice. This happens before the change listeners
                    // are attached, so it does not touch the fee text.
                    check_box_webchat.setChecked(true);
                    tv_waiting = (TextView) payView.findViewById(R.id.tv_waiting);
                    // Tapping either row swaps the two boxes. The change listeners below then keep
                    // them mutually exclusive and update the button label.
                    rl_webchatpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (check_box_webchat.isChecked()) {
                                check_box_webchat.setChecked(false);
                                check_box_cash.setChecked(true);

                            } else {
                                check_box_webchat.setChecked(true);
                                check_box_cash.setChecked(false);
                            }
                        }
                    });
                    rl_cash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (check_box_cash.isChecked()) {
                                check_box_cash.setChecked(false);
                                check_box_webchat.setChecked(true);
                            } else {
                                check_box_cash.setChecked(true);
                                check_box_webchat.setChecked(false);
                                // Restores the title that onResp may have replaced with a failure
                                // or cancel message.
                                mToolBar.setTitleText("订单详情");
                            }
                        }
                    });
                    // Selecting WeChat shows the full total plus a handling fee (changemoney).
                    // Selecting cash shows money with a fee of 0.0. For example, total 20.5 and
                    // changemoney 0.5 display as "20.5元" and "0.5元".
                    check_box_webchat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                pay_confirm.setText("微信支付");
                                if (tv_totalfee != null) {//费用随订单详情到达
                                    tv_totalfee.setText(taxingOrder.getTotal() + "元");
                                    tv_counterfee.setText(taxingOrder.getChangemoney() + "元");
                                }
                                check_box_cash.setChecked(false);
                            }
                        }
                    });
                    check_box_cash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                pay_confirm.setText("现金支付");
                                if (tv_totalfee != null) {
                                    tv_totalfee.setText(taxingOrder.getMoney() + "元");
                                    tv_counterfee.setText("0.0元");
                                }
                                check_box_webchat.setChecked(false);

                            }
                        }
                    });
                    // The checked box decides the route: dowebchatpay for WeChat, otherwise
                    // docash, which marks the order paid in cash on the server.
                    pay_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (check_box_webchat.isChecked())
                                dowebchatpay();
                            else
                                docash(taxingOrder.getId());
                        }
                    });
                    HttpDataCenter.getInstance().getOneOrder(taxingOrder.getId());
                } catch (Exception e) {
                    LogUtils.d("error:" + e.toString());
                }
            } else {//订单关闭
                ViewStub closeStub = (ViewStub) findViewById(R.id.taxi_ended_close);
                View closeView = closeStub.inflate();
                LineTextView closeLine = (LineTextView) closeView.findViewById(R.id.taxi_close_line);
                closeLine.setText(R.string.taxing_close_order);
                TextView causeView = (TextView) closeView.findViewById(R.id.taxi_close_cause);
                causeView.setText(taxingOrder.getCause());
                mToolBar.setRightVisible(false);
            }
            // The API is created after the panels are built. handleIntent lets an intent delivered
            // by WeChat trigger onResp on this activity.
            msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtils.d("TaxiEnded Error:" + e.toString());
        }
    }

    /**
     * Converts the total from yuan to integer fen and asks the server for prepay parameters. It
     * then builds a PayReq and hands it to WeChat, whose answer returns through onResp.
     */
    private void dowebchatpay() {
        // For example, a total of "12.34" becomes Math.round(12.34f * 100) = 1234. A non-numeric
        // total throws NumberFormatException here, before any request is sent.
        int money = Math.round(Float.valueOf(taxingOrder.getTotal()) * 100);
        String url = Params.DOWEBCHATPAY + "?appid=YOUR_WECHAT_APP_ID" + "&mch_id=YOUR_MCH_ID&body=示例出行&attach=安卓微信&out_trade_no=" + taxingOrder.getId() + "&total_fee=" + String.valueOf(money) + "&trade_type=APP";
        LogUtils.d("url:" + url);
        // OkHttp runs these callbacks off the main thread. A failure therefore posts message 2 to
        // the handler instead of touching views directly.
        OkHttpHelper.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("dowebchat", e.toString());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d("dowebchat:" + data);
                        try {
                            msgApi.registerApp("YOUR_WECHAT_APP_ID");
                            Constants.taxingOrder = taxingOrder;
                            JSONObject jsonobject = new JSONObject(data);
                            // optString returns "" for missing keys, so an incomplete reply still
                            // builds a PayReq with empty fields.
                            String prepatId = jsonobject.optString("prepayid");
                            String nonceStr = jsonobject.optString("noncestr");
                            String sign = jsonobject.optString("sign");
                            String timestamp = jsonobject.optString("timestamp");
                            LogUtils.d("prepatId:" + prepatId + "nonceStr:" + nonceStr + "sign:" + sign + "timestamp:" + timestamp);
                            LogUtils.d("issupport:" + String.valueOf(msgApi.getWXAppSupportAPI() >= 0x22000001));
                            LogUtils.d("dowebchat sign:" + sign);
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = "YOUR_MCH_ID";
                            request.prepayId = prepatId;
                            // Fixed package value that the WeChat SDK expects for app payments.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = nonceStr;
                            request.timeStamp = timestamp;
                            request.sign = sign;
                            // This only launches WeChat. The outcome arrives later in onResp,
                            // through handleIntent in initView or onNewIntent.
                            msgApi.sendReq(request);
                            request.checkArgs();
                            LogUtils.d("payreq:" + "request.appId:" + request.appId + "request.partnerId:" + request.partnerId + "request.prepayId:" + request.prepayId + "request.packageValue:" + request.packageValue + "request.nonceStr:" + request.nonceStr + "request.timeStamp:" + request.timeStamp + "request.sign:" + request.sign);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    LogUtils.d("dowebchat is fail");
                }
                // Closes the response so its connection is released on every path, including the
                // empty-body case.
                response.close();
            }
        });
    }

    /**
     * Shows a loading dialog and reports status 3 with a cash pay channel for the current order.
     * Success with a non-empty body posts message 0, and failure or a non-success status posts
     * message 2. A successful but empty body posts nothing, so the dialog stays open.
     */
    private void docash(String orderid) {
        showLoadingDialog("请稍后");
        String url = Params.DOCASH + "?orderid=" + taxingOrder.getId() + "&status=" + String.valueOf(3) + "&paychannel=现金支付";
        OkHttpHelper.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("docash", e.toString());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d("docash:" + data);
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    LogUtils.d("docash is fail");
                    handler.sendEmptyMessage(2);
                }
                response.close();
            }
        });
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs on the main thread.
     * Message 0 means cash payment accepted, 1 means go to evaluation, and 2 means a request
     * failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoadingDialog();
                    // Acts only while the order still awaits payment (status 5). It returns early
                    // after onDestroy nulls the order or once this case has set status 3.
                    if (taxingOrder == null || taxingOrder.getStatus() != 5)//已离开或已支付
                        break;
                    if (payStub != null)
                        payStub.setVisibility(View.GONE);
                    check_box_webchat.setChecked(true);
                    taxiDriverPanel.setPassengerState(1);
                    LogUtils.d("status:" + String.valueOf(taxingOrder.getStatus()));
                    // Inflates the complete stub in place of the payment panel. This is reached
                    // only for status 5, so showSuceess has not already inflated it.
                    completeView = completeStub.inflate();
                    LineTextView completeLine = (LineTextView) completeView.findViewById(R.id.taxi_complete_line);
                    completeLine.setText("支付成功");
                    taxi_ratedPanel = (TaxiRatedPanel) completeView.findViewById(R.id.taxi_ratedPanel);
                    taxi_ratedPanel.setOnRatedCliclistener(WXPayEntryActivity.this);
                    mToolBar.setRightVisible(true);
                    if (taxingOrder.getCommentHelper() != null) {
                        LogUtils.d("score:" + String.valueOf(taxingOrder.getCommentHelper().getScore()));
                        taxi_ratedPanel.commetnComplit(taxingOrder.getCommentHelper().getContent(), taxingOrder.getCommentHelper().getScore());
                    }
                    // Setting status 3 makes a repeated message 0 stop at the check above. It also
                    // makes onBackPressed take the showMain path.
                    taxingOrder.setStatus(3);
                    break;
                // Sent by onRecv when a pay-type push arrives. It marks the shared order as 3 and
                // replaces this screen with EvaluateActivity.
                case 1:
                    try {
                        Intent intent = new Intent(WXPayEntryActivity.this, EvaluateActivity.class);
                        Constants.taxingOrder.setStatus(3);
                        intent.putExtra("order", Constants.taxingOrder);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        ToastUtils.showShortToast(e.toString());
                    }
                    break;
                // Shows the connection-error toast and dismisses any loading dialog through
                // onErrear.
                case 2://请求失败
                    onErrear(HttpDataCenter.ERRER_TOST);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent. WeChat may deliver its result
        // to this existing instance, so the intent is dispatched again.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        LogUtils.d("onReq = " + req.toString());
        boolean isok = req.checkArgs();
        LogUtils.d("onReq:" + isok);
    }

    private String result = "";
    private boolean ispayfail = false;

    /**
     * Only pay-type responses are handled. Code 0 opens EvaluateActivity and finishes, -1 marks
     * failure, and -2 marks cancellation. Any other code leaves the screen unchanged, and result
     * holds the last message.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("onPayFinish, errCode = " + resp.errCode);
        LogUtils.d("onPayFinish, errCode = " + resp.toString());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.d("errCode = " + resp.errCode);
            if (resp.errCode == 0) {
                result = "支付成功";
                mToolBar.setTitleText("支付成功");
                Intent intent = new Intent(WXPayEntryActivity.this, EvaluateActivity.class);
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
     * Builds the complete panel for an order that is already paid. A stored comment is shown on
     * the rating panel as already submitted.
     */
    private void showSuceess() {
        try {
            taxiDriverPanel.setPassengerState(1);
            taxiDriverPanel.setTaxingPhoneOnclic(this);
            LogUtils.d("status:" + String.valueOf(taxingOrder.getStatus()));
            completeView = completeStub.inflate();
            LineTextView completeLine = (LineTextView) completeView.findViewById(R.id.taxi_complete_line);
            completeLine.setText("支付成功");
            taxi_ratedPanel = (TaxiRatedPanel) completeView.findViewById(R.id.taxi_ratedPanel);
            taxi_ratedPanel.setOnRatedCliclistener(this);
            mToolBar.setRightVisible(true);
            if (taxingOrder.getCommentHelper() != null) {
                LogUtils.d("score1:" + String.valueOf(taxingOrder.getCommentHelper().getScore()));
                taxi_ratedPanel.commetnComplit(taxingOrder.getCommentHelper().getContent(), taxingOrder.getCommentHelper().getScore());
            }
        } catch (Exception e) {
            LogUtils.d("error:" + e.toString());
        }
    }

    /**
     * From the order list, back returns to MyOrderActivity. Otherwise, statuses 6, 7 and 3 return
     * to the main taxi screen. For any other status, back leaves the app only when
     * ApplicationControl.checkExit() returns true, and otherwise does nothing.
     */
    @Override
    public void onBackPressed() {
        LogUtils.d("onbackpress");
        if (isfrommyorder) {
            LogUtils.d("isfrommmyorder true");
            Intent intent = new Intent(this, MyOrderActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (taxingOrder.getStatus() == 6 || taxingOrder.getStatus() == 7 || taxingOrder.getStatus() == 3) {
                LogUtils.d("onbackpress showmain");
                TaxingFragmentMgr.getInstance().showMain();
                finish();
            } else {
                // Stops the daemon service, sends the user to the home screen and ends the process
                // with System.exit.
                if (ApplicationControl.getInstance().checkExit()) {
                    DaemonService.Stop();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    System.exit(0);
                }
            }
        }
    }

    /**
     * A score of 0 is rejected with a toast. ClickUtils.isDoubleClick drops rapid repeat taps, so
     * only one comment request is sent, and its result arrives as ORDERCOMMENT_SUCCESS.
     */
    @Override
    public void onRated(float rScore) {
        if (rScore == 0.0f) {
            ToastUtils.showShortToast("评分不能为空");
        } else {
            if (!ClickUtils.isDoubleClick()) {
                showLoadingDialog("请稍后...");
                HttpDataCenter.getInstance().orderComment(taxingOrder.getId(), rScore);
            }
        }
    }

    /**
     * HttpDataCenter callback. The what code picks the order-details, comment or complaint branch,
     * and score is used only by the comment branch.
     */
    @Override
    public void onResponseSuccess(int what, float score, String response) {
        switch (what) {
            case HttpDataCenter.ONEORDER_SUCCESS:
                OrderModel orderModel = new OrderModel();
                // resolve builds the model from the raw response string. Only code 200 updates the
                // order, and anything else is just logged.
                orderModel = orderModel.resolve(response);
                if (orderModel.getCode() == 200) {
                    LogUtils.d("订单详情返回成功");
                    try {
                        taxingOrder.setPrice(orderModel.getPrice());
                        taxingOrder.setDistance(orderModel.getDistance());
                        taxingOrder.setRealmoney(orderModel.getRealmoney());
                        taxingOrder.setChangemoney(orderModel.getChangemoney());
                        taxingOrder.setMoney(orderModel.getMoney());
                        taxingOrder.setDiscount(orderModel.getDiscount());
                        taxingOrder.setTotal(orderModel.getTotal());
                        // The server's id replaces the local one, so later pay, comment and
                        // complaint calls use it.
                        taxingOrder.setId(orderModel.getId());
                        // Status picks the view to fill: completeView for 3, payView for 5. The
                        // handling-fee field is filled in both but hidden. Any other status leaves
                        // tv_totalfee null.
                        if (taxingOrder.getStatus() == 3) {
                            tv_totalfee = (TextView) completeView.findViewById(R.id.tv_totalfee);
                            TextView tv_unitprice = (TextView) completeView.findViewById(R.id.tv_unitprice);
                            TextView tv_mileage = (TextView) completeView.findViewById(R.id.tv_mileage);
                            tv_counterfee = (TextView) completeView.findViewById(R.id.tv_counterfee);
                            tv_counterfee.setVisibility(View.GONE);
                            tv_totalfee.setText(orderModel.getTotal() + "元");
                            tv_unitprice.setText(orderModel.getPrice() + "元");
                            tv_mileage.setText(orderModel.getDistance() + "公里");
                            tv_counterfee.setText(orderModel.getChangemoney() + "元");
                        } else if (taxingOrder.getStatus() == 5) {
                            tv_totalfee = (TextView) payView.findViewById(R.id.tv_totalfee);
                            TextView tv_unitprice = (TextView) payView.findViewById(R.id.tv_unitprice);
                            TextView tv_mileage = (TextView) payView.findViewById(R.id.tv_mileage);
                            tv_counterfee = (TextView) payView.findViewById(R.id.tv_counterfee);
                            tv_counterfee.setVisibility(View.GONE);
                            tv_totalfee.setText(orderModel.getTotal() + "元");
                            tv_unitprice.setText(orderModel.getPrice() + "元");
                            tv_mileage.setText(orderModel.getDistance() + "公里");
                            tv_counterfee.setText(orderModel.getChangemoney() + "元");
                        }
                    } catch (Exception e) {
                        LogUtils.d("order error:" + e.toString());
                    }
                } else {
                    LogUtils.d("订单详情返回失败");
                }
                break;
            // After a successful comment, a score of 2 or less on an order not yet complained
            // about (complain != 1) opens the complaint dialog. Otherwise it returns to the main
            // screen. For example, 2.0 opens the dialog and 2.5 finishes.
            case HttpDataCenter.ORDERCOMMENT_SUCCESS:
                try {
                    dismissLoadingDialog();
                    Request commentrequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
                    }.getType());
                    if (commentrequest.getCode() == 200) {
                        taxi_ratedPanel.commetnComplit();
                        if (score <= 2 && taxingOrder.getComplain() != 1) {//低分投诉
                            // One CancelDialog instance is created lazily and shared with the "更多"
                            // menu complaint entry.
                            if (dialog == null) {
                                dialog = new CancelDialog(WXPayEntryActivity.this, false);
                                dialog.setOnCancelListener(WXPayEntryActivity.this);
                            }
                            dialog.show();
                        } else {//评分成功
                            LogUtils.d("tclsql", "ORDERCOMMENT_SUCCESS ");
                            TaxingFragmentMgr.getInstance().showMain();
                            finish();
                        }
                    } else {//评分失败
                        ToastUtils.showShortToast(commentrequest.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.d("评价error:" + e.toString());
                }
                break;
            // A successful complaint closes the shared dialog, marks the order as complained
            // (complain = 1) and returns to the main screen.
            case HttpDataCenter.ORDERCOMPLAIN_SUCCESS:
                try {
                    dismissLoadingDialog();
                    Request compalinrequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
                    }.getType());
                    if (compalinrequest.getCode() == 200) {
                        dialog.dismiss();
                        LogUtils.d("tclsql", "ORDERCOMPLAIN_SUCCESS ");
                        taxingOrder.setComplain(1);
                        TaxingFragmentMgr.getInstance().showMain();
                        finish();
                    } else {
                        ToastUtils.showShortToast(compalinrequest.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.d("投诉error:" + e.toString());
                }
                break;
        }
    }

    /**
     * Always dismisses the loading dialog. The toast appears only for ERRER_TOST.
     */
    @Override
    public void onErrear(int isToast) {
        if (isToast == HttpDataCenter.ERRER_TOST) {
            ToastUtils.showConnectErrorToast();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onComplaint(String cause) {

    }

    /**
     * Handles the toolbar menu and right-hand buttons, the driver phone button, and the popup's
     * complaint entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                onBackPressed();
                break;
            case R.id.toolbar_right://更多
                try {
                    LogUtils.d("popupwindowcomplain:" + String.valueOf(taxingOrder.getComplain()));
                    if (context != null) {
                        LogUtils.d("popupwindowcontext is not null");
                        // The popup is initialised again on every open. show receives the complain
                        // flag so it can reflect whether a complaint was already made.
                        popuwindow.init(context);
                    } else {
                        LogUtils.d("popupwindowcontext is null");
                    }
                    if (popuwindow != null) {
                        LogUtils.d("popupwindow is not null");
                        LogUtils.d("complain" + String.valueOf(taxingOrder.getComplain()));
                        popuwindow.show(mToolBar.getToolBarRightText(), taxingOrder.getComplain());
                    } else {
                        LogUtils.d("popupwindow is null");
                    }
                } catch (Exception e) {
                    LogUtils.d("popupwindowerror:" + e.toString());
                }
                break;
            case R.id.taxing_phone:
                // The phone number follows the same order-then-car-extra fallback as the driver
                // panel. An empty number shows a toast instead of opening the dialer.
                String tel = "";
                if (taxingOrder.getCar() != null)
                    tel = taxingOrder.getCar().telephone;
                else if (carRequest != null)
                    tel = carRequest.getTelephone();
                LogUtils.d("telephone:" + tel);
                if (!TextUtils.isEmpty(tel)) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(phoneIntent);
                } else {
                    ToastUtils.showShortToast("司机尚未登记电话号码");
                }
                break;
            case R.id.taxi_pop2://投诉
                if (dialog == null) {
                    dialog = new CancelDialog(WXPayEntryActivity.this, false);
                    dialog.setOnCancelListener(WXPayEntryActivity.this);
                }
                dialog.show();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Called by CancelDialog with the chosen cause. Sends the complaint, whose result returns as
     * ORDERCOMPLAIN_SUCCESS.
     */
    @Override
    public void onCancel(String cause) {
        LogUtils.d("开始投诉");
        showLoadingDialog(R.string.loading_request);
        HttpDataCenter.getInstance().orderComplain(taxingOrder.getId(), cause);
    }


    /**
     * Nulling the order makes a late handler message 0 stop at its null check. Removing both
     * listeners stops further callbacks to this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        taxingOrder = null;
        HttpDataCenter.getInstance().removeTaxiEndedInterface();
        TcpManager.getInstance().removeTcpListener(this);
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisConnect() {

    }

    /**
     * Only PAY_TYPE pushes are handled, and feedback is called on each one. A push with payType 2
     * posts message 1, but only if more than 3000 ms have passed since the previous such push.
     */
    @Override
    public void onRecv(Resp.Response response) {
        int cmd = response.head.cmd;
        switch (cmd) {
            case Cmd.PAY_TYPE://订单状态改变
                TcpManager.getInstance().feedback(response);
                LogUtils.d("paytype:" + response.toString());
                Resp.OrderChangePushBody orderchangebody = response.body.orderChangePushBody;
                LogUtils.d("tclsql", "onRecv");
                if (orderchangebody != null && orderchangebody.payType == 2) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime > 3000) {//3秒内只处理一次
                        handler.sendEmptyMessage(1);
                    }
                    // lastTime is updated on every payType 2 push, even a skipped one. For
                    // example, pushes at 0 ms, 1000 ms and 3500 ms post only once, because 3500 −
                    // 1000 = 2500 is not over 3000.
                    lastTime = currentTime;
                }
                break;
        }
    }
}
