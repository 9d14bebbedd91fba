/*
 * Defines the server reply envelope, a Response holding a RespHead and a RespBody, along with the
 * bodies that sit in RespBody's slots; each is a nano protobuf message that is also Parcelable.
 * Every class follows one pattern: clear resets fields to defaults and cachedSize to -1, and the
 * constructor calls it. writeTo and computeSerializedSize skip default values and must agree field
 * for field. mergeFrom reads tags until the end, switching on tag = field number × 8 + wire type
 * and skipping unknown ones. Incoming bytes enter through Response.parseFrom, after which a reader
 * checks head.cmd and whichever RespBody slot is non-null.
 */
package com.dalrolix.tcp.protocol.nano;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

import java.io.IOException;

// @formatter:off
/**
 * Server replies, written like Req. Field numbers: no .proto exists, so they follow Req (head 1,
 * body 2; each RespBody slot has the number of the ReqBody slot it answers, pushes from 11; the
 * common result is field 1 of a body, payload from 2).
 */
public interface Resp {
    /**
     * 服务器返回的包头
     */
    @SuppressWarnings("serial")
    public final static class RespHead extends
            ParcelableMessageNano {

        /**
         * Rebuilds the message from a Parcel through the nano library's creator, which is what
         * lets these messages travel in Intents and Bundles.
         */
        public static final Parcelable.Creator<RespHead> CREATOR = new ParcelableMessageNanoCreator<>(
                RespHead.class);

        public RespHead() {
            // Calling clear here gives a new message the same defaults that a reset one gets.
            clear();
        }

        /**
         * 命令
         */
        public int cmd;

        /**
         * Returns this, so a reset can be chained before reusing an instance.
         */
        public RespHead clear() {
            cmd = 0;
            // -1 marks the size as not yet computed, so the next size query recomputes it rather
            // than trusting a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // 0 is the protobuf default and is not written, so a reader sees a missing cmd as 0 as
            // well.
            if (cmd != 0) {
                output.writeUInt32(1, cmd);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's size and adds cmd's bytes on top.
            int size = super.computeSerializedSize();
            if (cmd != 0) {
                // Counts the tag byte plus the varint, for example cmd 300 needs 1 + 2 = 3 bytes.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, cmd);
            }
            return size;
        }

        @Override
        public RespHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each case reads exactly one value, so the next readTag lands on the following tag.
            while (true) {
                // readTag returns 0 at the end of the buffer or at the limit of the enclosing
                // nested message, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept; parseUnknownField returns false
                        // on an end-group tag, which also stops the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 with wire type 0 (varint): 1 × 8 + 0 = 8.
                    case 8: {
                        // readUInt32 stores the varint in a Java int, so values above 2^31 - 1
                        // come back negative.
                        cmd = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 通用的返回结果
     */
    @SuppressWarnings("serial")
    public final static class CommonRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<CommonRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                CommonRespBody.class);

        public CommonRespBody() {
            clear();
        }

        /**
         * 结果码, 0 为成功
         */
        public int code;
        /**
         * 结果描述
         */
        public String result;

        public CommonRespBody clear() {
            code = 0;
            // Strings reset to "" rather than null, so the equals checks in writeTo don't throw
            // after clear or after parsing.
            result = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                // A negative code is sign-extended to 64 bits on the wire and takes 10 value
                // bytes, 11 with the tag.
                output.writeInt32(1, code);
            }
            // An empty result is not written, so "" and a missing field look the same to a reader.
            if (!result.equals("")) {
                output.writeString(2, result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // code 1 costs 2 bytes (tag 8 and value 1), and code -1 costs 11.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!result.equals("")) {
                // Counts tag, length and UTF-8 bytes: "ok" costs 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, result);
            }
            return size;
        }

        @Override
        public CommonRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 varint: tag 8.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    // Field 2 length-delimited (wire type 2): 2 × 8 + 2 = 18.
                    case 18: {
                        result = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 登陆的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class LoginRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<LoginRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                LoginRespBody.class);

        public LoginRespBody() {
            clear();
        }

        /**
         * 通用结果
         */
        public CommonRespBody commonRespBody;
        /**
         * 乘客信息
         */
        public Pojo.Passenger passenger;
        /**
         * 签名
         */
        public String signature;
        /**
         * 未完成的订单
         */
        public Pojo.Order order;

        public LoginRespBody clear() {
            // Nested messages reset to null rather than empty, so a reader must null-check
            // commonRespBody, passenger and order; each stays null when the reply leaves its field
            // out.
            commonRespBody = null;
            passenger = null;
            signature = "";
            order = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (commonRespBody != null) {
                // writeMessage writes a length prefix taken from the nested message's cached size,
                // which is filled in by the size pass that runs before writing.
                output.writeMessage(1, commonRespBody);
            }
            if (passenger != null) {
                output.writeMessage(2, passenger);
            }
            if (!signature.equals("")) {
                output.writeString(3, signature);
            }
            if (order != null) {
                output.writeMessage(4, order);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A nested message costs tag + length varint + body, for example a 200-byte passenger
            // takes 1 + 2 + 200 = 203 bytes.
            if (commonRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, commonRespBody);
            }
            if (passenger != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, passenger);
            }
            if (!signature.equals("")) {
                // Size counts UTF-8 bytes, not chars: each Chinese character costs 3.
                size += CodedOutputByteBufferNano.computeStringSize(3, signature);
            }
            if (order != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, order);
            }
            return size;
        }

        @Override
        public LoginRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 length-delimited: 1 × 8 + 2 = 10.
                    case 10: {
                        // If the field arrives twice, the second copy is merged into the first
                        // instead of replacing it.
                        if (commonRespBody == null) {
                            commonRespBody = new CommonRespBody();
                        }
                        input.readMessage(commonRespBody);
                        break;
                    }
                    // Field 2 message: tag 18.
                    case 18: {
                        if (passenger == null) {
                            passenger = new Pojo.Passenger();
                        }
                        input.readMessage(passenger);
                        break;
                    }
                    // Field 3 string: 3 × 8 + 2 = 26; a repeated string replaces the earlier one
                    // rather than merging.
                    case 26: {
                        signature = input.readString();
                        break;
                    }
                    // Field 4 message: tag 34, merged like the other nested fields.
                    case 34: {
                        if (order == null) {
                            order = new Pojo.Order();
                        }
                        input.readMessage(order);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 范围内出租车的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class RadiusRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<RadiusRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                RadiusRespBody.class);

        public RadiusRespBody() {
            clear();
        }

        /**
         * 出租车
         */
        public Pojo.Car[] car;
        /**
         * 预计到达的分钟数
         */
        public int fast;

        public RadiusRespBody clear() {
            // A zero-length array, not null, so car needs no null check after clear or after
            // parsing.
            car = Pojo.Car.emptyArray();
            fast = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each car goes out as a separate field-2 entry, not packed; null elements are
            // skipped, so the count read back can be smaller than the array.
            if (car != null && car.length > 0) {
                for (Pojo.Car element : car) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // A fast of 0 is not written, so an estimate of 0 minutes reads back the same as no
            // estimate.
            if (fast != 0) {
                output.writeUInt32(3, fast);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (car != null && car.length > 0) {
                // Mirrors writeTo: every non-null car adds its own tag, length prefix and body.
                for (Pojo.Car element : car) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (fast != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, fast);
            }
            return size;
        }

        @Override
        public RadiusRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 18: {
                        // Repeated field: each element arrives under its own tag 18; the run of
                        // them is counted first so the array grows once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // The counting call rewinds the input, so reading restarts at the first
                        // car, whose tag the outer loop has already consumed. Cars from an earlier
                        // run are kept: with 2 held and a run of 3, the new array has 5 and the
                        // old 2 are copied to its front.
                        int i = car == null ? 0 : car.length;
                        Pojo.Car[] newArray = new Pojo.Car[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(car, 0, newArray, 0, i);
                        }
                        // All but the last car are each followed by readTag, which consumes the
                        // next car's tag 18 that was already counted.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Pojo.Car();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last car is read without a following readTag, so the outer loop
                        // reads the tag of whatever field comes next.
                        newArray[i] = new Pojo.Car();
                        input.readMessage(newArray[i]);
                        // The grown array replaces car only after every element has been read into
                        // it.
                        car = newArray;
                        break;
                    }
                    // Field 3 varint: 3 × 8 = 24.
                    case 24: {
                        fast = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 创建订单的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class OrderCreateRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<OrderCreateRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderCreateRespBody.class);

        public OrderCreateRespBody() {
            clear();
        }

        /**
         * 通用结果
         */
        public CommonRespBody commonRespBody;
        /**
         * 订单
         */
        public Pojo.Order order;
        /**
         * 应答倒计时 秒
         */
        public int countDown;

        public OrderCreateRespBody clear() {
            // Both nested messages stay null and countDown stays 0 whenever the reply leaves them
            // out.
            commonRespBody = null;
            order = null;
            countDown = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (commonRespBody != null) {
                output.writeMessage(1, commonRespBody);
            }
            if (order != null) {
                output.writeMessage(2, order);
            }
            if (countDown != 0) {
                // countDown is a uint32 varint; 0 is skipped, so an answer window of 0 seconds
                // reads back as absent.
                output.writeUInt32(3, countDown);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must list the same three fields writeTo writes, or the parent's length prefix would
            // be wrong.
            if (commonRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, commonRespBody);
            }
            if (order != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, order);
            }
            if (countDown != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, countDown);
            }
            return size;
        }

        @Override
        public OrderCreateRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 message: tag 10.
                    case 10: {
                        if (commonRespBody == null) {
                            commonRespBody = new CommonRespBody();
                        }
                        input.readMessage(commonRespBody);
                        break;
                    }
                    // Field 2 message: tag 18, merged into any order already present.
                    case 18: {
                        if (order == null) {
                            order = new Pojo.Order();
                        }
                        input.readMessage(order);
                        break;
                    }
                    // Field 3 varint: tag 24.
                    case 24: {
                        countDown = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 取消订单的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class OrderCancelRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<OrderCancelRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderCancelRespBody.class);

        public OrderCancelRespBody() {
            clear();
        }

        /**
         * 通用结果
         */
        public CommonRespBody commonRespBody;

        public OrderCancelRespBody clear() {
            // The common result is the only content; a null commonRespBody means the reply had no
            // field 1.
            commonRespBody = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (commonRespBody != null) {
                output.writeMessage(1, commonRespBody);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is zero apart from the base when no common result is set, so an empty
            // cancel reply has no bytes of its own.
            if (commonRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, commonRespBody);
            }
            return size;
        }

        @Override
        public OrderCancelRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited, merged if repeated.
                    case 10: {
                        if (commonRespBody == null) {
                            commonRespBody = new CommonRespBody();
                        }
                        input.readMessage(commonRespBody);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 订单推送出租车的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class OrderPushCarRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<OrderPushCarRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderPushCarRespBody.class);

        public OrderPushCarRespBody() {
            clear();
        }

        /**
         * 已推送的车辆数
         */
        public int pushCars;

        public OrderPushCarRespBody clear() {
            // 0 is both the default and the value that is left unwritten.
            pushCars = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (pushCars != 0) {
                // Written at field 2; this class reads and writes nothing at field 1, and a
                // field-1 entry from the server is skipped as unknown.
                output.writeUInt32(2, pushCars);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // pushCars 5 costs 2 bytes: tag 16 and value 5.
            if (pushCars != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, pushCars);
            }
            return size;
        }

        @Override
        public OrderPushCarRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 2 varint: 2 × 8 + 0 = 16.
                    case 16: {
                        pushCars = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 司机位置的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class OrderTakeAddressRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<OrderTakeAddressRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderTakeAddressRespBody.class);

        public OrderTakeAddressRespBody() {
            clear();
        }

        /**
         * 纬度
         */
        public double lat;
        /**
         * 经度
         */
        public double lng;

        public OrderTakeAddressRespBody clear() {
            // 0D is both the default and the value that is left out, so a coordinate of exactly 0
            // is not sent.
            lat = 0D;
            lng = 0D;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Compares bit patterns, not values: -0.0 has different bits from 0.0 and so is
            // written, and NaN is written too.
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0D)) {
                output.writeDouble(2, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0D)) {
                output.writeDouble(3, lng);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0D)) {
                // Each double costs 1 tag byte plus 8 fixed bytes, 9 in all.
                size += CodedOutputByteBufferNano.computeDoubleSize(2, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, lng);
            }
            return size;
        }

        @Override
        public OrderTakeAddressRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 2 fixed64 (wire type 1): 2 × 8 + 1 = 17.
                    case 17: {
                        lat = input.readDouble();
                        break;
                    }
                    // Field 3 fixed64: 3 × 8 + 1 = 25.
                    case 25: {
                        lng = input.readDouble();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 选择车辆的 返回 体
     */
    @SuppressWarnings("serial")
    public final static class SelectCarRespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<SelectCarRespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                SelectCarRespBody.class);

        public SelectCarRespBody() {
            clear();
        }

        /**
         * 通用结果
         */
        public CommonRespBody commonRespBody;
        /**
         * 选中的车辆
         */
        public Pojo.Car car;

        public SelectCarRespBody clear() {
            // Both nested messages start null; car stays null unless the reply carries field 2.
            commonRespBody = null;
            car = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (commonRespBody != null) {
                output.writeMessage(1, commonRespBody);
            }
            if (car != null) {
                output.writeMessage(2, car);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo's two checks exactly, so the cached size matches the bytes written.
            if (commonRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, commonRespBody);
            }
            if (car != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, car);
            }
            return size;
        }

        @Override
        public SelectCarRespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 message: tag 10, merged if repeated.
                    case 10: {
                        if (commonRespBody == null) {
                            commonRespBody = new CommonRespBody();
                        }
                        input.readMessage(commonRespBody);
                        break;
                    }
                    // Field 2 message: tag 18; a repeated field 2 merges into the same car.
                    case 18: {
                        if (car == null) {
                            car = new Pojo.Car();
                        }
                        input.readMessage(car);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 订单状态变化的 推送 体
     */
    @SuppressWarnings("serial")
    public final static class OrderChangePushBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<OrderChangePushBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderChangePushBody.class);

        public OrderChangePushBody() {
            clear();
        }

        /**
         * 订单id
         */
        public String orderId;
        /**
         * 订单状态
         */
        public int status;
        /**
         * 出租车
         */
        public Pojo.Car car;
        /**
         * 支付方式, 2 为现金
         */
        public int payType;

        public OrderChangePushBody clear() {
            // orderId resets to "" rather than null, so an absent id reads as the empty string.
            orderId = "";
            status = 0;
            car = null;
            payType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!orderId.equals("")) {
                output.writeString(1, orderId);
            }
            if (status != 0) {
                // status and payType go out as uint32 varints; 0 is never written, so a 0 can't be
                // told apart from a missing field.
                output.writeUInt32(2, status);
            }
            if (car != null) {
                output.writeMessage(3, car);
            }
            if (payType != 0) {
                output.writeUInt32(4, payType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must count the same four fields, under the same conditions, as writeTo.
            if (!orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, status);
            }
            if (car != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, car);
            }
            if (payType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, payType);
            }
            return size;
        }

        @Override
        public OrderChangePushBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 string: tag 10.
                    case 10: {
                        orderId = input.readString();
                        break;
                    }
                    // Field 2 varint: tag 16.
                    case 16: {
                        status = input.readUInt32();
                        break;
                    }
                    // Field 3 message: tag 26, merged into any car already present.
                    case 26: {
                        if (car == null) {
                            car = new Pojo.Car();
                        }
                        input.readMessage(car);
                        break;
                    }
                    // Field 4 varint: 4 × 8 = 32.
                    case 32: {
                        payType = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 返回体, 每种返回一个位置, 号码同 ReqBody 中对应的请求
     */
    @SuppressWarnings("serial")
    public final static class RespBody extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<RespBody> CREATOR = new ParcelableMessageNanoCreator<>(
                RespBody.class);

        public RespBody() {
            clear();
        }

        /**
         * 登陆
         */
        public LoginRespBody loginRespBody;
        /**
         * 范围内出租车
         */
        public RadiusRespBody radiusRespBody;
        /**
         * 创建订单
         */
        public OrderCreateRespBody orderCreateRespBody;
        /**
         * 取消订单
         */
        public OrderCancelRespBody orderCancelRespBody;
        /**
         * 订单推送出租车
         */
        public OrderPushCarRespBody orderPushCarRespBody;
        /**
         * 司机位置
         */
        public OrderTakeAddressRespBody orderTakeAddressRespBody;
        /**
         * 选择车辆
         */
        public SelectCarRespBody selectCarRespBody;
        /**
         * 订单状态推送
         */
        public OrderChangePushBody orderChangePushBody;

        public RespBody clear() {
            // Every slot resets to null; after parsing, only the slots present on the wire are
            // non-null, so readers null-check each slot.
            loginRespBody = null;
            radiusRespBody = null;
            orderCreateRespBody = null;
            orderCancelRespBody = null;
            orderPushCarRespBody = null;
            orderTakeAddressRespBody = null;
            selectCarRespBody = null;
            orderChangePushBody = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (loginRespBody != null) {
                // Fields 1, 6 and 9 are neither written nor read by this class; entries under them
                // from the server are skipped as unknown.
                output.writeMessage(2, loginRespBody);
            }
            if (radiusRespBody != null) {
                output.writeMessage(3, radiusRespBody);
            }
            if (orderCreateRespBody != null) {
                output.writeMessage(4, orderCreateRespBody);
            }
            if (orderCancelRespBody != null) {
                output.writeMessage(5, orderCancelRespBody);
            }
            if (orderPushCarRespBody != null) {
                output.writeMessage(7, orderPushCarRespBody);
            }
            if (orderTakeAddressRespBody != null) {
                output.writeMessage(8, orderTakeAddressRespBody);
            }
            if (selectCarRespBody != null) {
                output.writeMessage(10, selectCarRespBody);
            }
            if (orderChangePushBody != null) {
                output.writeMessage(11, orderChangePushBody);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each present slot adds tag, length prefix and body; the set counted must match
            // writeTo exactly, or a parent's length prefix would be wrong.
            if (loginRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, loginRespBody);
            }
            if (radiusRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, radiusRespBody);
            }
            if (orderCreateRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, orderCreateRespBody);
            }
            if (orderCancelRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, orderCancelRespBody);
            }
            if (orderPushCarRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, orderPushCarRespBody);
            }
            if (orderTakeAddressRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, orderTakeAddressRespBody);
            }
            if (selectCarRespBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, selectCarRespBody);
            }
            if (orderChangePushBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, orderChangePushBody);
            }
            return size;
        }

        @Override
        public RespBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each slot case merges into an existing body when the same slot repeats, rather than
            // replacing it.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each slot's tag is field × 8 + 2: 2 → 18, 3 → 26, 4 → 34, 5 → 42, 7 → 58, 8
                    // → 66, 10 → 82, 11 → 90.
                    case 18: {
                        if (loginRespBody == null) {
                            loginRespBody = new LoginRespBody();
                        }
                        input.readMessage(loginRespBody);
                        break;
                    }
                    case 26: {
                        if (radiusRespBody == null) {
                            radiusRespBody = new RadiusRespBody();
                        }
                        input.readMessage(radiusRespBody);
                        break;
                    }
                    case 34: {
                        if (orderCreateRespBody == null) {
                            orderCreateRespBody = new OrderCreateRespBody();
                        }
                        input.readMessage(orderCreateRespBody);
                        break;
                    }
                    case 42: {
                        if (orderCancelRespBody == null) {
                            orderCancelRespBody = new OrderCancelRespBody();
                        }
                        input.readMessage(orderCancelRespBody);
                        break;
                    }
                    // Field 7 message: 7 × 8 + 2 = 58.
                    case 58: {
                        if (orderPushCarRespBody == null) {
                            orderPushCarRespBody = new OrderPushCarRespBody();
                        }
                        input.readMessage(orderPushCarRespBody);
                        break;
                    }
                    case 66: {
                        if (orderTakeAddressRespBody == null) {
                            orderTakeAddressRespBody = new OrderTakeAddressRespBody();
                        }
                        input.readMessage(orderTakeAddressRespBody);
                        break;
                    }
                    case 82: {
                        if (selectCarRespBody == null) {
                            selectCarRespBody = new SelectCarRespBody();
                        }
                        input.readMessage(selectCarRespBody);
                        break;
                    }
                    // Field 11 message: 11 × 8 + 2 = 90; its tag still fits in one byte.
                    case 90: {
                        if (orderChangePushBody == null) {
                            orderChangePushBody = new OrderChangePushBody();
                        }
                        input.readMessage(orderChangePushBody);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 服务器的返回
     */
    @SuppressWarnings("serial")
    public final static class Response extends
            ParcelableMessageNano {

        public static final Parcelable.Creator<Response> CREATOR = new ParcelableMessageNanoCreator<>(
                Response.class);

        public Response() {
            clear();
        }

        /**
         * 返回头
         */
        public RespHead head;
        /**
         * 返回体
         */
        public RespBody body;

        public Response clear() {
            // head and body reset to null, and a reply without either field leaves it null, so
            // readers check both before use.
            head = null;
            body = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (head != null) {
                // Head goes at field 1 and body at field 2, each with a length prefix.
                output.writeMessage(1, head);
            }
            if (body != null) {
                output.writeMessage(2, body);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the same two fields as writeTo under the same null checks.
            int size = super.computeSerializedSize();
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, head);
            }
            if (body != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, body);
            }
            return size;
        }

        @Override
        public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 message: tag 10.
                    case 10: {
                        if (head == null) {
                            head = new RespHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    // Field 2 message: tag 18.
                    case 18: {
                        if (body == null) {
                            body = new RespBody();
                        }
                        input.readMessage(body);
                        break;
                    }
                }
            }
        }

        /**
         * Parses the bytes into a new Response; input that is truncated or malformed throws
         * InvalidProtocolBufferNanoException, while unknown fields are dropped.
         */
        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Response(), data);
        }
    }

}
// @formatter:on
