/*
 * Shows the finished trip's driver and a rating panel for the order passed in the intent extra
 * "order", and sends the passenger's rating to the server. onRated starts an orderComment request,
 * and its reply arrives in onResponseSuccess. There, a score of 2 or less on an order not yet
 * complained about opens a CancelDialog, whose onCancel sends an orderComplain request. A
 * successful complaint, a higher score, or the back key all return to the main screen through
 * TaxingFragmentMgr and close this screen. The activity registers with HttpDataCenter in onCreate
 * and unregisters in onDestroy, where it also clears Constants.taxingOrder.
 */
package com.dalrolix.furong.ui.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.TaxiEvaluateInterface;
import com.dalrolix.furong.tcp.request.Request;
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

/**
 * 订单完成进入 订单评价 界面
 */
public class EvaluateActivity extends BaseActivity implements TaxiRatedPanel.OnRatedCliclistener, View.OnClickListener, CancelDialog.OnCancelListener,
        ComplaintDialog.OnComplaintListener, TaxiEvaluateInterface {

    private ToolBar mToolBar;
    /**
     * 加载订单完成bottom view
     */
    private ViewStub completeStub;
    /**
     * 评论panel
     */
    private TaxiRatedPanel taxi_ratedPanel;

    private TaxiDriverPanel taxiDriverPanel;

    /**
     * Read from the intent in onCreate; its id is sent with both the rating and the complaint
     * requests, and onDestroy sets it back to null.
     */
    private TaxiOrder taxingOrder;//目前订单

    /**
     * Created on the first low rating and reused after that; the complaint reply dismisses it.
     */
    private CancelDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Any exception during setup is logged and closes the screen, which would otherwise stay
        // half set up.
        try {
            HttpDataCenter.getInstance().setTaxiEvaluateInterface(this);
            LogUtils.d("status:" + (Constants.taxingOrder == null ? null : Constants.taxingOrder.getStatus()));

            mToolBar = (ToolBar) findViewById(R.id.taxi_toolBar);
            mToolBar.setMode(ToolBar.MODE_BACK);
            mToolBar.setTitleText("订单完成");
            mToolBar.setOnMenuClickListener(this);

            Intent intent = getIntent();
            if (intent != null) {
                // If the order is absent, its first use below throws, and the catch logs the error
                // and closes the screen.
                taxingOrder = intent.getExtras().getParcelable("order");
            }

            completeStub = (ViewStub) findViewById(R.id.taxi_ended_complete);

            taxiDriverPanel = (TaxiDriverPanel) findViewById(R.id.taxiDriver);
            taxiDriverPanel.setBackgroundResource(R.color.white);
            taxiDriverPanel.dissmisPhoneAndButton();
            taxiDriverPanel.setStatueEnable(false);

            // The driver comes from the Car when there is one, otherwise from the CarRequest; with
            // neither, setDriver is not called.
            if (taxingOrder.getCar() != null) {
                taxiDriverPanel.setDriver(taxingOrder.getCar());
            } else if (taxingOrder.getCarRequest() != null) {
                taxiDriverPanel.setDriver(taxingOrder.getCarRequest());
            }

            taxiDriverPanel.setPassengerState(1);

            LogUtils.d("status:" + taxingOrder.getStatus());

            completeStub = (ViewStub) findViewById(R.id.taxi_ended_complete);
            // A ViewStub can be inflated only once, so this view holding the "支付成功" line and the
            // rating panel is built only here.
            View completeView = completeStub.inflate();
            LineTextView lineTextView = (LineTextView) completeView.findViewById(R.id.taxi_complete_line);

            lineTextView.setText("支付成功");
            taxi_ratedPanel = (TaxiRatedPanel) completeView.findViewById(R.id.taxi_ratedPanel);
            taxi_ratedPanel.setOnRatedCliclistener(this);

            mToolBar.setRightVisible(true);

            // An order that already carries a comment shows its saved content and score in the
            // panel.
            if (taxingOrder.getCommentHelper() != null) {
                LogUtils.d("score1:" + taxingOrder.getCommentHelper().getScore());
                taxi_ratedPanel.commetnComplit(taxingOrder.getCommentHelper().getContent(), taxingOrder.getCommentHelper().getScore());
            }
        }catch (Exception e){
            LogUtils.d("Evaluate error:"+e.toString());
            finish();
        }

    }


    /**
     * ORDERCOMMENT_SUCCESS handles the rating reply and ORDERCOMPLAIN_SUCCESS the complaint reply,
     * going by their success paths.
     */
    @Override
    public void onResponseSuccess(int what, final float score, final String response) {

        switch (what) {
            case HttpDataCenter.ORDERCOMMENT_SUCCESS:
                try {
                    dismissLoadingDialog();
                    // The reply body is parsed as a Request; only code 200 counts as success, and
                    // any other code shows the server message as a toast.
                    Request request = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
                    }.getType());
                    if (request.getCode() == 200) {
                        LogUtils.d("评价成功");
                        taxi_ratedPanel.commetnComplit();
                        // Example: a score of 2.0 on an order whose complain flag is 0 opens the
                        // complaint dialog, while a score of 2.5, or any score once complain is 1,
                        // goes straight back to the main screen.
                        if (score <= 2 && taxingOrder.getComplain() != 1) {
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
                        ToastUtils.showShortToast(request.getMsg());
                    }
                } catch (Exception e) {

                    // Parse errors and other exceptions are only logged; the loading dialog was
                    // already dismissed at the top of the try, and the screen stays open.
                    LogUtils.d("error:" + e.toString());
                }
                break;

            case HttpDataCenter.ORDERCOMPLAIN_SUCCESS:
                try {
                    dismissLoadingDialog();
                    Request complainRequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
                    }.getType());
                    if (complainRequest.getCode() == 200) {
                        LogUtils.d("投诉成功");
                        // The dialog here is the one opened by a low rating in the rating reply.
                        dialog.dismiss();
                        // Marking the order as complained makes the low-score check skip the
                        // dialog for this order from now on.
                        taxingOrder.setComplain(1);


                        TaxingFragmentMgr.getInstance().showMain();
                        finish();
                    } else {
                        ToastUtils.showShortToast(complainRequest.getMsg());
                    }
                } catch (Exception e) {

                    LogUtils.d("error:" + e.toString());
                }
                break;


        }
    }

    @Override
    public void onErrear(int isToast) {
    }


    /**
     * The dialog's cancel callback submits the complaint with the chosen cause. The loading dialog
     * is dismissed in the complaint reply.
     */
    @Override
    public void onCancel(String cause) {
        LogUtils.d("开始投诉");
        showLoadingDialog(R.string.loading_request);
        HttpDataCenter.getInstance().orderComplain(taxingOrder.getId(), cause);
    }

    @Override
    public void onComplaint(String cause) {

    }

    /**
     * 评分
     */
    @Override
    public void onRated(float rScore) {
        // A score of 0 means nothing was picked and is refused with a toast; a nonzero score is
        // sent only when ClickUtils.isDoubleClick returns false.
        if (rScore == 0) {
            ToastUtils.showShortToast("评分不能为空");
        } else if (!ClickUtils.isDoubleClick()) {
            showLoadingDialog("请稍后...");
            HttpDataCenter.getInstance().orderComment(taxingOrder.getId(), rScore);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_menu://左上角返回按钮
                // Going through onBackPressed makes the toolbar button and the back key take the
                // same path to the main screen.
                onBackPressed();

                break;
        }
    }


    @Override
    public void onBackPressed() {
        LogUtils.d("onbackpress");
        TaxingFragmentMgr.getInstance().showMain();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        HttpDataCenter.getInstance().removeTaxiEvaluateInterface();
        // Clears the shared current order as well as this screen's own copy.
        Constants.taxingOrder = null;
        taxingOrder = null;

    }
}
