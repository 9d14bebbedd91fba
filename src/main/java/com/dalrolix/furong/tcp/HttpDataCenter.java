/*
 * Sends the app's network requests and hands each result to whichever screen listeners are
 * registered, always on the thread that owns the handler's looper. The ride-flow calls (nearby
 * cars, order create, car select, order push, cancel, car position) exchange protobuf Req.Request
 * and Resp.Response messages. The account, order-history, address, rating, complaint, update and
 * upload calls send form or multipart bodies and pass on the plain text reply unparsed. Each
 * request method starts an asynchronous OkHttpHelper call whose callback only posts a Message
 * carrying a what code to `hander`. handleMessage then passes the code to every non-null listener
 * field of the matching group, so a listener hears results only between its set and remove calls.
 */
package com.dalrolix.furong.tcp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.helper.TaxiHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.tcp.inface.ApkUpdateInterface;
import com.dalrolix.furong.tcp.inface.HomePersonalInterface;
import com.dalrolix.furong.tcp.inface.HomePersonalNickInterface;
import com.dalrolix.furong.tcp.inface.LoginInterface;
import com.dalrolix.furong.tcp.inface.MyOrderInterface;
import com.dalrolix.furong.tcp.inface.POISearchInterface;
import com.dalrolix.furong.tcp.inface.TaxiEndedInterface;
import com.dalrolix.furong.tcp.inface.TaxiEvaluateInterface;
import com.dalrolix.furong.tcp.inface.TaxiMainInterface;
import com.dalrolix.furong.tcp.inface.TaxingWaitForAnswerInrerface;
import com.dalrolix.furong.tcp.inface.TaxingWaitForArrivedInterface;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.SecureUtils;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A single shared instance holds every listener slot and the handler. All request methods report
 * through that handler rather than returning values, so callers learn outcomes only through
 * registered listeners.
 */
public class HttpDataCenter {
    /**
     * Created lazily by the first getInstance call and kept for the life of the process, together
     * with its listener fields.
     */
    private static HttpDataCenter dataCenter;
    private static final String TAG = "http_response";
    private static final boolean isJson = false;
    /**
     * Both error codes reach every registered listener's onErrear with the code itself. ERRER_TOST
     * is posted by orderCreate, selectCar and both cancelOrder overloads. ERRER_TOASTNOT is posted
     * by the remaining requests, so listeners can tell the two groups apart.
     */
    public static final int ERRER_TOST = 0;
    private static final int ERRER_TOASTNOT = 1;
    /**
     * Codes 2 to 9 are posted with a parsed Resp.Response in msg.obj. handleMessage sends them
     * only to the arrived, main and answer listeners.
     */
    public static final int RADIUS_SUCCESS = 2;
    public static final int ORDERCREATE_SUCCESS = 3;
    public static final int SELECT_SUCCESS = 4;
    public static final int ORDERPUSHS_SUCCESS = 5;
    public static final int ORDERCANCER_SUCCESS = 6;
    public static final int QUERYREDIUS_SUCCESS = 7;
    public static final int CANCER_SUCCESS = 8;
    public static final int ORDERCARADDRESS_SUCCESS = 9;
    public static final int APK_UPDATE_MAIN = 1;//首页版本初始化
    public static final int APK_UPDATE_MENUE = 2;//菜单版本初始化
    /**
     * Codes 16 to 19, 23 and 33 carry the raw reply text in msg.obj. Codes 20, 21, 22, 24 and 25
     * carry the text in the message's Bundle under "data", together with an echoed argument.
     */
    public static final int UPDATENICKNAME_SUCCESS = 16;
    public static final int CODE_SUCCESS = 17;
    public static final int COMPLETEORDER_SUCCESS = 18;
    public static final int ONEORDER_SUCCESS = 19;
    public static final int DELETORDER_SUCCESS = 20;
    public static final int ADDFAMILYORECOMPANY_SUCCESS = 21;
    public static final int ORDERCOMMENT_SUCCESS = 22;
    public static final int ORDERCOMPLAIN_SUCCESS = 23;
    public static final int APKUPDATE_SUCCESS = 24;
    public static final int AUDIO_SUCCESS = 25;
    public static final int LOGO_SUCCESS = 33;
    /**
     * Posted only by audioFile, with the caller's filename in msg.obj. It is handled apart from
     * the shared error codes, so a failed upload never reaches onErrear.
     */
    private static final int AUDIO_ERREA = 32;
    /**
     * A null field means that screen is not listening. Each setter overwrites its slot, so only
     * the most recently registered listener of a given kind receives callbacks.
     */
    private TaxiMainInterface taxiMainInterface;
    private TaxingWaitForArrivedInterface waitForArrivedInterface;
    private TaxingWaitForAnswerInrerface waitForAnswerInrerface;
    private HomePersonalNickInterface homePersonalNickInterface;
    private LoginInterface loginInterface;
    private MyOrderInterface myOrderInterface;
    private POISearchInterface poiSearchInterface;
    private TaxiEndedInterface taxiEndedInterface;
    private TaxiEvaluateInterface taxiEvaluateInterface;
    /**
     * Two separate slots for the same interface type, so two screens can both receive update
     * replies at the same time.
     */
    private ApkUpdateInterface taxiMainApkUpdateInformation;
    private ApkUpdateInterface menueApkUpdateInformation;
    private HomePersonalInterface homePersonalInterface;
    /**
     * Not synchronized, so the first call should come from the thread whose looper should run the
     * callbacks. Building the instance also builds `hander` with Looper.myLooper(), which binds it
     * to that thread; on a thread without a looper that value is null and constructing the handler
     * fails.
     */
    public static HttpDataCenter getInstance(){
        if (dataCenter == null){
            dataCenter = new HttpDataCenter();
        }
        return dataCenter;
    }
    /**
     * Registering replaces any earlier main-screen listener without notice. The listener then also
     * receives the error broadcasts and the protobuf results meant for the other ride screens.
     */
    public void setTaxiMainInterface(TaxiMainInterface taxiMainInterface){
        this.taxiMainInterface = taxiMainInterface;
    }
    /**
     * Clearing the slot stops delivery to that screen. Because the singleton outlives screens, a
     * listener left registered keeps receiving results and stays referenced.
     */
    public void removeTaxiMainInterface(){
        this.taxiMainInterface = null;
    }
    public void setWaitForAnswerInrerface(TaxingWaitForAnswerInrerface waitForAnswerInrerface){
        this.waitForAnswerInrerface = waitForAnswerInrerface;
    }
    public void removeWaitForAnswerInrerface(){
        this.waitForAnswerInrerface = null;
    }
    public void setWaitForArrivedInterface(TaxingWaitForArrivedInterface waitForArrivedInterface){
        this.waitForArrivedInterface = waitForArrivedInterface;
    }
    public void removeWaitForArriveInterface(){
        this.waitForArrivedInterface = null;
    }
    public void setHomePersonalNickInterface(HomePersonalNickInterface homePersonalNickInterface){
        this.homePersonalNickInterface = homePersonalNickInterface;
    }
    public void removePersonalNickInterface(){
        this.homePersonalNickInterface = null;
    }
    public void setLoginInterface(LoginInterface loginInterface){
        this.loginInterface = loginInterface;
    }
    public void removeLoginInterface(){
        this.loginInterface = null;
    }
    public void setMyOrderInterface(MyOrderInterface myOrderInterface){
        this.myOrderInterface = myOrderInterface;
    }
    public void removeMyOrderInterface(){
        this.myOrderInterface = null;
    }
    public void setPoiSearchInterface(POISearchInterface poiSearchInterface){
        this.poiSearchInterface = poiSearchInterface;
    }
    public void removePoiSearchInterface(){
        this.poiSearchInterface = null;
    }
    public void setTaxiEndedInterface(TaxiEndedInterface taxiEndedInterface){
        this.taxiEndedInterface = taxiEndedInterface;
    }
    public void removeTaxiEndedInterface(){
        this.taxiEndedInterface = null;
    }
    public void removeTaxiEvaluateInterface(){
        this.taxiEvaluateInterface = null;
    }
    public void setTaxiEvaluateInterface(TaxiEvaluateInterface taxiEvaluateInterface){
        this.taxiEvaluateInterface = taxiEvaluateInterface;
    }
    public void setTaxiMainApkUpdateInformation(ApkUpdateInterface taxiMainApkUpdateInformation){
        this.taxiMainApkUpdateInformation = taxiMainApkUpdateInformation;
    }
    public void removeTaxiMainApkUpdateInformation(){
        this.taxiMainApkUpdateInformation = null;
    }
    public void setMenueApkUpdateInformation(ApkUpdateInterface menueApkUpdateInformation){
        this.menueApkUpdateInformation = menueApkUpdateInformation;
    }
    public void removeMenueApkUpdateInformation(){
        this.menueApkUpdateInformation = null;
    }
    public void setHomePersonalInterface(HomePersonalInterface personalInterface){
        this.homePersonalInterface = personalInterface;
    }
    public void removeHomePersonalInterface(){
        this.homePersonalInterface = null;
    }
    private static final Charset CHARSET_ = Charset.forName("UTF-8");
    /**
     * One shared Gson instance exposed through getGson. This class passes its string payloads to
     * listeners without parsing them.
     */
    private Gson gson = new Gson();
    public Gson getGson() {
        return gson;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpDataCenter() {
    }
    /**
     * Every OkHttp callback below runs on a network thread and only posts messages here. The
     * listener calls then happen on the looper of the thread that created the singleton.
     */
    private Handler hander = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data;
            // Codes that no case lists are dropped silently. Within a case, listeners are called
            // one after another in the order written.
            switch (msg.what) {
                // Error fan-out ignores which request failed. For example, if selectCar fails
                // while a login listener and a main listener are both registered, both get
                // onErrear(0).
                case ERRER_TOST:
                case ERRER_TOASTNOT:
                    if (taxiMainInterface != null){
                        taxiMainInterface.onErrear(msg.what);
                    }
                    if (waitForAnswerInrerface != null){
                        waitForAnswerInrerface.onErrear(msg.what);
                    }
                    if (taxiEvaluateInterface != null){
                        taxiEvaluateInterface.onErrear(msg.what);
                    }
                    if (taxiMainApkUpdateInformation != null){
                        taxiMainApkUpdateInformation.onErrear(msg.what);
                    }
                    if (menueApkUpdateInformation != null){
                        menueApkUpdateInformation.onErrear(msg.what);
                    }
                    if (waitForArrivedInterface != null){
                        waitForArrivedInterface.onErrear(msg.what);
                    }
                    if (homePersonalNickInterface != null){
                        homePersonalNickInterface.onErrear(msg.what);
                    }
                    if (loginInterface != null){
                        loginInterface.onErrear(msg.what);
                    }
                    if (myOrderInterface != null){
                        myOrderInterface.onErrear(msg.what);
                    }
                    if (poiSearchInterface != null){
                        poiSearchInterface.onErrear(msg.what);
                    }
                    if (taxiEndedInterface != null){
                        taxiEndedInterface.onErrear(msg.what);
                    }
                    if (homePersonalInterface != null){
                        homePersonalInterface.onErrear(msg.what);
                    }
                    break;
                case RADIUS_SUCCESS:
                case ORDERCREATE_SUCCESS:
                case SELECT_SUCCESS:
                case ORDERPUSHS_SUCCESS:
                case ORDERCANCER_SUCCESS:
                case QUERYREDIUS_SUCCESS:
                case CANCER_SUCCESS:
                case ORDERCARADDRESS_SUCCESS:
                    // Every sender of these eight codes sets obj to a Resp.Response. The same
                    // object instance is handed to all three listeners, so none of them should
                    // change it.
                    Resp.Response response = (Resp.Response) msg.obj;
                    if (waitForArrivedInterface != null){
                        waitForArrivedInterface.onResponseSuccess(msg.what,response);
                    }
                    if (taxiMainInterface != null){
                        taxiMainInterface.onResponseSuccess(msg.what,response);
                    }
                    if (waitForAnswerInrerface != null){
                        waitForAnswerInrerface.onResponseSuccess(msg.what,response);
                    }
                    break;
                // These string-reply codes go to six listeners. Each one receives the same text
                // whichever request produced it, so receivers must switch on the code.
                case UPDATENICKNAME_SUCCESS:
                case CODE_SUCCESS:
                case COMPLETEORDER_SUCCESS:
                case ONEORDER_SUCCESS:
                case ORDERCOMPLAIN_SUCCESS:
                case LOGO_SUCCESS:
                    data = (String) msg.obj;
                    if (myOrderInterface != null){
                        myOrderInterface.onResponseSuccess(msg.what,data);
                    }
                    if (homePersonalNickInterface != null){
                        homePersonalNickInterface.onResponseSuccess(msg.what,data);
                    }
                    if (loginInterface != null){
                        loginInterface.onResponseSuccess(msg.what,data);
                    }
                    if (taxiEndedInterface != null){
                        // The ended and evaluate listeners take a score argument. The string-only
                        // codes have none, so 0 is passed; only ORDERCOMMENT_SUCCESS carries a
                        // real rating.
                        taxiEndedInterface.onResponseSuccess(msg.what,(float)0,data);
                    }
                    if (taxiEvaluateInterface != null){
                        taxiEvaluateInterface.onResponseSuccess(msg.what,(float)0,data);
                    }
                    if (homePersonalInterface != null){
                        homePersonalInterface.onResponseSuccess(msg.what,data);
                    }
                    break;
                // The Bundle holds the reply text and the list position that was passed to
                // deletOneOrder. Only the order-list listener receives it, and a missing position
                // arrives as -1.
                case DELETORDER_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null){
                        if (myOrderInterface != null){
                            myOrderInterface.onResponseSuccess(msg.what,bundle.getInt("position",-1),bundle.getString("data",null));
                        }
                    }
                    break;
                case ADDFAMILYORECOMPANY_SUCCESS:
                    Bundle poibundle = msg.getData();
                    if (poibundle != null){
                        if (poiSearchInterface != null){
                            // The flag is the value that was passed to addFamilyOrCompanyAddress,
                            // sent back so the listener knows which saved address the reply is
                            // for.
                            poiSearchInterface.onResponseSuccess(msg.what,poibundle.getInt("flag",-1),poibundle.getString("data",null));
                        }
                    }
                    break;
                case ORDERCOMMENT_SUCCESS:
                    Bundle commentbundle = msg.getData();
                    if (commentbundle != null){
                        if (taxiEndedInterface != null){
                            // The score is the rating that was passed to orderComment. Both
                            // rating-related listeners receive the same data, and a missing score
                            // arrives as -1.
                            taxiEndedInterface.onResponseSuccess(msg.what,commentbundle.getFloat("score",-1),commentbundle.getString("data",null));
                        }
                    }
                    if (commentbundle != null){
                        if (taxiEvaluateInterface != null){
                            taxiEvaluateInterface.onResponseSuccess(msg.what,commentbundle.getFloat("score",-1),commentbundle.getString("data",null));
                        }
                    }
                    break;
                case APKUPDATE_SUCCESS:
                    Bundle updatebundle = msg.getData();
                    if (updatebundle != null){
                        if (taxiMainApkUpdateInformation != null){
                            // The "positon" key must match the spelling that updateApk uses when
                            // it fills the Bundle. Renaming one without the other makes the
                            // listener see -1.
                            taxiMainApkUpdateInformation.onResponseSuccess(msg.what,updatebundle.getInt("positon",-1),updatebundle.getString("data",null));
                        }
                        if (menueApkUpdateInformation != null){
                            menueApkUpdateInformation.onResponseSuccess(msg.what,updatebundle.getInt("positon",-1),updatebundle.getString("data",null));
                        }
                    }
                    break;
                case AUDIO_SUCCESS:
                    Bundle audioBundle = msg.getData();
                    if (audioBundle != null){
                        if (waitForArrivedInterface != null){
                            // The filename is the caller's own argument to audioFile, not the
                            // uploaded file's name, so the listener can match the reply to its
                            // recording.
                            waitForArrivedInterface.onResponseSuccess(msg.what,audioBundle.getString("data",null),audioBundle.getString("filename",null));
                        }
                    }
                    break;
                // Only the arrived listener is told. It receives the same filename that the
                // success path would have sent.
                case AUDIO_ERREA:
                    if (waitForArrivedInterface != null){
                        waitForArrivedInterface.onAudioErrea((String)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Queries the cars around the cached location with a GET. The request always uses type=0 and
     * serial=0, and the parsed reply is posted as RADIUS_SUCCESS without checking what the body
     * contains.
     */
    public void serchSideCar() {
        String userId = "";
        // Without a logged-in user the query still goes out, ending in "userId=" with nothing
        // after it, rather than carrying the text "null".
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId()))
            userId = AccountCache.getInstance().getUserId();
        OkHttpHelper.get(Params.RADIUS+"?lng="+String.valueOf(LocationCache.getInstance().getrLng())+"&lat="+String.valueOf(LocationCache.getInstance().getrLat())+"&type=0&userId="+userId+"&serial="+"0",
                new Callback() {

                    // Network-level failures (no connection, timeout, cancellation) land here and
                    // become ERRER_TOASTNOT for all listeners.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d("RADIUS",e.toString());
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            LogUtils.d("RADIUS success");
                            LogUtils.d("RADIUS"+response.toString());
                            // bytes() reads the whole body into memory. If parseFrom then gets
                            // bytes that are not a valid message it throws, leaving onResponse
                            // before any message is posted, so no listener is told.
                            byte[] bytes = response.body().bytes();
                            if (bytes != null){
                                    Resp.Response resp = Resp.Response.parseFrom(bytes);
                                    LogUtils.d("RADIUS","周边这两查询成功");
                                    // obtainMessage takes a pooled Message already targeted at
                                    // `hander`. Setting obj before sendMessage is what lets
                                    // handleMessage cast it back.
                                    Message message  = hander.obtainMessage(RADIUS_SUCCESS);
                                    message.obj = resp;
                                    hander.sendMessage(message);

                            }else {
                                LogUtils.d("RADIUS bytes is null");
                                hander.sendEmptyMessage(ERRER_TOASTNOT);
                            }
                        }else {
                            hander.sendEmptyMessage(ERRER_TOASTNOT);
                        }
                        // Releases the connection. It is reached only when no exception was thrown
                        // above.
                        response.close();
                    }
                });
    }

    /**
     * Builds an order from the pickup and destination points held by TaxiHelper and posts it as a
     * protobuf request. The reply counts as success only when it carries an orderCreateRespBody;
     * otherwise all listeners get ERRER_TOST.
     */
    public void orderCreate() {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd = Cmd.ORDER_CREATE;
        // Unlike selectCar and cancelOrder(String), the user id is copied here without an
        // emptiness check.
        reqHead.userId = AccountCache.getInstance().getUserId();
        reqHead.versionCode = AccountCache.getInstance().getVersionCode();
        Req.OrderCreateReqBody orderCreateReqBody = new Req.OrderCreateReqBody();
        Pojo.Order pojo = new Pojo.Order();
        // TaxiHelper must already hold both points, since getFromVo and getToVo are dereferenced
        // right away. The same local is reused for the destination further down.
        PoiInfoVo poiInfoVo = TaxiHelper.getFromVo();
        pojo.fromLat = poiInfoVo.getLat();
        pojo.fromLng = poiInfoVo.getLng();
        pojo.fromName = poiInfoVo.getName();
        pojo.fromAddr = poiInfoVo.getAddress();
        // Province and city are always sent as empty strings.
        pojo.province = "";
        pojo.city = "";

        poiInfoVo = TaxiHelper.getToVo();
        pojo.toLat = poiInfoVo.getLat();
        pojo.toLng = poiInfoVo.getLng();
        pojo.toName = poiInfoVo.getName();
        pojo.toAddr = poiInfoVo.getAddress();
        pojo.type = 1;
        orderCreateReqBody.order = pojo;
        Req.ReqBody reqBody = new Req.ReqBody();
        reqBody.orderCreateReqBody = orderCreateReqBody;
        Req.Request req = new Req.Request();
        req.head = reqHead;
        req.body = reqBody;
        LogUtils.d(TAG,req.toString());
        // The protobuf Request object is handed to OkHttpHelper.post, and the reply body is read
        // as protobuf bytes below.
        OkHttpHelper.post(Params.ORDER_CREATE, req, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    if (bytes != null){
                        Resp.Response resp = Resp.Response.parseFrom(bytes);
                        LogUtils.d(TAG,resp.toString());
                        // A reply that parses but lacks the create body is treated the same as a
                        // transport failure. For example, a Response whose body has only another
                        // sub-message posts ERRER_TOST.
                        if (resp.body == null || resp.body.orderCreateRespBody == null){
                            hander.sendEmptyMessage(ERRER_TOST);
                        }else {
                            Message message  = hander.obtainMessage(ORDERCREATE_SUCCESS);
                            message.obj = resp;
                            hander.sendMessage(message);
                        }
                    }else {
                        hander.sendEmptyMessage(ERRER_TOST);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOST);
                }
                response.close();
            }
        });
    }

    /**
     * Tells the server which car the user chose for an order. userId is set only when the cache
     * has one, so an anonymous call leaves the head's default value in place.
     */
    public void selectCar(String carId, String orderId) {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd= Cmd.SELECT;
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId()))
            reqHead.userId = AccountCache.getInstance().getUserId();
        reqHead.versionCode = AccountCache.getInstance().getVersionCode();
        Req.SelectCarReqBody selectCarReqBody = new Req.SelectCarReqBody();
        selectCarReqBody.carId =carId;
        selectCarReqBody.orderId = orderId;
        Req.ReqBody reqBody = new Req.ReqBody();
        reqBody.selectCarReqBody = selectCarReqBody;
        Req.Request request = new Req.Request();
        request.head = reqHead;
        request.body = reqBody;
        OkHttpHelper.post(Params.SELECT, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    if (bytes != null){
                        Resp.Response resp = Resp.Response.parseFrom(bytes);
                        LogUtils.d(TAG,resp.toString());
                            // No body check is made here, so any well-formed Response, including
                            // one that reports a refusal, arrives as SELECT_SUCCESS. Listeners
                            // must inspect its contents.
                            Message message  = hander.obtainMessage(SELECT_SUCCESS);
                            message.obj = resp;
                            hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOST);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOST);
                }
                response.close();
            }
        });
    }

    /**
     * The whole request is built and sent only when a user id is cached. With none, the method
     * returns without a request or a message, so listeners hear nothing.
     */
    public void orderPushCar(String orderId) {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd = Cmd.ORDER_PUSHS;
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId())) {
            reqHead.userId = AccountCache.getInstance().getUserId();
            reqHead.versionCode = AccountCache.getInstance().getVersionCode();
            Req.OrderPushCarReqBody orderPushCarReqBody = new Req.OrderPushCarReqBody();
            orderPushCarReqBody.orderId = orderId;
            Req.ReqBody reqBody = new Req.ReqBody();
            reqBody.orderPushCarReqBody = orderPushCarReqBody;
            Req.Request request = new Req.Request();
            request.head = reqHead;
            request.body = reqBody;
            OkHttpHelper.post(Params.ORDER_PUSHS, request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.d(TAG, e.toString());
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        if (bytes != null) {
                            Resp.Response resp = Resp.Response.parseFrom(bytes);
                            LogUtils.d(TAG, resp.toString());
                                Message message = hander.obtainMessage(ORDERPUSHS_SUCCESS);
                                message.obj = resp;
                                hander.sendMessage(message);
                        } else {
                            hander.sendEmptyMessage(ERRER_TOASTNOT);
                        }
                    } else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                    response.close();
                }
            });
        }
    }

    /**
     * Cancels without a reason. Success is posted as ORDERCANCER_SUCCESS, which differs from the
     * two-argument overload's CANCER_SUCCESS, so listeners can tell which overload answered.
     */
    public void cancelOrder(String orderId) {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd = Cmd.ORDER_CANCER;
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId()))
        reqHead.userId = AccountCache.getInstance().getUserId();
        reqHead.versionCode = AccountCache.getInstance().getVersionCode();
        Req.OrderCancelReqBody orderCancelReqBody = new Req.OrderCancelReqBody();
        orderCancelReqBody.orderId = orderId;
        Req.ReqBody reqBody = new Req.ReqBody();
        reqBody.orderCancelReqBody = orderCancelReqBody;
        Req.Request request = new Req.Request();
        request.head = reqHead;
        request.body = reqBody;
        OkHttpHelper.post(Params.ORDER_CANCER, request, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    if (bytes != null){
                        Resp.Response resp = Resp.Response.parseFrom(bytes);
                        LogUtils.d(TAG,resp.toString());
                            Message message  = hander.obtainMessage(ORDERCANCER_SUCCESS);
                            message.obj = resp;
                            hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOST);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOST);
                }
                response.close();
            }
        });
    }

    /**
     * Sends the same nearby-cars GET as serchSideCar. It differs in the reply code
     * QUERYREDIUS_SUCCESS and in logging, and the boolean argument does not change the request.
     */
    public void queryRediusCar(boolean isTimeFinish){
        String userId = "";
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId()))
            userId = AccountCache.getInstance().getUserId();
        OkHttpHelper.get(Params.RADIUS+"?lng="+String.valueOf(LocationCache.getInstance().getrLng())+"&lat="+String.valueOf(LocationCache.getInstance().getrLat())+"&type=0&userId="+userId+"&serial="+"0",
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d("RADIUS",e.toString());
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            byte[] bytes = response.body().bytes();
                            if (bytes != null){
                                Resp.Response resp = Resp.Response.parseFrom(bytes);
                                LogUtils.d(TAG,resp.toString());
                                Message message  = hander.obtainMessage(QUERYREDIUS_SUCCESS);
                                message.obj = resp;
                                hander.sendMessage(message);
                            }else {
                                hander.sendEmptyMessage(ERRER_TOASTNOT);
                            }
                        }else {
                            hander.sendEmptyMessage(ERRER_TOASTNOT);
                        }
                        response.close();
                    }
                });

    }

    /**
     * The reason goes into the body only when cause is non-empty. Success also requires an
     * orderCancelRespBody in the reply; otherwise ERRER_TOST is broadcast.
     */
    public void cancelOrder(String orderId, String cause) {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd = Cmd.ORDER_CANCER;
        reqHead.userId = AccountCache.getInstance().getUserId();
        reqHead.versionCode = AccountCache.getInstance().getVersionCode();
        Req.OrderCancelReqBody orderCancelReqBody = new Req.OrderCancelReqBody();
        orderCancelReqBody.orderId = orderId;
        if (!TextUtils.isEmpty(cause)){
            orderCancelReqBody.reason = cause;
        }
        Req.ReqBody reqBody = new Req.ReqBody();
        reqBody.orderCancelReqBody = orderCancelReqBody;
        Req.Request request = new Req.Request();
        request.head = reqHead;
        request.body = reqBody;
        OkHttpHelper.post(Params.ORDER_CANCER, request, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    if (bytes != null){
                        Resp.Response resp = Resp.Response.parseFrom(bytes);
                        LogUtils.d(TAG,resp.toString());
                        if (resp.body == null || resp.body.orderCancelRespBody == null){
                            hander.sendEmptyMessage(ERRER_TOST);
                        }else {
                            Message message  = hander.obtainMessage(CANCER_SUCCESS);
                            message.obj = resp;
                            hander.sendMessage(message);
                        }
                    }else {
                        hander.sendEmptyMessage(ERRER_TOST);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOST);
                }
                response.close();
            }
        });
    }

    /**
     * Asks for the current position of the given car under Cmd.ORDER_CAR. Any parsed reply is
     * posted as ORDERCARADDRESS_SUCCESS, and failures post ERRER_TOASTNOT.
     */
    public void getOrderCarAddress(String carId) {
        Req.ReqHead reqHead = new Req.ReqHead();
        reqHead.cmd = Cmd.ORDER_CAR;
        if (!TextUtils.isEmpty(AccountCache.getInstance().getUserId())){
            reqHead.userId = AccountCache.getInstance().getUserId();
        }
        reqHead.versionCode = AccountCache.getInstance().getVersionCode();
        Req.OrderTakeAddressReqBody orderTakeAddressReqBody = new Req.OrderTakeAddressReqBody();
        orderTakeAddressReqBody.carId = carId;
        Req.ReqBody reqBody = new Req.ReqBody();
        reqBody.orderTakeAddressReqBody = orderTakeAddressReqBody;
        Req.Request request = new Req.Request();
        request.head = reqHead;
        request.body = reqBody;
        OkHttpHelper.post(Params.ORDER_CAR, request, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    if (bytes != null){
                        Resp.Response resp = Resp.Response.parseFrom(bytes);
                        LogUtils.d(TAG,resp.toString());
                        Message message  = hander.obtainMessage(ORDERCARADDRESS_SUCCESS);
                        message.obj = resp;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });

    }

    /**
     * Posts a form with the new nickname and a sign built from nickname followed by user id. For
     * nickname "Ann" and user id "42" the digest input is "Ann42", and the result is upper-cased
     * before sending.
     */
    public void updateNickName(String nickname){
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // nicknames are digested as UTF-8 bytes.
        String sign = nickname+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("nickname",nickname)
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .build();
        OkHttpHelper.post(Params.NCKNAME, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() consumes the body. An empty reply is treated as a failure and never
                    // reaches the success listeners.
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(UPDATENICKNAME_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * The argument is sent as the telephone field, and the sign is the digest of that same value
     * alone, upper-cased.
     */
    public void sendCode(String code){
        RequestBody requestBody = new FormBody.Builder()
                .add("telephone",code)
                .add("sign", SecureUtils.MD5.getMessageDigest(code.getBytes()).toUpperCase())
                .build();
        OkHttpHelper.post(Params.CODE, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("sendcode",e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d("sendcode",data);
                        Message message = hander.obtainMessage(CODE_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        LogUtils.d("sendcode is null");
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    LogUtils.d("sendcode is fail");
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * Requests one page of the user's order history. The reply text goes out as
     * COMPLETEORDER_SUCCESS, and failures post ERRER_TOASTNOT.
     */
    public void getCompleteOrders(int page,int orderConut){
        // page and orderConut are both ints, so they are added before the string is joined. For
        // page 2, count 10 and user id "42", the sign input is "1242", not "21042".
        String sign =page+orderConut+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("page",String.valueOf(page))
                .add("pagesize",String.valueOf(orderConut))
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .add("token",AccountCache.getInstance().getToken())
                .add("phone",AccountCache.getInstance().getMobile())
                .build();
        OkHttpHelper.post(Params.ORDERS, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(COMPLETEORDER_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * Fetches a single order. The sign input is the order id followed by the user id, and token
     * and phone from AccountCache are sent alongside.
     */
    public void getOneOrder(String orderid){
        String sign=orderid+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("orderid",orderid)
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .add("token",AccountCache.getInstance().getToken())
                .add("phone",AccountCache.getInstance().getMobile())
                .build();
        OkHttpHelper.post(Params.ORDER_MESSAGE, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(ONEORDER_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * position is final so the callback can capture it. It is sent back unchanged in the Bundle so
     * the caller can remove that row once the reply arrives.
     */
    public void deletOneOrder(final int position,String orderId){
        String sign = orderId+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("orderid",orderId)
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .add("token",AccountCache.getInstance().getToken())
                .add("phone",AccountCache.getInstance().getMobile())
                .build();
        OkHttpHelper.post(Params.DELET_ORDER, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("order delete",e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d("order delete", data);
                        Message message = hander.obtainMessage(DELETORDER_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        bundle.putInt("position",position);
                        message.setData(bundle);
                        hander.sendMessage(message);
                    }else {
                        LogUtils.d("order delete data is null");
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    LogUtils.d("order delete fail");
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * Saves a named place as home or company according to flag, and flag is echoed back to the
     * listener.
     */
    public void addFamilyOrCompanyAddress(PoiInfoVo infoVo,final int flag){
        // The sign joins address, flag, latitude, longitude, name and user id in that fixed order,
        // which differs from the order of the form fields. Latitude and longitude enter as their
        // default string forms.
        String sign = infoVo.getAddress()+flag+infoVo.getLat()+infoVo.getLng()+infoVo.getName()+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("name",infoVo.getName())
                .add("address",infoVo.getAddress())
                .add("lng",String.valueOf(infoVo.getLng()))
                .add("lat",String.valueOf(infoVo.getLat()))
                .add("flag",String.valueOf(flag))
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .build();
        OkHttpHelper.post(Params.HOMEANDCOMPANNY_ADDRESS, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(ADDFAMILYORECOMPANY_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        bundle.putInt("flag",flag);
                        message.setData(bundle);
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }

    /**
     * Rates an order with an empty comment. The sign input is orderId followed by the float's
     * string form; for "A1" and 4.5f it is "A14.5", and for 4f it is "A14.0", matching the score
     * field.
     */
    public void orderComment(String orderId, final float rating) {
        String sign = orderId+rating;
        RequestBody requestBody = new FormBody.Builder()
                .add("orderid",orderId)
                .add("score",String.valueOf(rating))
                .add("comment","")
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .build();
        OkHttpHelper.post(Params.COMMENT, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(ORDERCOMMENT_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        bundle.putFloat("score",rating);
                        message.setData(bundle);
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
    /**
     * Files a complaint. The sign input is complaint text, order id and user id in that order, and
     * token and phone are sent alongside.
     */
    public void orderComplain(String orderId,String complain){
        String sign = complain+orderId+AccountCache.getInstance().getUserId();
        RequestBody requestBody = new FormBody.Builder()
                .add("orderid",orderId)
                .add("passengerid",AccountCache.getInstance().getUserId())
                .add("complain",complain)
                .add("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .add("token",AccountCache.getInstance().getToken())
                .add("phone",AccountCache.getInstance().getMobile())
                .build();
        OkHttpHelper.post(Params.ORDER_TS, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(ORDERCOMPLAIN_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });

    }

    /**
     * Checks for an app update with a GET that always sends the same fixed city value and type=2.
     * The caller's value is echoed back under the key "positon".
     */
    public void updateApk(final int positon) {
        String address = "陵水黎族自治县";
        OkHttpHelper.get(Params.UPDATE_APP +"?city="+address+"&type="+2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("updateapk",e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d("updateapk", data);
                        Message message = hander.obtainMessage(APKUPDATE_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        bundle.putInt("positon",positon);
                        message.setData(bundle);
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }

    /**
     * Uploads a recorded file as multipart with the account fields, the order id and the car id,
     * which is sent as "tmlid". Every failure path posts AUDIO_ERREA with the caller's filename
     * instead of a shared error code.
     */
    public void audioFile(File file,String orderId,String carId,final String filename) {
        // The sign input joins mobile, token, user id, order id and car id in that order, which
        // differs from the order of the form parts.
        String sign = AccountCache.getInstance().getMobile()+AccountCache.getInstance().getToken()+AccountCache.getInstance().getUserId()+orderId+carId;
        // The file body is read from disk when the request is written, so the file must stay in
        // place until the call has sent it.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody multiBody = new MultipartBody.Builder()
                .addFormDataPart("passengerid",AccountCache.getInstance().getUserId())
                .addFormDataPart("orderid",orderId)
                .addFormDataPart("tmlid",carId)
                .addFormDataPart("telno",AccountCache.getInstance().getMobile())
                .addFormDataPart("token",AccountCache.getInstance().getToken())
                .addFormDataPart("sign", SecureUtils.MD5.getMessageDigest(sign.getBytes()).toUpperCase())
                .addFormDataPart("file",file.getName(),fileBody)
                .build();
        OkHttpHelper.post(Params.AUDIO, multiBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                Message message = hander.obtainMessage(AUDIO_ERREA);
                message.obj = filename;
                hander.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(AUDIO_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        bundle.putString("filename",filename);
                        message.setData(bundle);
                        hander.sendMessage(message);
                    }else {
                        Message message = hander.obtainMessage(AUDIO_ERREA);
                        message.obj = filename;
                        hander.sendMessage(message);
                    }
                }else {
                    Message message = hander.obtainMessage(AUDIO_ERREA);
                    message.obj = filename;
                    hander.sendMessage(message);
                }
                response.close();
            }
        });
    }

    /**
     * Uploads an image file as multipart with the user id and a sign taken over the user id alone.
     * The reply text is posted as LOGO_SUCCESS, and failures post ERRER_TOASTNOT.
     */
    public void logoBigmap(File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody multiBody = new MultipartBody.Builder()
                .addFormDataPart("file",file.getName(),fileBody)
                .addFormDataPart("passengerid",AccountCache.getInstance().getUserId())
                .addFormDataPart("sign", SecureUtils.MD5.getMessageDigest(AccountCache.getInstance().getUserId().getBytes()).toUpperCase())
                .build();
        OkHttpHelper.post(Params.PHONE_HEAD, multiBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG,e.toString());
                hander.sendEmptyMessage(ERRER_TOASTNOT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.d(TAG, data);
                        Message message = hander.obtainMessage(LOGO_SUCCESS);
                        message.obj = data;
                        hander.sendMessage(message);
                    }else {
                        hander.sendEmptyMessage(ERRER_TOASTNOT);
                    }
                }else {
                    hander.sendEmptyMessage(ERRER_TOASTNOT);
                }
                response.close();
            }
        });
    }
}
