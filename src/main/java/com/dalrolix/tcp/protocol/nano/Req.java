/*
 * Defines the protobuf-nano request messages that are encoded to bytes and decoded back from them.
 * Request is the outer envelope: it holds a ReqHead and a ReqBody, and ReqBody in turn holds up to
 * ten optional operation bodies. Each body is a small message with string, unsigned-int, double or
 * nested-message fields. Every class follows one cycle: the constructor calls clear() to set
 * defaults, and computeSerializedSize() and writeTo() skip exactly the same default-valued fields
 * so the counted size matches the bytes written. mergeFrom() reads tags in a loop until the input
 * ends. Each class also carries a CREATOR so its instances can be placed in an Android Parcel.
 */
package com.dalrolix.tcp.protocol.nano;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

import java.io.IOException;

// @formatter:off
public interface Req {
    /**
     * 用户发送请求的包头
     */
    @SuppressWarnings("serial")
    public final static class ReqHead extends
            ParcelableMessageNano {

        /**
         * Holds one zero-length ReqHead array that every caller of emptyArray() shares. It is
         * volatile so that a thread seeing it non-null also sees the fully built array.
         */
        private static volatile ReqHead[] _emptyArray;

        /**
         * Lets a ReqHead travel inside an Android Parcel; the class literal tells the library
         * creator which message type to instantiate when unparcelling.
         */
        public static final Parcelable.Creator<ReqHead> CREATOR = new ParcelableMessageNanoCreator<>(
                ReqHead.class);

        /**
         * Returns the shared empty array and builds it at most once, using double-checked locking.
         * The unlocked read skips the lock on the common path, and the second null check inside
         * the lock stops two racing threads from both allocating.
         */
        public static ReqHead[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqHead[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Constructing through clear() gives a fresh head with cmd, serial and versionCode at 0
         * and userId as "". These are the same values writeTo treats as absent.
         */
        public ReqHead() {
            clear();
        }

        /**
         * 命令
         */
        public int   cmd;
        /**
         * 序列号
         */
        public int   serial;
        /**
         * 用户id
         */
        public String userId;
        /**
         * 当前的版本号
         */
        public int    versionCode;

        /**
         * Resets every field to its default and sets cachedSize to -1 so that a size computed
         * before the reset is not reused. It returns this so the reset can be chained. When
         * reusing an instance for another request, call this first; fields that are not reassigned
         * otherwise keep their earlier values.
         */
        public ReqHead clear() {
            cmd = 0;
            serial = 0;
            userId = "";
            versionCode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and leaves out any that still hold their
         * default. A head with only cmd = 5 set therefore produces two bytes: tag 0x08 and varint
         * 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // cmd is written as an unsigned 32-bit varint. A negative int is taken as its unsigned
            // bit pattern and costs five varint bytes instead of one or two.
            if (cmd != 0) {
                output.writeUInt32(1, cmd);
            }
            if (serial != 0) {
                output.writeUInt32(2, serial);
            }
            // Because of the equals test, userId must not be null when writing: a null here throws
            // NullPointerException at write time, not at assignment.
            if (!userId.equals("")) {
                output.writeString(3, userId);
            }
            if (versionCode != 0) {
                output.writeUInt32(4, versionCode);
            }
            // Appends whatever the base class writes after the known fields. The same base
            // contribution is counted first in computeSerializedSize, so the two methods stay in
            // step.
            super.writeTo(output);
        }

        /**
         * Must add exactly the bytes writeTo emits, under the same conditions, because the library
         * caches this figure in cachedSize and uses it as the length prefix when this head is
         * nested. Example: cmd = 150 and serial = 1 give computeUInt32Size(1, 150) = 1 tag byte +
         * 2 varint bytes = 3, plus 1 + 1 = 2, for 5 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cmd != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, cmd);
            }
            if (serial != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, serial);
            }
            // A string field counts its tag, a varint length and the UTF-8 bytes, so a userId of
            // "abc" adds 1 + 1 + 3 = 5.
            if (!userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, userId);
            }
            if (versionCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, versionCode);
            }
            return size;
        }

        /**
         * Reads tag after tag until readTag returns 0 at the end of input, assigning each
         * recognized field. If a scalar field appears twice, the last value read is kept.
         */
        @Override
        public ReqHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each case value is a wire tag: the field number shifted left three bits, with
                // the wire type in the low bits. Here 8 is field 1 varint, 16 is field 2 varint,
                // 26 is field 3 length-delimited and 32 is field 4 varint. If a field number
                // changes in writeTo, the matching case must change too, or round-tripping breaks.
                switch (tag) {
                    case 0:
                        return this;
                    // Although placed before the numbered cases, this branch runs only for tags
                    // that no case matches, because Java switch dispatch does not depend on case
                    // order. parseUnknownField skips the unknown payload, and a false result ends
                    // parsing of this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        cmd = input.readUInt32();
                        break;
                    }
                    case 16: {
                        serial = input.readUInt32();
                        break;
                    }
                    case 26: {
                        userId = input.readString();
                        break;
                    }
                    case 32: {
                        versionCode = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new head and fills it from one complete byte array. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static ReqHead parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqHead(), data);
        }

        /**
         * Reads from a stream positioned at the first tag of a head. It consumes until the
         * stream's current limit or end, so the caller must set a limit if the head is embedded in
         * a longer input.
         */
        public static ReqHead parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReqHead().mergeFrom(input);
        }
    }

    /**
     * 第一次发送的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class ShakeHandReqBody extends
            ParcelableMessageNano {

        /**
         * Shared zero-length array for this body, built lazily in the same way as the one in
         * ReqHead.
         */
        private static volatile ShakeHandReqBody[] _emptyArray;

        public static final Parcelable.Creator<ShakeHandReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                ShakeHandReqBody.class);

        /**
         * The lock taken here is the library-wide LAZY_INIT_LOCK that every class in this file
         * uses. First calls from different classes therefore briefly serialize on one monitor.
         */
        public static ShakeHandReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShakeHandReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * After construction publicKey is "", which writeTo omits, so an untouched body serializes
         * to zero bytes.
         */
        public ShakeHandReqBody() {
            clear();
        }

        /**
         * 公钥
         */
        public String publicKey;

        /**
         * Clearing returns publicKey to "" and invalidates the cached size. Call it before reusing
         * the instance for a second handshake.
         */
        public ShakeHandReqBody clear() {
            publicKey = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The only field is publicKey, sent as field 1 length-delimited. An empty key cannot be
         * told apart from an unset one on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!publicKey.equals("")) {
                output.writeString(1, publicKey);
            }
            super.writeTo(output);
        }

        /**
         * For a 200-character ASCII key the length needs a 2-byte varint, so the field costs 1 + 2
         * + 200 = 203 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!publicKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, publicKey);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 with wire type 2 (1 << 3 | 2); every other tag goes to the skipping
         * default branch.
         */
        @Override
        public ShakeHandReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        publicKey = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes bytes holding only this body. Within a ReqBody this body is wrapped as a
         * length-prefixed field 1, so such bytes must be parsed through ReqBody instead.
         */
        public static ShakeHandReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShakeHandReqBody(), data);
        }

        public static ShakeHandReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ShakeHandReqBody().mergeFrom(input);
        }
    }

    /**
     * 登陆的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class LoginReqBody extends
            ParcelableMessageNano {

        /**
         * Lazily created shared empty array of LoginReqBody, published through the volatile field.
         */
        private static volatile LoginReqBody[] _emptyArray;

        public static final Parcelable.Creator<LoginReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                LoginReqBody.class);

        /**
         * Same double-checked pattern as the other classes: at most one allocation, and later
         * calls take no lock.
         */
        public static LoginReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All three strings start as "", so a body written without any assignments yields an empty
         * byte sequence.
         */
        public LoginReqBody() {
            clear();
        }

        /**
         * 手机号
         */
        public String telePhone;
        /**
         * 验证码
         */
        public String code;
        /**
         * 签名
         */
        public String signature;

        /**
         * Resets telePhone, code and signature together. Any one left over from an earlier login
         * would otherwise be sent again.
         */
        public LoginReqBody clear() {
            telePhone = "";
            code = "";
            signature = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Each of telePhone, code and signature must be non-null before writing, since each is
         * compared with equals. They go out as fields 1, 2 and 3 in that order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!telePhone.equals("")) {
                output.writeString(1, telePhone);
            }
            if (!code.equals("")) {
                output.writeString(2, code);
            }
            if (!signature.equals("")) {
                output.writeString(3, signature);
            }
            super.writeTo(output);
        }

        /**
         * The sum mirrors writeTo. An 11-character telePhone and a 6-character code with an empty
         * signature give (1 + 1 + 11) + (1 + 1 + 6) = 21 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!telePhone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, telePhone);
            }
            if (!code.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, code);
            }
            if (!signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, signature);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, matching the numbers writeTo
         * uses.
         */
        @Override
        public LoginReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        telePhone = input.readString();
                        break;
                    }
                    case 18: {
                        code = input.readString();
                        break;
                    }
                    case 26: {
                        signature = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone LoginReqBody; an empty array yields a body with all three strings
         * still "".
         */
        public static LoginReqBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginReqBody(), data);
        }

        public static LoginReqBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginReqBody().mergeFrom(input);
        }
    }

    /**
     * 根据中心点 获取 半径内给车的接口
     */
    @SuppressWarnings("serial")
    public final static class RadiusReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of RadiusReqBody, filled in on the first emptyArray() call.
         */
        private static volatile RadiusReqBody[] _emptyArray;

        public static final Parcelable.Creator<RadiusReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                RadiusReqBody.class);

        /**
         * Lazily builds and returns the shared empty array; the inner null check prevents a second
         * allocation under contention.
         */
        public static RadiusReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RadiusReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * After construction both coordinates are 0.0 and type is 0, all of which writeTo skips.
         */
        public RadiusReqBody() {
            clear();
        }

        /**
         * 请求的中心点 纬度
         */
        public double lat;
        /**
         * 请求的中心点 经度
         */
        public double lng;
        /**
         * 车辆种类
         */
        public int    type;

        /**
         * Returns the body to the state where nothing is written and the cached size must be
         * recomputed.
         */
        public RadiusReqBody clear() {
            lat = 0.0D;
            lng = 0.0D;
            type = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Coordinates are compared by bit pattern rather than with ==. As a result -0.0, which
         * equals 0.0 under ==, is still written and keeps its sign after a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0.0D)) {
                // writeDouble uses the fixed 64-bit encoding, so each written coordinate takes 1
                // tag byte plus 8 bytes whatever its value.
                output.writeDouble(1, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(2, lng);
            }
            // type is an unsigned varint; values 1 to 127 cost one byte after the tag.
            if (type != 0) {
                output.writeUInt32(3, type);
            }
            super.writeTo(output);
        }

        /**
         * The bit-pattern tests here must match those in writeTo. Example: non-zero lat and lng
         * with type = 2 total 9 + 9 + 2 = 20 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, lng);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, type);
            }
            return size;
        }

        /**
         * Tags 9 and 17 carry wire type 1, fixed 64-bit (1 << 3 | 1 and 2 << 3 | 1), and tag 24 is
         * field 3 as a varint. A coordinate exactly at 0.0 is never sent and reads back as the
         * default 0.0.
         */
        @Override
        public RadiusReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 9: {
                        lat = input.readDouble();
                        break;
                    }
                    case 17: {
                        lng = input.readDouble();
                        break;
                    }
                    case 24: {
                        type = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone RadiusReqBody from a whole byte array.
         */
        public static RadiusReqBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RadiusReqBody(), data);
        }

        public static RadiusReqBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RadiusReqBody().mergeFrom(input);
        }
    }

    /**
     * 创建订单的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class OrderCreateReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of OrderCreateReqBody, created at most once.
         */
        private static volatile OrderCreateReqBody[] _emptyArray;

        public static final Parcelable.Creator<OrderCreateReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderCreateReqBody.class);

        /**
         * Double-checked lazy creation of the shared empty array.
         */
        public static OrderCreateReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OrderCreateReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A new body has order set to null, so nothing is written for it until an order is
         * assigned.
         */
        public OrderCreateReqBody() {
            clear();
        }

        /**
         * 订单的格式
         */
        public Pojo.Order order;

        /**
         * order becomes null rather than an empty Pojo.Order, so a cleared body writes nothing for
         * field 1.
         */
        public OrderCreateReqBody clear() {
            order = null;
            cachedSize = -1;
            return this;
        }

        /**
         * A non-null order is written as a nested message: its tag, its length, then its own
         * bytes. An order whose own fields are all default still emits the tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (order != null) {
                output.writeMessage(1, order);
            }
            super.writeTo(output);
        }

        /**
         * Adds the nested size plus its tag and length prefix; an order of 30 bytes contributes 1
         * + 1 + 30 = 32.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (order != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, order);
            }
            return size;
        }

        /**
         * For tag 10, an existing order is merged into rather than replaced. Two field-1 entries
         * in the input therefore combine, with later scalar values winning.
         */
        @Override
        public OrderCreateReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        // The Order is created only on first sight, so later occurrences merge
                        // into the same instance. If field 1 never appears, order stays null.
                        if (order == null) {
                            order = new Pojo.Order();
                        }
                        input.readMessage(order);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone OrderCreateReqBody; callers must check order for null afterwards.
         */
        public static OrderCreateReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OrderCreateReqBody(), data);
        }

        public static OrderCreateReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new OrderCreateReqBody().mergeFrom(input);
        }
    }

    /**
     * 取消订单的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class OrderCancelReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of OrderCancelReqBody, built lazily.
         */
        private static volatile OrderCancelReqBody[] _emptyArray;

        public static final Parcelable.Creator<OrderCancelReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderCancelReqBody.class);

        /**
         * Returns the shared array, allocating it only on the first call that finds it null under
         * the lock.
         */
        public static OrderCancelReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OrderCancelReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both strings start as "", which keeps writeTo's equals tests from hitting null.
         */
        public OrderCancelReqBody() {
            clear();
        }

        /**
         * 订单号
         */
        public String orderId;
        /**
         * 取消原因
         */
        public String reason;

        /**
         * Clearing both strings ensures a reused body does not resend a previous order id or
         * reason.
         */
        public OrderCancelReqBody clear() {
            orderId = "";
            reason = "";
            cachedSize = -1;
            return this;
        }

        /**
         * orderId is field 1 and reason is field 2; a cancel with an empty reason sends only the
         * order id.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!orderId.equals("")) {
                output.writeString(1, orderId);
            }
            if (!reason.equals("")) {
                output.writeString(2, reason);
            }
            super.writeTo(output);
        }

        /**
         * With a 20-character orderId and reason "busy", the size is (1 + 1 + 20) + (1 + 1 + 4) =
         * 28.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, reason);
            }
            return size;
        }

        /**
         * Tags 10 and 18 map to fields 1 and 2, both length-delimited strings; a repeated field
         * keeps the last string read.
         */
        @Override
        public OrderCancelReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        orderId = input.readString();
                        break;
                    }
                    case 18: {
                        reason = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new OrderCancelReqBody.
         */
        public static OrderCancelReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OrderCancelReqBody(), data);
        }

        public static OrderCancelReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new OrderCancelReqBody().mergeFrom(input);
        }
    }

    /**
     * 家和公司地址的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class HomeOrCompanyAdressReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of HomeOrCompanyAdressReqBody, published through the volatile field.
         */
        private static volatile HomeOrCompanyAdressReqBody[] _emptyArray;

        public static final Parcelable.Creator<HomeOrCompanyAdressReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                HomeOrCompanyAdressReqBody.class);

        /**
         * Lazy, locked creation of the shared empty array, as in the other message classes.
         */
        public static HomeOrCompanyAdressReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HomeOrCompanyAdressReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A new body has type 0 and usuallyAddr null, so it serializes to nothing.
         */
        public HomeOrCompanyAdressReqBody() {
            clear();
        }

        /**
         * 请求类型
         */
        public int               type;
        /**
         * 地址
         */
        public Pojo.UsuallyAddr usuallyAddr;

        /**
         * Drops the nested address instead of clearing it, so any other holder of the old
         * Pojo.UsuallyAddr reference keeps its contents.
         */
        public HomeOrCompanyAdressReqBody clear() {
            type = 0;
            usuallyAddr = null;
            cachedSize = -1;
            return this;
        }

        /**
         * type goes out as varint field 1 and the Pojo.UsuallyAddr as nested field 2. A type of 0
         * is dropped, so a receiver cannot tell 0 from unset.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            if (usuallyAddr != null) {
                output.writeMessage(2, usuallyAddr);
            }
            super.writeTo(output);
        }

        /**
         * type = 1 with a 25-byte address gives 2 + (1 + 1 + 25) = 29 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
            }
            if (usuallyAddr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, usuallyAddr);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; unlike the
         * string-only bodies, this one mixes a scalar and a nested message.
         */
        @Override
        public HomeOrCompanyAdressReqBody mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                    case 8: {
                        type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        // Lazy creation leaves usuallyAddr null when field 2 never appears, so
                        // callers must check it for null after parsing.
                        if (usuallyAddr == null) {
                            usuallyAddr = new Pojo.UsuallyAddr();
                        }
                        input.readMessage(usuallyAddr);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone HomeOrCompanyAdressReqBody from a byte array.
         */
        public static HomeOrCompanyAdressReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HomeOrCompanyAdressReqBody(), data);
        }

        public static HomeOrCompanyAdressReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new HomeOrCompanyAdressReqBody().mergeFrom(input);
        }
    }

    /**
     * 选择车辆的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class SelectCarReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of SelectCarReqBody, created at most once.
         */
        private static volatile SelectCarReqBody[] _emptyArray;

        public static final Parcelable.Creator<SelectCarReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                SelectCarReqBody.class);

        /**
         * Double-checked creation; after the first call, returns the same instance without
         * locking.
         */
        public static SelectCarReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SelectCarReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both id strings begin as "", so neither is written until assigned.
         */
        public SelectCarReqBody() {
            clear();
        }

        /**
         * 订单的 ID
         */
        public String orderId;
        /**
         * 选择车辆的 ID
         */
        public String carId;

        /**
         * Resets both ids and the cached size together; resetting only one would leave a
         * mismatched pair.
         */
        public SelectCarReqBody clear() {
            orderId = "";
            carId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * orderId is written as field 1 and carId as field 2. Both must be non-null, because
         * equals is called on each.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!orderId.equals("")) {
                output.writeString(1, orderId);
            }
            if (!carId.equals("")) {
                output.writeString(2, carId);
            }
            super.writeTo(output);
        }

        /**
         * With a 16-character orderId and an 8-character carId, the size is 18 + 10 = 28 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
            }
            if (!carId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, carId);
            }
            return size;
        }

        /**
         * Tags 10 and 18 read orderId and carId; any other tag is skipped by the default branch.
         */
        @Override
        public SelectCarReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        orderId = input.readString();
                        break;
                    }
                    case 18: {
                        carId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone SelectCarReqBody from a complete byte array.
         */
        public static SelectCarReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectCarReqBody(), data);
        }

        public static SelectCarReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SelectCarReqBody().mergeFrom(input);
        }
    }

    /**
     * 订单推送 出租车 消息的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class OrderPushCarReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of OrderPushCarReqBody, lazily allocated.
         */
        private static volatile OrderPushCarReqBody[] _emptyArray;

        public static final Parcelable.Creator<OrderPushCarReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderPushCarReqBody.class);

        /**
         * Lazily builds the shared array under the library lock.
         */
        public static OrderPushCarReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OrderPushCarReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * orderId starts as "", so an unset id is simply absent from the output.
         */
        public OrderPushCarReqBody() {
            clear();
        }

        /**
         * 订单的ID
         */
        public String orderId;

        /**
         * Resetting orderId also invalidates the cached size, so the next size query recomputes
         * it.
         */
        public OrderPushCarReqBody clear() {
            orderId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The single field orderId goes out as field 1, length-delimited, when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!orderId.equals("")) {
                output.writeString(1, orderId);
            }
            super.writeTo(output);
        }

        /**
         * A 10-character orderId costs 1 + 1 + 10 = 12 bytes; an empty one costs 0.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
            }
            return size;
        }

        /**
         * Tag 10 fills orderId; the loop ends at tag 0 or when parseUnknownField returns false.
         */
        @Override
        public OrderPushCarReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        orderId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone OrderPushCarReqBody.
         */
        public static OrderPushCarReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OrderPushCarReqBody(), data);
        }

        public static OrderPushCarReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new OrderPushCarReqBody().mergeFrom(input);
        }
    }

    /**
     * 司机到达地址的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class OrderTakeAddressReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of OrderTakeAddressReqBody, created once.
         */
        private static volatile OrderTakeAddressReqBody[] _emptyArray;

        public static final Parcelable.Creator<OrderTakeAddressReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                OrderTakeAddressReqBody.class);

        /**
         * Same double-checked lazy construction as the other bodies.
         */
        public static OrderTakeAddressReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OrderTakeAddressReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * carId starts as "", which writeTo omits.
         */
        public OrderTakeAddressReqBody() {
            clear();
        }

        /**
         * carId
         */
        public String carId;

        /**
         * Clears carId and the cached size so a reused instance starts empty.
         */
        public OrderTakeAddressReqBody clear() {
            carId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * carId is field 1, length-delimited, and must be non-null when writing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!carId.equals("")) {
                output.writeString(1, carId);
            }
            super.writeTo(output);
        }

        /**
         * Counts carId only when non-empty, mirroring writeTo; a 5-character id gives 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!carId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, carId);
            }
            return size;
        }

        /**
         * Tag 10 is the only recognized field; all other fields are skipped without error.
         */
        @Override
        public OrderTakeAddressReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        carId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone OrderTakeAddressReqBody.
         */
        public static OrderTakeAddressReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OrderTakeAddressReqBody(), data);
        }

        public static OrderTakeAddressReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new OrderTakeAddressReqBody().mergeFrom(input);
        }
    }

    /**
     * 发送地址的 请求 体
     */
    @SuppressWarnings("serial")
    public final static class AddressReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of AddressReqBody, built lazily.
         */
        private static volatile AddressReqBody[] _emptyArray;

        public static final Parcelable.Creator<AddressReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                AddressReqBody.class);

        /**
         * Returns the single shared empty array, allocating it under the lock on first use.
         */
        public static AddressReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with both coordinates at 0.0 and passengerId "", the values writeTo omits.
         */
        public AddressReqBody() {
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
        /**
         * passengerId
         */
        public String passengerId;

        /**
         * Resets coordinates, passenger id and cached size together before reuse.
         */
        public AddressReqBody clear() {
            lat = 0.0D;
            lng = 0.0D;
            passengerId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * lat and lng use the same bit-pattern test as RadiusReqBody, so -0.0 is sent while +0.0
         * is not. passengerId must be non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(1, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(2, lng);
            }
            if (!passengerId.equals("")) {
                output.writeString(3, passengerId);
            }
            super.writeTo(output);
        }

        /**
         * Both coordinates plus a 12-character passengerId total 9 + 9 + (1 + 1 + 12) = 32 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, lat);
            }
            if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, lng);
            }
            if (!passengerId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, passengerId);
            }
            return size;
        }

        /**
         * Tags 9 and 17 are fixed 64-bit doubles for fields 1 and 2, and tag 26 is the
         * length-delimited passengerId for field 3.
         */
        @Override
        public AddressReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 9: {
                        lat = input.readDouble();
                        break;
                    }
                    case 17: {
                        lng = input.readDouble();
                        break;
                    }
                    case 26: {
                        passengerId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone AddressReqBody from a byte array.
         */
        public static AddressReqBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressReqBody(), data);
        }

        public static AddressReqBody parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AddressReqBody().mergeFrom(input);
        }
    }

    /**
     * 请求
     */
    @SuppressWarnings("serial")
    public final static class Request extends
            ParcelableMessageNano {

        /**
         * Shared empty array of Request, the outer envelope type.
         */
        private static volatile Request[] _emptyArray;

        public static final Parcelable.Creator<Request> CREATOR = new ParcelableMessageNanoCreator<>(
                Request.class);

        /**
         * Lazy double-checked creation of the shared empty Request array.
         */
        public static Request[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Request[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A new Request has neither head nor body; both must be assigned before writing, or they
         * are simply left out.
         */
        public Request() {
            clear();
        }

        /**
         * 请求头
         */
        public ReqHead head;
        /**
         * 请求体
         */
        public ReqBody body;

        /**
         * Detaches head and body without clearing them, so the old ReqHead and ReqBody objects
         * stay usable elsewhere.
         */
        public Request clear() {
            head = null;
            body = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes head as nested field 1, then body as nested field 2. Each gets a length prefix,
         * which lets the reader split them without knowing their contents.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (head != null) {
                output.writeMessage(1, head);
            }
            if (body != null) {
                output.writeMessage(2, body);
            }
            super.writeTo(output);
        }

        /**
         * A head of 10 bytes and a body of 40 bytes give (1 + 1 + 10) + (1 + 1 + 40) = 54. Bodies
         * of 128 bytes or more need a 2-byte length varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, head);
            }
            if (body != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, body);
            }
            return size;
        }

        /**
         * Tag 10 is the head and tag 18 the body, both wire type 2. Input holding neither leaves
         * both null, so callers must check them.
         */
        @Override
        public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        // The head is created on first occurrence; readMessage limits reading to
                        // the prefixed length, then merges into it.
                        if (head == null) {
                            head = new ReqHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    case 18: {
                        // The body is built the same way; a second field-2 entry merges into the
                        // same ReqBody rather than replacing it.
                        if (body == null) {
                            body = new ReqBody();
                        }
                        input.readMessage(body);
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for decoding a whole encoded request held in one byte array.
         */
        public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Request(), data);
        }

        /**
         * Decodes a request from a stream that already contains it; reading continues until the
         * stream's limit or end.
         */
        public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Request().mergeFrom(input);
        }
    }

    /**
     * Carries up to ten operation-specific request bodies, each as its own nested field 1 to 10.
     * Nothing here stops several from being set at once: every non-null one is written, in
     * field-number order.
     */
    @SuppressWarnings("serial")
    public final static class ReqBody extends
            ParcelableMessageNano {

        /**
         * Shared empty array of ReqBody, allocated once on demand.
         */
        private static volatile ReqBody[] _emptyArray;

        public static final Parcelable.Creator<ReqBody> CREATOR = new ParcelableMessageNanoCreator<>(
                ReqBody.class);

        /**
         * Double-checked creation of the shared empty ReqBody array.
         */
        public static ReqBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with every sub-body null, so an empty ReqBody serializes to zero bytes.
         */
        public ReqBody() {
            clear();
        }

        /**
         * 第一次建立连接请求体
         */
        public ShakeHandReqBody           shakeReqBody;
        /**
         * 登陆 的 请求体
         */
        public LoginReqBody               loginReqBody;
        /**
         * 获取 根据范围内 出租车的 请求体
         */
        public RadiusReqBody              radiusReqBody;
        /**
         * 创建订单 的 请求体
         */
        public OrderCreateReqBody         orderCreateReqBody;
        /**
         * 取消订单 的 请求体
         */
        public OrderCancelReqBody         orderCancelReqBody;
        /**
         * 获取 家和公司 经常去的地方 的 请求体
         */
        public HomeOrCompanyAdressReqBody homeOrCompanyAdressReqBody;
        /**
         * 订单 推送 出租车 消息 的 请求体
         */
        public OrderPushCarReqBody        orderPushCarReqBody;
        /**
         * 司机到达地址 的 请求体
         */
        public OrderTakeAddressReqBody    orderTakeAddressReqBody;
        /**
         * 发送地址 到 服务器
         */
        public AddressReqBody             addressReqBody;
        /**
         * 选择车辆
         */
        public SelectCarReqBody           selectCarReqBody;

        /**
         * Nulls every sub-body reference and invalidates the cached size; the detached sub-bodies
         * themselves keep their values.
         */
        public ReqBody clear() {
            shakeReqBody = null;
            loginReqBody = null;
            radiusReqBody = null;
            orderCreateReqBody = null;
            orderCancelReqBody = null;
            homeOrCompanyAdressReqBody = null;
            orderPushCarReqBody = null;
            orderTakeAddressReqBody = null;
            addressReqBody = null;
            selectCarReqBody = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field numbers run 1 to 10 in declaration order. Keep each number here equal to the one
         * in computeSerializedSize and to the case in mergeFrom.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (shakeReqBody != null) {
                output.writeMessage(1, shakeReqBody);
            }
            if (loginReqBody != null) {
                output.writeMessage(2, loginReqBody);
            }
            if (radiusReqBody != null) {
                output.writeMessage(3, radiusReqBody);
            }
            if (orderCreateReqBody != null) {
                output.writeMessage(4, orderCreateReqBody);
            }
            if (orderCancelReqBody != null) {
                output.writeMessage(5, orderCancelReqBody);
            }
            if (homeOrCompanyAdressReqBody != null) {
                output.writeMessage(6, homeOrCompanyAdressReqBody);
            }
            if (orderPushCarReqBody != null) {
                output.writeMessage(7, orderPushCarReqBody);
            }
            if (orderTakeAddressReqBody != null) {
                output.writeMessage(8, orderTakeAddressReqBody);
            }
            if (addressReqBody != null) {
                output.writeMessage(9, addressReqBody);
            }
            if (selectCarReqBody != null) {
                output.writeMessage(10, selectCarReqBody);
            }
            super.writeTo(output);
        }

        /**
         * Only non-null sub-bodies count. A ReqBody with just a 7-byte loginReqBody has size 1 + 1
         * + 7 = 9.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (shakeReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, shakeReqBody);
            }
            if (loginReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, loginReqBody);
            }
            if (radiusReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, radiusReqBody);
            }
            if (orderCreateReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, orderCreateReqBody);
            }
            if (orderCancelReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, orderCancelReqBody);
            }
            if (homeOrCompanyAdressReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, homeOrCompanyAdressReqBody);
            }
            if (orderPushCarReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, orderPushCarReqBody);
            }
            if (orderTakeAddressReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, orderTakeAddressReqBody);
            }
            if (addressReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, addressReqBody);
            }
            if (selectCarReqBody != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, selectCarReqBody);
            }
            return size;
        }

        /**
         * Each tag is its field number times 8 plus 2 (length-delimited), from 10 for field 1 to
         * 82 for field 10.
         */
        @Override
        public ReqBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Each sub-body is allocated on its first tag and merged into on later ones;
                    // any sub-body whose tag is absent stays null.
                    case 10: {
                        if (shakeReqBody == null) {
                            shakeReqBody = new ShakeHandReqBody();
                        }
                        input.readMessage(shakeReqBody);
                        break;
                    }
                    case 18: {
                        if (loginReqBody == null) {
                            loginReqBody = new LoginReqBody();
                        }
                        input.readMessage(loginReqBody);
                        break;
                    }
                    // Field 3, 3 << 3 | 2 = 26, holds the RadiusReqBody.
                    case 26: {
                        if (radiusReqBody == null) {
                            radiusReqBody = new RadiusReqBody();
                        }
                        input.readMessage(radiusReqBody);
                        break;
                    }
                    case 34: {
                        if (orderCreateReqBody == null) {
                            orderCreateReqBody = new OrderCreateReqBody();
                        }
                        input.readMessage(orderCreateReqBody);
                        break;
                    }
                    // Field 5, 5 << 3 | 2 = 42, holds the OrderCancelReqBody.
                    case 42: {
                        if (orderCancelReqBody == null) {
                            orderCancelReqBody = new OrderCancelReqBody();
                        }
                        input.readMessage(orderCancelReqBody);
                        break;
                    }
                    case 50: {
                        if (homeOrCompanyAdressReqBody == null) {
                            homeOrCompanyAdressReqBody = new HomeOrCompanyAdressReqBody();
                        }
                        input.readMessage(homeOrCompanyAdressReqBody);
                        break;
                    }
                    // Field 7, 7 << 3 | 2 = 58, holds the OrderPushCarReqBody.
                    case 58: {
                        if (orderPushCarReqBody == null) {
                            orderPushCarReqBody = new OrderPushCarReqBody();
                        }
                        input.readMessage(orderPushCarReqBody);
                        break;
                    }
                    case 66: {
                        if (orderTakeAddressReqBody == null) {
                            orderTakeAddressReqBody = new OrderTakeAddressReqBody();
                        }
                        input.readMessage(orderTakeAddressReqBody);
                        break;
                    }
                    // Field 9, 9 << 3 | 2 = 74, holds the AddressReqBody.
                    case 74: {
                        if (addressReqBody == null) {
                            addressReqBody = new AddressReqBody();
                        }
                        input.readMessage(addressReqBody);
                        break;
                    }
                    // Field 10, 10 << 3 | 2 = 82, holds the SelectCarReqBody and is the highest
                    // field this body reads.
                    case 82: {
                        if (selectCarReqBody == null) {
                            selectCarReqBody = new SelectCarReqBody();
                        }
                        input.readMessage(selectCarReqBody);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone ReqBody; callers then test which sub-bodies are non-null to see
         * which operations were sent.
         */
        public static ReqBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqBody(), data);
        }

        /**
         * Reads a ReqBody from a stream whose limit marks where the body ends.
         */
        public static ReqBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReqBody().mergeFrom(input);
        }
    }
}
// @formatter:on
