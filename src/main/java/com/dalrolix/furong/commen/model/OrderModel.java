/*
 * Parses a JSON reply about a ride order into a model. The model holds the reply code and message,
 * the order id, status and money strings, a complaint flag, car and driver details, and any rating
 * left on the order. resolve reads the top-level code and msg, stops if there is no detail object,
 * and otherwise fills each part only when its key is present, leaving defaults for absent keys.
 * The remaining members are plain accessors.
 */
package com.dalrolix.furong.commen.model;

import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.tcp.request.body.DriverRequest;
import com.dalrolix.furong.tcp.request.body.GeekOrderCommentRequest;
import com.dalrolix.furong.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel {


    /**
     * price : 0.00
     * total : 4.0
     * realmoney : 0.00
     * id : 1_2331
     * distance : 0.0
     */
    private String price;
    /**
     * Money and distance values stay strings exactly as the server sends them, such as "0.00", and
     * are never parsed to numbers here.
     */
    private String discount;
    private String total;
    private String realmoney;
    private String money;
    private String id;
    private String distance;
    private String changemoney;
    private int status;// 1:等司机接单;2:司机已接单;3:司机已到达;4:乘客上车;5:行程中;6:已结束;7:司机发起取消;0:乘客发起取消;
    private int code;
    private String msg;

    /**
     * Read from detail.complain as an int; stays 0 when that key is absent.
     */
    private int complain;
    private CarRequest carRequest;
    private GeekOrderCommentRequest geekOrderCommentRequest;
    private static final String TAG = "OrderModel";

    /**
     * Builds and returns a new OrderModel rather than filling this one, so the receiver is left
     * unchanged. Example: {"code":0,"msg":"ok"} yields code 0 and msg "ok", then returns before
     * any detail is read, leaving id, status and carRequest unset.
     */
    public OrderModel resolve(String data) {
        OrderModel model = new OrderModel();
        try {
            //车辆信息
            CarRequest carRequest = new CarRequest();
            JSONObject jsData = new JSONObject(data);
            if (jsData.has("code")) {
                int code = jsData.getInt("code");
                model.setCode(code);
            }
            if (jsData.has("msg")) {
                String msg = jsData.getString("msg");
                model.setMsg(msg);
            }
            // Without detail the reply carries only code and msg, so the model returns here with
            // every order field at its default.
            if (!jsData.has("detail")) {
                return model;
            }
            JSONObject jsDetainl = jsData.getJSONObject("detail");
            if (jsDetainl.has("order")) {
                JSONObject jsOrder = jsDetainl.getJSONObject("order");
                if (jsOrder.has("id")) {
                    String id = jsOrder.getString("id");
                    model.setId(id);
                }
                if (jsOrder.has("status")) {
                    int status = jsOrder.getInt("status");
                    model.setStatus(status);
                }
                /**
                 "price":"0.00",
                 "distance":"0.0",
                 "realmoney":"0.00",
                 "changemoney":"0.00",
                 "money":"0.00",
                 "discount":"",
                 "total":"4.0"
                 * */
                String price = jsOrder.optString("price");
                // Unlike the has-guarded fields, optString yields an empty string for a missing
                // key. These seven setters therefore always run, and a missing price becomes ""
                // rather than null.
                model.setPrice(price);
                String distance = jsOrder.optString("distance");
                model.setDistance(distance);
                String realmoney = jsOrder.optString("realmoney");
                model.setRealmoney(realmoney);
                String changemoney = jsOrder.optString("changemoney");
                model.setChangemoney(changemoney);
                String money = jsOrder.optString("money");
                model.setMoney(money);
                String discount = jsOrder.optString("discount");
                model.setDiscount(discount);
                String total = jsOrder.optString("total");
                model.setTotal(total);
            }

            if (jsDetainl.has("complain")) {
                int complain = jsDetainl.getInt("complain");
                model.setComplain(complain);
            }
            if (jsDetainl.has("car")) {
                JSONObject jsCar = jsDetainl.getJSONObject("car");
                if (jsCar.has("company")) {
                    String company = jsCar.getString("company");
                    carRequest.setCompany(company);
                }
                // Because of optString, the telephone is set on every car block, as "" when
                // jdTelephone is missing, and the value is logged.
                String jdTelephone = jsCar.optString("jdTelephone");
                carRequest.setTelephone(jdTelephone);
                LogUtils.d("tel:" + jdTelephone);
                if (jsCar.has("licence")) {
                    String licence = jsCar.getString("licence");
                    carRequest.setLicence(licence);
                }
                if (jsCar.has("status")) {
                    int status = jsCar.getInt("status");
                    carRequest.setStatus(status);
                }

                //司机
                if (jsCar.has("driver")) {
                    LogUtils.d(TAG, "driver");
                    // A DriverRequest is attached only when a driver object is present. Within it,
                    // completions, nikeName, profileUrl and credit are each copied only if
                    // present, with credit read as a double.
                    DriverRequest driverRequest = new DriverRequest();
                    JSONObject jsDriver = jsCar.getJSONObject("driver");

                    if (jsDriver.has("completions")) {
                        int completions = jsDriver.getInt("completions");
                        driverRequest.setCompletions(completions);
                    }

                    if (jsDriver.has("nikeName")) {
                        String nikeName = jsDriver.getString("nikeName");
                        driverRequest.setNikeName(nikeName);
                    }
                    if (jsDriver.has("profileUrl")) {
                        String profileUrl = jsDriver.getString("profileUrl");
                        driverRequest.setProfileUrl(profileUrl);
                    }
                    if (jsDriver.has("credit")) {
                        driverRequest.setCredit(jsDriver.getDouble("credit"));
                    }
                    carRequest.setDriver(driverRequest);
                }
            }
            model.setCarRequest(carRequest);

            // The rating is read from geekOrderContentEntity; when that key is absent, the comment
            // request on the model stays null.
            if (jsDetainl.has("geekOrderContentEntity")) {
                //点评信息
                GeekOrderCommentRequest geekOrderCommentRequest = new GeekOrderCommentRequest();
                JSONObject jsComment = jsDetainl.getJSONObject("geekOrderContentEntity");
                if (jsComment.has("content")) {
                    String content = jsComment.getString("content");
                    geekOrderCommentRequest.setContent(content);
                }
                if (jsComment.has("score")) {
                    int score = jsComment.getInt("score");
                    geekOrderCommentRequest.setScore(score);
                }
                model.setGeekOrderCommentRequest(geekOrderCommentRequest);
            }
        } catch (JSONException e) {
            // A JSONException, such as a key holding the wrong type, ends parsing. Fields set
            // before the failure are kept and later ones stay at their defaults. An unparsable
            // string yields a model whose code is 0.
            e.printStackTrace();
            return model;
        }
        return model;
    }

    public CarRequest getCarRequest() {
        return carRequest;
    }

    public void setCarRequest(CarRequest carRequest) {
        this.carRequest = carRequest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(String realmoney) {
        this.realmoney = realmoney;
    }

    public String getChangemoney() {
        return changemoney;
    }

    public void setChangemoney(String changemoney) {
        this.changemoney = changemoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getComplain() {
        return complain;
    }

    public void setComplain(int complain) {
        this.complain = complain;
    }

    public GeekOrderCommentRequest getGeekOrderCommentRequest() {
        return geekOrderCommentRequest;
    }

    public void setGeekOrderCommentRequest(GeekOrderCommentRequest geekOrderCommentRequest) {
        this.geekOrderCommentRequest = geekOrderCommentRequest;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
