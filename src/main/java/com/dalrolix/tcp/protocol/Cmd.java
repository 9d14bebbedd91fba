package com.dalrolix.tcp.protocol;

/**
 * 命令
 */
public final class Cmd {

    public static final int LOGIN = 2;//登录
    public static final int ORDER_CREATE = 3;//下订单
    public static final int ORDER_CANCER = 4;//取消订单
    public static final int ORDER_CHANGE = 5;//改变订单
    public static final int RADIUS = 6;//订单距离
    public static final int SELECT = 7;//选车
    public static final int ORDER_PUSHS = 8;//更新订单
    public static final int ORDER_CAR = 9;//更新司机经纬度
    public static final int LOGIN_CLASH = 11;//强制下线
    public static final int ORDER_OVERTME = 12;//订单超时
    public static final int LOGIN_OUT = 13;//退出登录
    public static final int FEED_BACK = 25;//意见反馈
    public static final int PAY_TYPE = 26;//支付类型
}
