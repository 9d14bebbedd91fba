/*
 * Shows the finished-trip screen for the order passed in the arguments under "order": a read-only
 * driver panel plus a rating panel inflated from a stub. While its view exists it registers itself
 * with HttpDataCenter as the evaluate callback. A rating goes out through orderComment. On a 200
 * reply the panel is marked complete; a low score on an order with no complaint opens a
 * CancelDialog, and any other score returns to the main screen. The dialog's reason goes out
 * through orderComplain, and a 200 reply to that sets the complain flag to 1 and returns to the
 * main screen.
 */
package com.dalrolix.furong.ui.fragment.main;

import android.view.View;
import android.view.ViewStub;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.TaxiBaseFragment;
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
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

public class EvaluateFragment extends TaxiBaseFragment implements View.OnClickListener,TaxiRatedPanel.OnRatedCliclistener,CancelDialog.OnCancelListener,ComplaintDialog.OnComplaintListener,TaxiEvaluateInterface{


    private ViewStub completeStub;
    private TaxiRatedPanel taxi_ratedPanel;
    /**
     * Created on the first low score and reused on later ones; the complaint-success branch
     * dismisses it.
     */
    private CancelDialog dialog;

    private TaxiDriverPanel taxiDriverPanel;
    /**
     * onRated and onCancel send this order's id, and the comment reply reads its complain flag.
     */
    private TaxiOrder taxingOrder;


    @Override
    protected int getLayoutId() {
        return R.layout.pay_result1;
    }

    @Override
    protected void initializeView() {
        // Any exception here is only logged, so fields assigned after the failing step, such as
        // taxi_ratedPanel, stay null.
        try{
            // Registered before anything else so that replies to this screen's requests reach
            // onResponseSuccess; onDestroyView removes it.
            HttpDataCenter.getInstance().setTaxiEvaluateInterface(this);
            LogUtils.d("Evaluate status:" + String.valueOf(Constants.taxingOrder == null ? null : Constants.taxingOrder.getStatus()));
            taxingOrder = getArguments().getParcelable("order");
            completeStub = (ViewStub)findViewById(R.id.taxi_ended_complete);
            taxiDriverPanel = (TaxiDriverPanel)findViewById(R.id.taxiDriver);
            taxiDriverPanel.setBackgroundResource(R.color.white);
            taxiDriverPanel.dissmisPhoneAndButton();
            taxiDriverPanel.setStatueEnable(false);
            // getCar is preferred, and getCarRequest is used only when it is null; if both are
            // null, no driver is set on the panel.
            if(taxingOrder.getCar() != null){
                taxiDriverPanel.setDriver(taxingOrder.getCar());
            }else if(taxingOrder.getCarRequest() != null){
                taxiDriverPanel.setDriver(taxingOrder.getCarRequest());
            }
            taxiDriverPanel.setPassengerState(1);
            LogUtils.d("status:" + String.valueOf(taxingOrder.getStatus()));
            completeStub = (ViewStub)findViewById(R.id.taxi_ended_complete);
            // A ViewStub can be inflated only once, so this method must run a single time per
            // view.
            View completeView = completeStub.inflate();
            LineTextView line = (LineTextView) completeView.findViewById(R.id.taxi_complete_line);
            line.setText("支付成功");

            taxi_ratedPanel = (TaxiRatedPanel)completeView.findViewById(R.id.taxi_ratedPanel);
            taxi_ratedPanel.setOnRatedCliclistener(this);
            // When the order already carries a comment, the panel is filled with its saved content
            // and score.
            if(taxingOrder.getCommentHelper() != null){
                LogUtils.d("score1:" + String.valueOf(taxingOrder.getCommentHelper().getScore()));
                taxi_ratedPanel.commetnComplit(taxingOrder.getCommentHelper().getContent(),taxingOrder.getCommentHelper().getScore());
            }


        }catch (Exception e){
            LogUtils.d("Evaluate error:" + e.toString());
        }


    }

    @Override
    public  void onDestroyView(){
        super.onDestroyView();
        // Clears the callback and both order references, including the shared
        // Constants.taxingOrder.
        HttpDataCenter.getInstance().removeTaxiEvaluateInterface();
        Constants.taxingOrder = null;
        taxingOrder = null;
    }
    @Override
    protected void initToolBar() {
        mToolBar.setMode(ToolBar.MODE_BACK);
        mToolBar.setMenuVisible(true);
        mToolBar.setTitleText(R.string.route_detail);
        mToolBar.setRightText("更多");
        // The right-hand text is set but kept hidden.
        mToolBar.setRightVisible(false);
        mToolBar.setOnMenuClickListener(this);
        mToolBar.setOnRightClickListener(this);
    }

    /**
     * All three TCP callbacks return false; this screen acts only on HTTP replies delivered to
     * onResponseSuccess.
     */
    @Override
    public boolean onResp(Resp.Response resp) {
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
    public void onResponseSuccess(int what, float score, String json) {
        // what tells which request replied; score is the rating that was sent with the comment.
        switch (what){

            case HttpDataCenter.ORDERCOMMENT_SUCCESS: // comment result
                try {

                    // The loading dialog is closed before parsing, so it still goes away if the
                    // JSON fails to parse.
                    mAttachAct.dismissLoadingDialog();
                    Request data = HttpDataCenter.getInstance().getGson().fromJson(json, new TypeToken<Request>() {}.getType());
                    if (data.getCode() == 200){
                        LogUtils.d("评价成功");
                        taxi_ratedPanel.commetnComplit();
                        // Example: a score of 2.0 with complain 0 opens the dialog; 2.5, or 1.0
                        // with complain already 1, goes to the main screen.
                        if(score <= 2 && taxingOrder.getComplain() != 1){
                            if(null == dialog){
                                dialog = new CancelDialog(getActivity(),false);
                                dialog.setOnCancelListener(this);
                            }
                            dialog.show();
                        }else{
                            TaxingFragmentMgr.getInstance().showMain();
                        }
                    }else{
                        ToastUtils.showShortToast(data.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.d("error:" + e.toString());
                }

                break;
            case HttpDataCenter.ORDERCOMPLAIN_SUCCESS: // complaint result
                try {

                    mAttachAct.dismissLoadingDialog();
                    Request dataCom = HttpDataCenter.getInstance().getGson().fromJson(json, new TypeToken<Request>() {}.getType());
                    if (dataCom.getCode() == 200){
                        LogUtils.d("投诉成功");
                        dialog.dismiss();
                        taxingOrder.setComplain(1);
                        TaxingFragmentMgr.getInstance().showMain();
                    }else{
                        ToastUtils.showShortToast(dataCom.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.d("error:" + e.toString());
                }
                break;

        }

    }

    @Override
    public void onErrear(int isToast) {

    }

    @Override
    public void onCancel(String resion) {
        LogUtils.d("开始投诉");
        mAttachAct.showLoadingDialog(R.string.loading_request);
        HttpDataCenter.getInstance().orderComplain(taxingOrder.getId(),resion);
    }

    @Override
    public void onComplaint(String des) {

    }

    @Override
    public void onRated(float rScore) {
        // A score of zero means nothing was chosen, so a toast is shown and no request is sent.
        if(rScore == 0){
            ToastUtils.showShortToast("评分不能为空");
            return;
        }
        // The loading dialog and the request happen only when isDoubleClick returns false.
        if (!ClickUtils.isDoubleClick()){
            mAttachAct.showLoadingDialog("请稍后...");
            HttpDataCenter.getInstance().orderComment(taxingOrder.getId(),rScore);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        TaxingFragmentMgr.getInstance().showMain();
        return true;
    }



}
