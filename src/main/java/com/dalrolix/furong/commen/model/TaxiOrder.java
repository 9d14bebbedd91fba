/*
 * Holds one taxi order: pickup and destination names, addresses and coordinates, status and cancel
 * cause, rating and complaint flags, dates, remark and tip, push and countdown counters, the
 * driver, car and order data in two forms, a rating, and the fare strings. It is Parcelable:
 * writeToParcel and the protected Parcel constructor follow one matching field order, and CREATOR
 * rebuilds instances from that stream. Apart from a log line in setTimeCount, the class only
 * stores values, and no method derives one field from another.
 */
package com.dalrolix.furong.commen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.tcp.request.body.DriverRequest;
import com.dalrolix.furong.tcp.request.body.GeekOrderCommentRequest;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.tcp.protocol.nano.Pojo;

public class TaxiOrder implements Parcelable {

    private String id;
    private String fromName;
    private String fromAddr;
    /**
     * Latitude and longitude of the pickup point, written to and read from the Parcel as doubles
     * with no rounding.
     */
    private double fromLat;
    private double fromLng;
    private String endName;
    private String endAddr;
    private double endLat;
    private double endLng;
    /**
     * Uses the codes listed on setStatus, which include negatives such as -2000, so range checks
     * must not assume a non-negative value.
     */
    private int status;
    private String cause;
    private int evaluate;
    private int complain;//是否投诉过
    private String date;
    private String bookingDate;
    private String remark;
    private int tip;
    private int pushs;
    /**
     * Kept apart from any driver set inside carRequest, which OrderModel fills separately; nothing
     * here keeps the two in step.
     */
    private DriverRequest driver;

    private int countDown;//倒计时
    private int pushNum;
    private int pushCars;

    private int timeCount;//已等待时间


    private int skip;//是否点过跳过

    private CarRequest carRequest;//车辆信息
    /**
     * The car appears twice, as a CarRequest and as a protocol Pojo.Car. Each has its own setter,
     * and nothing here copies one into the other.
     */
    private Pojo.Car car;//车辆信息
    private Pojo.Order order;//订单信息
    /**
     * Same type that OrderModel fills from geekOrderContentEntity, holding the rating's content
     * and score.
     */
    private GeekOrderCommentRequest commentHelper;
/**
 * detail	Object	JSON对象，包含车辆信息和订单信息
 order	Object	订单信息

 "price" : "0.00",// 价格
 "distance":"0.0",// 距离
 "realmoney":"0.00",// 实际现金支付
 "changemoney":"0.00",// 实际余额支付
 "money" : "0.00",// 实际总共支付
 "discount" : "",// 折扣信息，优惠券，红包，减免
 "total" : "4.0" // 总费用，包括抬头等
 *
 * */
    public int getComplain() {
        return complain;
    }

    public void setComplain(int complain) {
        this.complain = complain;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public GeekOrderCommentRequest getCommentHelper() {
        return commentHelper;
    }

    public void setCommentHelper(GeekOrderCommentRequest commentHelper) {
        this.commentHelper = commentHelper;
    }

    public TaxiOrder() {

    }

    public Pojo.Order getOrder() {
        return order;
    }

    public void setOrder(Pojo.Order order) {
        this.order = order;
    }

    public void setTimeCount(int timeCount) {
        // Every value stored for the waiting time is logged first.
        LogUtils.d("setTimeCount", timeCount);
        this.timeCount = timeCount;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setCar(Pojo.Car car) {
        this.car = car;
    }

    public CarRequest getCarRequest() {
        return carRequest;
    }

    public void setCarRequest(CarRequest carRequest) {
        this.carRequest = carRequest;
    }

    public Pojo.Car getCar() {
        return car;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public double getFromLat() {
        return fromLat;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public double getFromLng() {
        return fromLng;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    /**
     * 设置订单id
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取订单id
     */
    public String getId() {
        return id;
    }

    /**
     * 设置订单司机
     *
     * @param driver
     */
    public void setDriver(DriverRequest driver) {
        this.driver = driver;
    }

    /**
     * 订单状态
     * 0:乘客发起取消;
     * 1:等司机接单;
     * 2:司机已接单;
     * 3:司机已到达;
     * 4:乘客上车;
     * 5:行程中;
     * 6:订单结束;
     * 7:司机发起取消;
     * 8:通知被人取消;
     * 9:通知自己取消;
     * -2000:网络超时
     * -1:0 用户已取消;
     * -3000:订单失效;
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 取消原因
     *
     * @param cause
     */
    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * 取消原因
     */
    public String getCause() {
        return cause;
    }

    /**
     * 司机是否已评价(0:未评价;1:已评价)
     *
     * @return evaluate
     */
    public int getEvaluate() {
        return evaluate;
    }

    /**
     * 司机是否已评价(0:未评价;1:已评价)
     *
     * @param evaluate
     */
    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DriverRequest getDriver() {
        return driver;
    }

    public int getTip() {
        return tip;
    }

    public String getRemark() {
        return remark;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPushs() {
        return pushs;
    }

    public void setPushs(int pushs) {
        this.pushs = pushs;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setPushCars(int pushCars) {
        this.pushCars = pushCars;
    }

    public int getPushCars() {
        return pushCars;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public int getPushNum() {
        return pushNum;
    }

    /**
     * These fare fields are public as well as having accessors, so callers can change them without
     * going through the setters; the values stay server strings such as "0.00".
     */
    public String price;
    public String distance;
    public String realmoney;
    public String changemoney;
    public String money;
    public String total;
    public String discount;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes defines the stream layout. A Parcel carries no field names, so the
        // Parcel constructor must read the same fields in the same order and types, and one
        // mismatch shifts every later read. Example: adding a writeInt just before status would
        // make the constructor read that int as status and read status in place of cause.
        dest.writeString(this.id);
        dest.writeString(this.fromName);
        dest.writeString(this.fromAddr);
        dest.writeDouble(this.fromLat);
        dest.writeDouble(this.fromLng);
        dest.writeString(this.endName);
        dest.writeString(this.endAddr);
        dest.writeDouble(this.endLat);
        dest.writeDouble(this.endLng);
        dest.writeInt(this.status);
        dest.writeString(this.cause);
        dest.writeInt(this.evaluate);
        dest.writeString(this.date);
        dest.writeString(this.bookingDate);
        dest.writeString(this.remark);
        dest.writeInt(this.tip);
        dest.writeInt(this.pushs);
        // Nested objects receive the caller's flags unchanged; a null value is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.driver, flags);
        dest.writeInt(this.countDown);
        dest.writeInt(this.pushNum);
        dest.writeInt(this.pushCars);
        dest.writeInt(this.timeCount);
        dest.writeParcelable(this.carRequest, flags);
        dest.writeParcelable(this.car, flags);
        dest.writeParcelable(this.order, flags);
        dest.writeParcelable(this.commentHelper, flags);
        // skip and complain come last on both sides, so a new field can be appended after them as
        // long as writer and reader change together.
        dest.writeInt(this.skip);
        dest.writeInt(this.complain);
    }

    /**
     * Protected, so outside callers go through CREATOR. It reads each field in writeToParcel's
     * order, and each nested object uses its own class's loader so its Parcelable type can be
     * resolved.
     */
    protected TaxiOrder(Parcel in) {
        this.id = in.readString();
        this.fromName = in.readString();
        this.fromAddr = in.readString();
        this.fromLat = in.readDouble();
        this.fromLng = in.readDouble();
        this.endName = in.readString();
        this.endAddr = in.readString();
        this.endLat = in.readDouble();
        this.endLng = in.readDouble();
        this.status = in.readInt();
        this.cause = in.readString();
        this.evaluate = in.readInt();
        this.date = in.readString();
        this.bookingDate = in.readString();
        this.remark = in.readString();
        this.tip = in.readInt();
        this.pushs = in.readInt();
        this.driver = in.readParcelable(DriverRequest.class.getClassLoader());
        this.countDown = in.readInt();
        this.pushNum = in.readInt();
        this.pushCars = in.readInt();
        this.timeCount = in.readInt();
        this.carRequest = in.readParcelable(CarRequest.class.getClassLoader());
        this.car = in.readParcelable(Pojo.Car.class.getClassLoader());
        this.order = in.readParcelable(Pojo.Order.class.getClassLoader());
        this.commentHelper = in.readParcelable(GeekOrderCommentRequest.class.getClassLoader());
        this.skip = in.readInt();
        this.complain = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild a TaxiOrder from a Parcel; newArray
     * only allocates an array of the given size.
     */
    public static final Parcelable.Creator<TaxiOrder> CREATOR = new Parcelable.Creator<TaxiOrder>() {
        @Override
        public TaxiOrder createFromParcel(Parcel source) {
            return new TaxiOrder(source);
        }

        @Override
        public TaxiOrder[] newArray(int size) {
            return new TaxiOrder[size];
        }
    };
}
