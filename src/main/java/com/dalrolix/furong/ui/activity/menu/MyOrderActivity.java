/*
 * Lists the passenger's completed orders in pages of PAGE_SIZE, loaded through HttpDataCenter,
 * with swipe-to-delete and tap-to-open on each row. reqOrders asks for the page in pageIndex. The
 * reply in onResponseSuccess appends the rows, updates the empty text, ends or stops load-more,
 * and advances pageIndex only after a full page. Tapping a row fetches that order's details,
 * copies them into a TaxiOrder and hands it to OrderFragmentMgr.showEnded before closing. A delete
 * reply removes the row at the position passed back with it. The screen registers with
 * HttpDataCenter, TcpManager and OrderFragmentMgr in onCreate and releases all three in onDestroy.
 */
package com.dalrolix.furong.ui.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.model.OrderModel;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.MyOrderInterface;
import com.dalrolix.furong.tcp.request.OrderRequest;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.tcp.request.body.SimpleOrderRequest;
import com.dalrolix.furong.ui.adapter.MyOrderAdapter;
import com.dalrolix.furong.ui.fragment.mgr.OrderFragmentMgr;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.furong.view.slide.SlideListView;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements SlideListView.OnSlideListener, View.OnClickListener,
        TcpManager.TcpListener, MyOrderInterface {

    /**
     * Used both as the request size and as the test for whether another page may follow.
     */
    private static final int PAGE_SIZE = 5;

    private SlideListView slideListView;
    /**
     * The 1-based page to request next; it advances only after a full page arrives and is reset to
     * 1 when the list is reloaded.
     */
    private int pageIndex = 1;
    /**
     * Passed to the adapter in onCreate; each change here is followed by notifyDataSetChanged.
     */
    private List<SimpleOrderRequest> orders;
    private MyOrderAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity_myorder);

        HttpDataCenter.getInstance().setMyOrderInterface(this);
        OrderFragmentMgr.getInstance().initMgr(this);
        mToolBar = (ToolBar) findViewById(R.id.toolBar);
        mToolBar.setMode(ToolBar.MODE_BACK);
        mToolBar.setTitleBackgroundResource(0);
        mToolBar.setTitleText(R.string.menu_history);
        mToolBar.setRightVisible(false);
        mToolBar.setMenuVisible(true);
        setMenuClickListener();

        slideListView = (SlideListView) findViewById(R.id.slideListView);
        orders = new ArrayList<>();
        adapter = new MyOrderAdapter(this, orders);
        adapter.setOnSlideListener(this);
        slideListView.setPullLoadEnable(true);
        slideListView.setOnSlideListener(this);
        slideListView.setAdapter(adapter);
        emptyText = (TextView) findViewById(R.id.list_empty_text);
        ViewUtils.gone(emptyText);
        ViewUtils.gone(slideListView.getFooterView());
        TcpManager.getInstance().addTcpListener(this);

        reqOrders();
    }

    public void setMenuClickListener() {
        mToolBar.setRightVisible(false);
        mToolBar.setOnMenuClickListener(this);
    }

    /**
     * Example: with no rows, it shows the given text with the icon above it and hides the list
     * footer; with rows, it shows the footer and hides the empty text.
     */
    private void checkEmptyCause(int textResid, int drawableId) {
        if (orders.isEmpty()) {
            ViewUtils.visible(emptyText);
            ViewUtils.gone(slideListView.getFooterView());
            emptyText.setText(textResid);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        } else {
            ViewUtils.visible(slideListView.getFooterView());
            ViewUtils.gone(emptyText);
        }
    }

    @Override
    public void onClick(int position, int index) {
        showLoadingDialog(R.string.loading_dealing);
        HttpDataCenter.getInstance().deletOneOrder(position, orders.get(position).orderid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断选中的条目是否在数据源列表中
        if (position < orders.size()) {
            showLoadingDialog(R.string.loading_request);
            HttpDataCenter.getInstance().getOneOrder(orders.get(position).orderid);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex, which the previous reply advanced only if that page was full.
        reqOrders();
    }

    @Override
    public void onClick(View v) {
        // While OrderFragmentMgr is in skip mode, the toolbar menu button does nothing here.
        if (!OrderFragmentMgr.getInstance().isSkip()) {
            fadeOut();
        }
    }

    private void reqOrders() {
        showLoadingDialog(R.string.loading_request);
        HttpDataCenter.getInstance().getCompleteOrders(pageIndex, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpDataCenter.getInstance().removeMyOrderInterface();
        TcpManager.getInstance().removeTcpListener(this);
        OrderFragmentMgr.doExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQ_ORDER_DETAIL empties the list and loads it again from page 1.
        if (requestCode == Consts.ReqCode.REQ_ORDER_DETAIL) {
            pageIndex = 1;
            orders.clear();
            adapter.notifyDataSetChanged();
            reqOrders();
        }
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisConnect() {
        // Closes any loading dialog, so a lost connection does not leave it on screen.
        dismissLoadingDialog();
    }

    @Override
    public void onRecv(Resp.Response response) {
        // Cmd.LOGIN_CLASH is acknowledged with feedback before the window closes.
        switch (response.head.cmd) {
            case Cmd.LOGIN_CLASH:
                TcpManager.getInstance().feedback(response);
                windowOut();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The current order fragment gets the key first; the screen closes only if there is no
        // fragment or its onOrderPressed returns false.
        if (OrderFragmentMgr.getInstance().getCurrentFragment() == null
                || !OrderFragmentMgr.getInstance().getCurrentFragment().onOrderPressed()) {
            windowOut();
        }
    }

    @Override
    public void onResponseSuccess(int what, String response) {

        switch (what) {
            case HttpDataCenter.COMPLETEORDER_SUCCESS:
                dismissLoadingDialog();
                OrderRequest orderRequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<OrderRequest>() {
                }.getType());

                if (orderRequest.getCode() == 200) {
                    // A null list changes nothing: no rows are added, the empty text is not
                    // updated and the load-more state is left as it was.
                    if (orderRequest.getOrders() != null) {
                        orders.addAll(orderRequest.getOrders());
                        adapter.notifyDataSetChanged();
                        checkEmptyCause(R.string.empty_no_taxi_data, R.drawable.ico_taxi_myorder_empty);
                        // Example: 3 rows is fewer than 5, so finishLoadMore is called; exactly 5
                        // rows calls stopLoadMore and, below, moves pageIndex from 1 to 2.
                        if (orderRequest.getOrders().size() < PAGE_SIZE) {
                            slideListView.finishLoadMore();
                        } else {
                            slideListView.stopLoadMore();
                        }

                        if (!orderRequest.getOrders().isEmpty() && orderRequest.getOrders().size() == PAGE_SIZE) {
                            pageIndex++;
                        }
                    }
                } else {
                    ToastUtils.showShortToast(orderRequest.getMsg());
                    // The error text and icon appear only while the list is still empty; existing
                    // rows stay visible.
                    checkEmptyCause(R.string.empty_service_error, R.drawable.ico_taxi_myorder_empty);
                }

                break;

            case HttpDataCenter.ONEORDER_SUCCESS:
                dismissLoadingDialog();
                // resolve returns the parsed model, which replaces this empty instance.
                OrderModel orderModel = new OrderModel();
                orderModel = orderModel.resolve(response);
                if (orderModel.getCode() == 200) {
                    LogUtils.d("订单详情返回成功");
                    try {
                        // The detail reply is copied field by field into a TaxiOrder; the car is
                        // set to null, so only the CarRequest describes the driver.
                        TaxiOrder taxiOrder = new TaxiOrder();
                        taxiOrder.setComplain(orderModel.getComplain());
                        taxiOrder.setStatus(orderModel.getStatus());
                        taxiOrder.setPrice(orderModel.getPrice());
                        taxiOrder.setDistance(orderModel.getDistance());
                        taxiOrder.setRealmoney(orderModel.getRealmoney());
                        taxiOrder.setChangemoney(orderModel.getChangemoney());
                        taxiOrder.setMoney(orderModel.getMoney());
                        taxiOrder.setDiscount(orderModel.getDiscount());
                        taxiOrder.setTotal(orderModel.getTotal());
                        taxiOrder.setCommentHelper(orderModel.getGeekOrderCommentRequest());
                        taxiOrder.setId(orderModel.getId());

                        taxiOrder.setCar(null);
                        CarRequest carRequest = orderModel.getCarRequest();
                        taxiOrder.setCarRequest(carRequest);
                        taxiOrder.setSkip(1000);
                        OrderFragmentMgr.getInstance().setSkip(true);

                        // The ended view is shown through OrderFragmentMgr and this list closes;
                        // an exception before finish is only logged, and the list stays open.
                        OrderFragmentMgr.getInstance().showEnded(taxiOrder, carRequest, true);
                        finish();
                        LogUtils.d("enter into ended");
                    } catch (Exception e) {
                        LogUtils.d("order error:" + e.toString());
                    }
                } else {
                    ToastUtils.showShortToast(orderModel.getMsg());
                }

                break;

        }
    }


    @Override
    public void onErrear(int isToast) {

        // Only ERRER_TOST errors get a connection toast, but every error closes the loading
        // dialog.
        if (isToast == HttpDataCenter.ERRER_TOST) {
            ToastUtils.showConnectErrorToast();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onResponseSuccess(int what, int position, String response) {
        switch (what) {
            case HttpDataCenter.DELETORDER_SUCCESS:
                dismissLoadingDialog();
                Request request=HttpDataCenter.getInstance().getGson().fromJson(response,new TypeToken<Request>(){}.getType());
                if(request.getCode()==200){
                    // The row is removed only after the server answers 200; on any other code it
                    // stays in place and the message is shown.
                    orders.remove(position);
                    adapter.notifyDataSetChanged();
                    slideListView.shrinkListItem();
                    // The empty text is only brought up when the last row is gone.
                    if(orders.isEmpty()){
                        checkEmptyCause(R.string.empty_no_taxi_data, R.drawable.ico_taxi_myorder_empty);
                    }
                }else{
                    ToastUtils.showShortToast(request.getMsg());
                }
                break;
        }

    }
}
