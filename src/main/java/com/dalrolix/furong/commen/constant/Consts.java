/*
 * Groups integer codes into nested classes: activity request codes, taxi order states, driver
 * vehicle states, evaluation scores, order types and bus refresh intervals. The values within each
 * group are distinct.
 */
package com.dalrolix.furong.commen.constant;

/**
 * Description: 参数存储
 */
public class Consts {

    /**
     * Its values 10 to 14 do not overlap TaxiReqCode's 100 to 111, so codes from both groups can
     * be told apart in one result handler.
     */
    public static final class ReqCode {

        public static final int REQ_HEAD_TAKE = 10;
        public static final int REQ_HEAD_PICK = 11;
        public static final int REQ_HEAD_CROP = 12;
        public static final int REQ_USUALLY = 13;
        public static final int REQ_ORDER_DETAIL = 14;

    }


    public static class TaxiReqCode {

        public static final int REQ_PICTURE = 100;  //拍照
        public static final int REQ_REMARK = 101;   //添加分类
        public static final int REQ_MODIFY_FROM = 110;  //重新选择乘车地点.(预约)
        public static final int REQ_MODIFY_TO = 111;
    }




    /**
     * Values 0 to 3 follow a trip from waiting to completed, and 5 to 9 are later outcomes. No
     * constant uses 4, so code should compare against these names rather than ranges.
     */
    public static class TaxiOrderStatus {
        public static final int STATUS_WAIT_FOR_ANSWER = 0;             //等待司机应答
        public static final int STATUS_WAIT_FOR_TAKE = 1;               //乘客等待上车
        public static final int STATUS_TAKEING = 2;                     //行程中
        public static final int STATUS_COMPLETE = 3;                    //行程完成
        public static final int STATUS_ECALUATE = 5;                    //已经评价
        public static final int STATUS_CANCEL_BY_USER = 6;              //被乘客取消
        public static final int STATUS_CANCEL_BY_DRIVER = 7;            //被司机取消
        public static final int STATUS_CANCEL_TIMEOUT = 8;              //超时取消
        public static final int STATUS_UN_DRIVER = 9;                   //无法继续
    }

    public static class TaxiStatus {
        public static final int STATUS_EMPTY = 0;   //司机空车
        public static final int STATUS_FULL = 1;   //司机重车
    }

    /**
     * Signed around zero, so a score can be checked against 0 to tell good from bad.
     */
    public static class TaxiEvaluate {
        public static final int EVALUATE_GOD = 1;   //超赞
        public static final int EVALUATE_GENERAL = 0;   //一般
        public static final int EVALUATE_BAD = -1;   //吐槽
    }

    public static class TaxiOrderType {
        public static final int TYPE_NORMAL = 0;   //普通订单
        public static final int TYPE_BOOKING = 1;   //预约订单

    }

    //公交刷新间隔
    public static final class BusRefresh {
        /**
         * SettingCache uses REFRESH_30 as its default; the unit of these intervals is not stated
         * here.
         */
        public static final int REFRESH_10 = 10;
        public static final int REFRESH_20 = 20;
        public static final int REFRESH_30 = 30;
        /**
         * Negative so that it can never be mistaken for one of the positive intervals.
         */
        public static final int REFRESH_MANUAL = -1;   //手动刷新
    }

}
