/*
 * Holds file-name prefixes and the server endpoints the app calls, each formed by appending a path
 * to BASE_URL. All of these are compile-time constant strings, so their values are inlined
 * wherever they are used, and changing BASE_URL changes every endpoint together once the code is
 * recompiled.
 */
package com.dalrolix.furong.commen.constant;

/**
 * Description: 参数存储
 */
public class Global {

    /**
     * Prefixes for generated file names; FILE_ADVERTISEMENT has the same value as FILE_PREFIX
     * followed by ADVERTISEMENT.
     */
    public static final String SCREEN_PREFIX = "SCREEN_";
    public static final String IMG_PREFIX = "IMG_";
    public static final String FILE_PREFIX = "FILE_";
    public static final String FILE_ADVERTISEMENT = "FILE_ADVERTISEMENT";
    /**
     * Every EVENT_ constant below starts with this value, so it decides which server all requests
     * go to.
     */
    public static final String BASE_URL = "http://192.168.1.104:8080/TaxiManager/api";


    //广告
    public static final String EVENT_ADVERTISEMENT = BASE_URL + "/dalrolix/statically/geekcar/geekadvertisement_getAdvertise.action";
    /**
     * Account endpoints for the app version, login, logout and verification code share the gbus
     * path segment.
     */
    public static final String EVENT_APKVERSION_URL = BASE_URL + "/dalrolix/statically/gbus/gbusapk_getApkVersion.action";
    public static final String EVENT_LOGIN = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_login.action";
    public static final String EVENT_LOGOUT = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_logout.action";

    public static final String EVENT_MOBILE_CODE = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_authCode.action";
    /**
     * The TAXING and BOOKING constants come in pairs that differ only in the action name, for
     * example queryOrder and queryBookOrder.
     */
    public static final String EVENT_BOOKING_NOANSWER = BASE_URL + "/dalrolix/statically/geekcar/geekorder_findUndoneBookOrder.action";
    public static final String EVENT_TAXING_LIST = BASE_URL + "/dalrolix/statically/geekcar/geekorder_searchOrderByAccountId.action";
    public static final String EVENT_TAXING_UNCOMPLETE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_findUndoneOrder.action";
    /**
     * These two return socket details for taxi and booking orders respectively, as their action
     * names indicate.
     */
    public static final String EVENT_TAXING_SOCKET = BASE_URL + "/dalrolix/statically/geekcar/geekservice_getTaxiSocket.action";
    public static final String EVENT_BOOKING_SOCKET = BASE_URL + "/dalrolix/statically/geekcar/geekservice_getBookSocket.action";
    public static final String EVENT_BOOKING_LIST = BASE_URL + "/dalrolix/statically/geekcar/geekorder_searchBookByAccountId.action";
    public static final String EVENT_TAXING_CREATE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_createOrder.action";
    public static final String EVENT_BOOKING_CREATE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_createBookOrder.action";
    public static final String EVENT_TAXING_CHECK = BASE_URL + "/dalrolix/statically/geekcar/geekorder_queryOrder.action";
    public static final String EVENT_BOOKING_CHECK = BASE_URL + "/dalrolix/statically/geekcar/geekorder_queryBookOrder.action";
    public static final String EVENT_TAXING_CANCEL = BASE_URL + "/dalrolix/statically/geekcar/geekorder_cancleOrder.action";
    public static final String EVENT_BOOKING_CANCEL = BASE_URL + "/dalrolix/statically/geekcar/geekorder_cancleBookOrder.action";
    public static final String EVENT_TAXING_DETAIL = BASE_URL + "/dalrolix/statically/geekcar/geekorder_queryOrderDetail.action";
    public static final String EVENT_BOOKING_DETAIL = BASE_URL + "/dalrolix/statically/geekcar/geekorder_queryBookOrderDetail.action";
    public static final String EVENT_BOOKING_UPLOAD_RECORD = BASE_URL + "/dalrolix/statically/geekcar/geekorder_uploadBookAudio.action";
    public static final String EVENT_BOOKING_DELETE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_deleteBookOrder.action";
    public static final String EVENT_TAXING_DELETE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_deleteOrder.action";
    public static final String EVENT_BOOKING_COMPLAIN = BASE_URL + "/dalrolix/statically/geekcar/geekorder_complainBookOrder.action";
    public static final String EVENT_TAXING_COMPLAIN = BASE_URL + "/dalrolix/statically/geekcar/geekorder_complainOrder.action";
    /**
     * Unlike its neighbours, this path has no .action suffix and no dalrolix/statically prefix, so
     * it goes to a different route on the same base URL.
     */
    public static final String EVENT_TAXING_UPLOAD_RECORD = BASE_URL+"/passenger/uploadVoice";
    public static final String EVENT_BOOKING_EVAULATE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_commentBookOrder.action";
    public static final String EVENT_TAXING_EVAULATE = BASE_URL + "/dalrolix/statically/geekcar/geekorder_commentOrder.action";
    public static final String EVENT_BOOKING_MODIFY = BASE_URL + "/dalrolix/statically/geekcar/geekorder_modifyBookOrder.action";
    /**
     * Query and modify of usual addresses form a read and write pair on the same account area.
     */
    public static final String EVENT_GET_USUALLY = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_queryAddress.action";
    public static final String EVENT_SET_USUALLY = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_modifyAddress.action";
    public static final String EVENT_ACCOUNT_PUSH = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_accountMapping.action";
    /**
     * Points at an image file rather than at an action endpoint.
     */
    public static final String EVENT_ADVERTISE_URL = BASE_URL + "/expand.png";
    public static final String EVENT_ACCOUNT_MODIFY_NICK = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_modifyInfo.action";
    public static final String EVENT_ACCOUNT_MODIFY_HEAD = BASE_URL + "/dalrolix/statically/gbus/gbusaccount_modifyImg.action";


    /**
     * Bus information endpoints, also under the gbus path segment.
     */
    public static final String EVENT_LINE_BUS = BASE_URL + "/dalrolix/statically/gbus/gbusbus_getBusInfo.action";
    public static final String EVENT_RET_BUS = BASE_URL + "/dalrolix/statically/gbus/gbusbusline_getRetid.action";


}
