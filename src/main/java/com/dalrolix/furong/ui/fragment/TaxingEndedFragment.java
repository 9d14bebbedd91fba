/*
 * Screen for a taxi order that has ended, showing the driver panel and then either a
 * completed-order section with rating (status 3 or 5) or a closed-order section with its cause.
 * initializeView reads the order and fallback car data from the arguments and registers this
 * fragment with HttpDataCenter for ended-order callbacks, and onDestroyView unregisters it. A
 * rating or complaint is sent through HttpDataCenter with a loading dialog shown, and the reply
 * comes back in onResponseSuccess, or in onErrear on failure. A rating of 2 or less on an order
 * not yet complained about opens the complaint dialog. Once the flow finishes, the screen returns
 * to the taxi main view unless the order's skip value is 1000, which leaves via OrderFragmentMgr
 * instead.
 */
package com.dalrolix.furong.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.TaxiEndedInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.ui.activity.menu.MyOrderActivity;
import com.dalrolix.furong.ui.fragment.mgr.OrderFragmentMgr;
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
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

public class TaxingEndedFragment extends TaxiBaseFragment implements View.OnClickListener, ComplaintDialog.OnComplaintListener,
        TaxiRatedPanel.OnRatedCliclistener, View.OnTouchListener, CancelDialog.OnCancelListener, TaxiEndedInterface {

    /**
     * Read from the "order" argument, and set to null in onDestroyView.
     */
    private TaxiOrder taxingOrder;

    /**
     * Driver data from the "car" argument, used only when the order itself has no car.
     */
    private CarRequest carRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.taxing_fragment_ended;
    }

    @Override
    protected void initializeView() {
        // Any exception thrown during setup is caught and ignored, so the steps after the failing
        // one do not run.
        try {
            // Registered first, so replies to rating and complaint requests reach this fragment
            // until onDestroyView removes it.
            HttpDataCenter.getInstance().setTaxiEndedInterface(this);
            // onTouch returns true, so touches on the content view are consumed here and not
            // handed on to its parent or to views beneath it.
            contentView.setOnTouchListener(this);
            taxingOrder = getArguments().getParcelable("order");
            carRequest = getArguments().getParcelable("car");

            TaxiDriverPanel taxiDriverPanel = (TaxiDriverPanel) findViewById(R.id.taxiDriver);
            taxiDriverPanel.setBackgroundResource(R.color.white);
            taxiDriverPanel.dissmisPhoneAndButton();
            taxiDriverPanel.setStatueEnable(false);
            // If neither the order's car nor carRequest is present, the panel is left without
            // driver data.
            if (taxingOrder.getCar() != null) {
                taxiDriverPanel.setDriver(taxingOrder.getCar());
            } else {
                if (carRequest != null) {
                    taxiDriverPanel.setDriver(carRequest);
                }
            }

            ViewStub closeStub = (ViewStub) findViewById(R.id.taxi_ended_close);
            ViewStub completeStub = (ViewStub) findViewById(R.id.taxi_ended_complete);
            // The popup's click listener is this fragment, so a tap on its taxi_pop2 item reaches
            // onClick.
            popuwindow = new MorePopuwindow();
            popuwindow.setClickListener(this);

            // Status 3 or 5 inflates the completion stub and shows the More menu. Any other status
            // inflates the close stub with the order's cause and hides that menu, and in that case
            // taxi_ratedPanel stays null.
            if (taxingOrder.getStatus() == 3 || taxingOrder.getStatus() == 5 ) {
                View completeView = completeStub.inflate();
                LineTextView lineText = (LineTextView) completeView.findViewById(R.id.taxi_complete_line);
                lineText.setText(R.string.taxing_complete_order);
                taxi_ratedPanel = (TaxiRatedPanel) findViewById(R.id.taxi_ratedPanel);
                taxi_ratedPanel.setOnRatedCliclistener(this);
                mToolBar.setRightVisible(true);
                // An order that already has a comment shows its saved content and score instead of
                // an empty rating panel.
                if (taxingOrder.getCommentHelper() != null) {
                    taxi_ratedPanel.commetnComplit(taxingOrder.getCommentHelper().getContent(), taxingOrder.getCommentHelper().getScore());
                }
            } else {
                View closeView = closeStub.inflate();
                LineTextView closeText = (LineTextView) closeView.findViewById(R.id.taxi_close_line);
                closeText.setText(R.string.taxing_close_order);
                TextView closeCause = (TextView) closeView.findViewById(R.id.taxi_close_cause);
                closeCause.setText(taxingOrder.getCause());
                mToolBar.setRightVisible(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpDataCenter.getInstance().removeTaxiEndedInterface();
        taxingOrder = null;
    }

    private MorePopuwindow popuwindow;

    private TaxiRatedPanel taxi_ratedPanel;

    @Override
    protected void initToolBar() {
        mToolBar.setMode(ToolBar.MODE_BACK);
        mToolBar.setMenuVisible(true);
        mToolBar.setTitleText(R.string.route_detail);
        mToolBar.getToolBarRightText().setText("更多");
        mToolBar.setOnMenuClickListener(this);
        mToolBar.setOnRightClickListener(this);

    }

    @Override
    public boolean onBackPressed() {
        // Returns true to mark the back press as handled after switching to the taxi main view.
        TaxingFragmentMgr.getInstance().showMain();
        return true;
    }

    @Override
    public boolean onOrderPressed() {
        // Restores the order activity's menu handling before the fragment is removed from
        // OrderFragmentMgr.
        if (mAttachAct instanceof MyOrderActivity) {
            ((MyOrderActivity) mAttachAct).setMenuClickListener();
        }
        OrderFragmentMgr.getInstance().setSkip(false);
        OrderFragmentMgr.getInstance().removeFragment(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.toolbar_menu:
            // An order with skip 1000 leaves the same way as onOrderPressed, and any other order
            // leaves as a back press.
            if (taxingOrder.getSkip() == 1000) {
                if (mAttachAct instanceof MyOrderActivity) {
                    ((MyOrderActivity) mAttachAct).setMenuClickListener();
                }
                OrderFragmentMgr.getInstance().setSkip(false);
                OrderFragmentMgr.getInstance().removeFragment(this);
            } else {
                onBackPressed();
            }
            break;
        case R.id.toolbar_right:
            popuwindow.init(getActivity());
            // The order's complain flag is passed to the popup, which is anchored under the More
            // text.
            popuwindow.show(mToolBar.getToolBarRightText(), taxingOrder.getComplain());
            break;
        case R.id.taxing_phone:
            // The car from the order is tried first and carRequest second, and the empty default
            // sends the user to the toast branch.
            String telephone = "";
            if (taxingOrder.getCar() != null) {
                telephone = taxingOrder.getCar().telephone;
            } else {
                if (carRequest != null) {
                    telephone = carRequest.getTelephone();
                }
            }

            LogUtils.d("telephone:" + telephone);
            // 判断是否为空
            if (!TextUtils.isEmpty(telephone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                startActivity(intent);
            } else {
                ToastUtils.showShortToast("司机尚未登记电话号码");
            }
            break;
        case R.id.taxi_pop2:
            // The dialog is created once and shared with the low-rating path in onResponseSuccess,
            // so both paths report to onCancel.
            if (dialog == null) {
                dialog = new CancelDialog(getActivity(), false);
                dialog.setOnCancelListener(this);
            }
            dialog.show();
            break;
        default:

            break;
        }
    }

    @Override
    public void onComplaint(String content) {

    }

    @Override
    public void onRated(float rScore) {
        // A score of 0 means no rating was chosen. Any other score is sent unless ClickUtils
        // reports a double click.
        if (rScore == 0) {
            ToastUtils.showShortToast("评分不能为空");
        } else if (!ClickUtils.isDoubleClick()) {
            // The loading dialog is dismissed in onResponseSuccess or onErrear.
            mAttachAct.showLoadingDialog(R.string.loading_request);
            HttpDataCenter.getInstance().orderComment(taxingOrder.getId(), rScore);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private CancelDialog dialog;

    @Override
    public void onCancel(String cause) {
        mAttachAct.showLoadingDialog(R.string.loading_request);
        HttpDataCenter.getInstance().orderComplain(taxingOrder.getId(), cause);
    }

    @Override
    public void onResponseSuccess(int what, final float score, String res) {
        // ORDERCOMMENT_SUCCESS is handled as the rating result, and ORDERCOMPLAIN_SUCCESS as the
        // complaint result.
        switch (what) {
        case HttpDataCenter.ORDERCOMMENT_SUCCESS:
            mAttachAct.dismissLoadingDialog();
            Request response = HttpDataCenter.getInstance().getGson().fromJson(res, new TypeToken<Request>() {
            }.getType());
            // Only code 200 counts as success, and any other code shows the server's message.
            if (response.getCode() == 200) {
                taxi_ratedPanel.commetnComplit();
                // A score above 2, or an order already complained about, ends the flow. For
                // example, a score of 3 returns to the main view, while a score of 2 with complain
                // 0 opens the complaint dialog.
                if (score > 2 || taxingOrder.getComplain() == 1) {
                    if (taxingOrder.getSkip() != 1000) {
                        TaxingFragmentMgr.getInstance().showMain();
                    }
                } else {
                    if (dialog == null) {
                        dialog = new CancelDialog(getActivity(), false);
                        dialog.setOnCancelListener(this);
                    }
                    dialog.show();
                }
            } else {
                ToastUtils.showShortToast(response.getMsg());
            }
            break;
        case HttpDataCenter.ORDERCOMPLAIN_SUCCESS:
            mAttachAct.dismissLoadingDialog();
            Request complainResPonse = HttpDataCenter.getInstance().getGson().fromJson(res, new TypeToken<Request>() {
            }.getType());
            if (complainResPonse.getCode() == 200) {
                // onCancel, and so this reply, comes only from the dialog, so the dialog exists at
                // this point.
                dialog.dismiss();
                // Marking the order complained stops later low ratings from reopening the dialog,
                // and the More popup receives the updated flag.
                taxingOrder.setComplain(1);
                if (taxingOrder.getSkip() != 1000) {
                    TaxingFragmentMgr.getInstance().showMain();
                }
            } else {
                ToastUtils.showShortToast(complainResPonse.getMsg());
            }
            break;
        default:
            break;

        }
    }

    @Override
    public void onErrear(int isToast) {
        // The toast is shown only for ERRER_TOST, but the loading dialog is dismissed for every
        // error.
        if (isToast == HttpDataCenter.ERRER_TOST) {
            ToastUtils.showConnectErrorToast();
        }
        mAttachAct.dismissLoadingDialog();
    }

    @Override
    public boolean onResp(Resp.Response resp) {
        return false;
    }

    @Override
    public boolean onConnect(boolean connect) {
        return false;
    }

    @Override
    public boolean overTime(Req.Request entity) {
        return false;
    }

}
