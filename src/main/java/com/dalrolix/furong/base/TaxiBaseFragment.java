/*
 * Adds to BaseFragment the callbacks for protocol responses, connection changes and request
 * timeouts, plus the argument keys for passed car and order data.
 */
package com.dalrolix.furong.base;

import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

public abstract class TaxiBaseFragment extends BaseFragment {
    /**
     * 传递过来的车辆信息
     */

    public static final String ARGUMENT_CAR = "car";
    /**
     * 传递过来的订单信息
     */
    public static final String ARGUMENT_ORDER = "order";

    /**
     * 收到resp
     */
    public abstract boolean onResp(Resp.Response resp);

    /**
     * 网络通道连接改变
     */
    public abstract boolean onConnect(boolean connection);

    /**
     * 超时处理
     */
    public abstract boolean overTime(Req.Request req);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Converts dp to pixels with rounding. At density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which
     * truncates to 21. An attached activity is required.
     */
    public int dip2px(float dipValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
