/*
 * Holds protocol byte constants, the GBK charset and server endpoints as shared static state. URL,
 * IP, RADIUS and PORT are read from system properties once, when the class first initializes, so
 * those properties must be set before any member is used. Each endpoint string is built by
 * appending a path to URL.
 */
package com.dalrolix.tcp.protocol;

import java.nio.charset.Charset;

/**
 * 一些常量
 */
public final class Params {

    public static final byte PROTOCOL_0x01 = (byte) 0x01; // 转义前1
    public static final byte PROTOCOL_0x02 = (byte) 0x02; // 转义前2
    public static final byte PROTOCOL_0x7E = (byte) 0x7E; // 转义前3
    public static final byte PROTOCOL_0x7D = (byte) 0x7D; // 转义前4
    /**
     * Charset.forName throws if GBK is unsupported, which would fail initialization of the whole
     * class.
     */
    public static final Charset GBK = Charset.forName("GBK");

    /**
     * Mutable shared value that starts empty; nothing here assigns it.
     */
    public static String city = "";

    // the server addresses are settings (system properties), today's addresses their defaults
    public static String URL = System.getProperty("furong.url", "http://ad.example/api/");

    public static String IP = System.getProperty("furong.ip", "http://203.0.113.37");

    public static String RADIUS = System.getProperty("furong.radius", "http://203.0.113.37:9091/api/passenger/radiusCar");

    /**
     * Integer.getInteger falls back to 9991 when the property is absent or not a valid integer.
     */
    public static int PORT  = Integer.getInteger("furong.port", 9991);

    public static final String EVENT_ADVERTISE_URL = URL + "expand.png";

    /**
     * Concatenation happens once at initialization, so reassigning URL later leaves this and the
     * other derived endpoints unchanged; URL needs its trailing slash because paths are appended
     * directly.
     */
    public static String COMMENT = URL + "order/comment";

    public static String AUDIO = URL + "passenger/uploadVoice";

    public static String HOMEANDCOMPANNY_ADDRESS = URL + "passenger/setaddress";

    public static String NCKNAME = URL + "passenger/updateNickname";

    public static String PHONE_HEAD = URL + "passenger/uploadHead";

    public static String ORDERS = URL + "passenger/queryOrder";

    public static String DELET_ORDER = URL + "passenger/delOrder";

    public static String ORDER_MESSAGE = URL + "passenger/queryOrderDetail";

    public static String UPDATE_APP = URL + "passenger/updateApk";

    public static String ORDER_TS = URL + "passenger/complain";

    public static String CODE = URL + "passenger/smscode";

    public static String ABOUT = URL + "passenger/aboutus";

    public static String SHARE = URL + "passenger/shareHaiNanLink";

    public static String DOCASH = URL + "order/docash";

    public static String DOWEBCHATPAY = URL + "pay/topay";

    public static String ORDER_CREATE = URL + "passenger/orderCreate";

    public static String ORDER_CANCER = URL + "passenger/orderCancel";

    public static String SELECT = URL + "passenger/selectCar";

    public static String ORDER_CAR = URL + "passenger/orderCar";

    public static String ORDER_PUSHS = URL + "passenger/orderPushs";
}
