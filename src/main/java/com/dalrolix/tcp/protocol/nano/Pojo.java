/*
 * Defines nine protocol-buffer message classes in the nano runtime's style, and each one
 * serialises itself to bytes and back. They form a small tree: an Order holds a Passenger, a Car,
 * a TaxiNotesNormal and a TaxiNodesShare. A Passenger holds two UsuallyAddr values, a Car holds a
 * Driver, an Alarm holds a Car, and CarStatus stands alone. Every class follows the same cycle:
 * clear() sets field defaults, computeSerializedSize() and writeTo() encode only fields that
 * differ from those defaults, and mergeFrom() decodes tags until input ends. The CREATOR fields
 * let Android Parcel code carry these messages between components.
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

/**
 * Holds no methods of its own and acts only as a namespace for the static message classes inside
 * it, so they are referred to as Pojo.Order, Pojo.Car and so on.
 */
public interface Pojo {
	
	 /**
	  * A message with two strings and two doubles at field numbers 1 to 4. Passenger uses it for
	  * its home and company fields.
	  */
	 public final static class UsuallyAddr extends ParcelableMessageNano {
		    /**
		     * The Parcelable creator is handed the class object so the library can build a fresh
		     * UsuallyAddr and fill it when unparcelling.
		     */
		    public final static Parcelable.Creator<UsuallyAddr> CREATOR =
		        new ParcelableMessageNanoCreator<UsuallyAddr>(UsuallyAddr.class);
		    /**
		     * Volatile, so a thread that sees a non-null reference also sees a fully built array
		     * under the double-checked locking below.
		     */
		    private static volatile UsuallyAddr[] _emptyArray;
		    /**
		     * Returns one shared zero-length array, so callers that need an empty UsuallyAddr[] do
		     * not allocate a new one each time.
		     */
		    public static UsuallyAddr[] emptyArray() {
		      // Lazily initializes the empty array
		      if (UsuallyAddr._emptyArray == null) {
		        // The lock is taken only on the first call, or when two threads race while the
		        // field is still null. The lock object is shared by every nano message class.
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          // Checked again inside the lock because another thread may have created the
		          // array between the outer check and acquiring the lock.
		          if (UsuallyAddr._emptyArray == null) {
		            UsuallyAddr._emptyArray = new UsuallyAddr[0];
		          }
		        }
		      }
		      return UsuallyAddr._emptyArray;
		    }

		    // optional string name = 1;
		    public String name;

		    // optional string address = 2;
		    public String address;

		    // optional double lat = 3;
		    public double lat;

		    // optional double lng = 4;
		    public double lng;

		    /**
		     * Fields start out by way of clear(), not by field initialisers, so a new instance and
		     * a cleared one are always in the same state.
		     */
		    public UsuallyAddr() {
		      clear();
		    }

		    /**
		     * Restores every field to the default that writeTo treats as "absent": empty strings
		     * and zero doubles. It returns this so calls can be chained, as in new
		     * UsuallyAddr().clear().mergeFrom(in).
		     */
		    public UsuallyAddr clear() {
		      name = "";
		      address = "";
		      lat = 0D;
		      lng = 0D;
		      // A value of -1 marks the cached byte size as unknown, so the next size query
		      // recomputes it rather than trusting a length from before the reset.
		      cachedSize = -1;
		      return this;
		    }

		    /**
		     * Writes the fields in field-number order, skipping any that hold their default. An
		     * all-default message therefore encodes to zero bytes.
		     */
		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      // String fields must never be null here, because equals is called on them and a null
		      // would throw NullPointerException. clear() and readString both leave a non-null
		      // value.
		      if (!this.name.equals("")) {
		        output.writeString(1, this.name);
		      }
		      if (!this.address.equals("")) {
		        output.writeString(2, this.address);
		      }
		      // Compares raw bit patterns rather than using ==. So -0.0, whose sign bit is set,
		      // differs from 0D and is written, and NaN is written as well. Only a plain positive
		      // zero is left out.
		      if (Double.doubleToLongBits(this.lat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(3, this.lat);
		      }
		      if (Double.doubleToLongBits(this.lng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(4, this.lng);
		      }
		      // Called last so the parent class can add whatever it writes after this message's
		      // own fields.
		      super.writeTo(output);
		    }

		    /**
		     * Must count exactly the bytes writeTo produces, field by field, using the same
		     * default checks. If the two disagree, the length prefix written for this message as a
		     * nested field would be wrong.
		     */
		    @Override
		    protected int computeSerializedSize() {
		      // Begins from the parent's contribution, so any bytes the parent writes in writeTo
		      // are counted too.
		      int size = super.computeSerializedSize();
		      if (!this.name.equals("")) {
		        // Each string costs a tag byte, a varint length and the UTF-8 bytes. For name
		        // "abc" that is 1 + 1 + 3 = 5 bytes.
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
		      }
		      if (!this.address.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
		      }
		      if (Double.doubleToLongBits(this.lat)
		          != Double.doubleToLongBits(0D)) {
		        // A double always costs a one-byte tag plus 8 fixed bytes, so 9 bytes for lat
		        // regardless of its value.
		        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.lat);
		      }
		      if (Double.doubleToLongBits(this.lng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(4, this.lng);
		      }
		      return size;
		    }

		    /**
		     * Reads tags until input ends, overwriting each scalar field with the last value seen
		     * for it. Fields absent from the input keep whatever this instance already held, which
		     * is why the parseFrom helpers start from a fresh object.
		     */
		    @Override
		    public UsuallyAddr mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
		      while (true) {
		        // readTag returns 0 at the end of the buffer or of the current length limit, and
		        // otherwise returns (fieldNumber << 3) | wireType.
		        int tag = input.readTag();
		        switch (tag) {
		          // A zero tag means input is exhausted, so parsing ends normally.
		          case 0:
		            return this;
		          // Any tag not listed below, including a known field number sent with an
		          // unexpected wire type, is skipped. Unknown fields are not stored, so writeTo
		          // does not emit them again. A false result, as for an end-group tag, stops
		          // parsing here.
		          default: {
		            if (!WireFormatNano.parseUnknownField(input, tag)) {
		              return this;
		            }
		            break;
		          }
		          // 10 = (1 << 3) | 2: field 1, length-delimited, which is the wire type for
		          // strings.
		          case 10: {
		            this.name = input.readString();
		            break;
		          }
		          case 18: {
		            this.address = input.readString();
		            break;
		          }
		          // 25 = (3 << 3) | 1: field 3 with the 64-bit fixed wire type that doubles use.
		          case 25: {
		            this.lat = input.readDouble();
		            break;
		          }
		          case 33: {
		            this.lng = input.readDouble();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Parses a complete byte array into a new instance. The library wraps read errors in
		     * InvalidProtocolBufferNanoException and also checks that parsing stopped at true end
		     * of input, not at an end-group tag.
		     */
		    public static UsuallyAddr parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new UsuallyAddr(), data);
		    }

		    /**
		     * Parses from a stream the caller already positioned. It reads until that stream
		     * yields tag 0, so the caller controls how far the message extends.
		     */
		    public static UsuallyAddr parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new UsuallyAddr().mergeFrom(input);
		    }
		  }

		  /**
		   * A message with thirteen fields, numbered 1 to 13, including a nested Driver at field
		   * 9. It appears inside Order and Alarm.
		   */
		  public final static class Car extends ParcelableMessageNano {
		    public final static Parcelable.Creator<Car> CREATOR =
		        new ParcelableMessageNanoCreator<Car>(Car.class);
		    private static volatile Car[] _emptyArray;
		    /**
		     * Hands out one shared empty Car[], created lazily under the same double-checked
		     * scheme as UsuallyAddr.
		     */
		    public static Car[] emptyArray() {
		      // Lazily initializes the empty array
		      if (Car._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (Car._emptyArray == null) {
		            Car._emptyArray = new Car[0];
		          }
		        }
		      }
		      return Car._emptyArray;
		    }

		    // optional string id = 1;
		    public String id;

		    // optional string licence = 2;
		    public String licence;

		    // optional string telephone = 3;
		    public String telephone;

		    // optional double lat = 4;
		    public double lat;

		    // optional double lng = 5;
		    public double lng;

		    // optional double speed = 6;
		    public double speed;

		    // optional uint32 status = 7;
		    public int status;

		    // optional string company = 8;
		    public String company;

		    // optional Driver driver = 9;
		    public Driver driver;

		    // optional string jdTelephone = 10;
		    public String jdTelephone;

		    // optional string kfTelephone = 11;
		    public String kfTelephone;

		    // optional uint32 lockState = 12;
		    public int lockState;

		    // optional string ip = 13;
		    public String ip;

		    public Car() {
		      clear();
		    }

		    /**
		     * Resets all thirteen fields. Strings become "", numbers become zero and the nested
		     * driver becomes null.
		     */
		    public Car clear() {
		      id = "";
		      licence = "";
		      telephone = "";
		      lat = 0D;
		      lng = 0D;
		      speed = 0D;
		      status = 0;
		      company = "";
		      // null, not an empty Driver, is what marks the nested message absent. An empty but
		      // non-null Driver would still be written, as a field 9 with zero length.
		      driver = null;
		      jdTelephone = "";
		      kfTelephone = "";
		      lockState = 0;
		      ip = "";
		      cachedSize = -1;
		      return this;
		    }

		    /**
		     * Writes fields 1 to 13 in order. The driver field relies on a size cached beforehand
		     * by computeSerializedSize, so encoding should go through the library's toByteArray or
		     * getSerializedSize path, not a bare writeTo.
		     */
		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      if (!this.id.equals("")) {
		        output.writeString(1, this.id);
		      }
		      if (!this.licence.equals("")) {
		        output.writeString(2, this.licence);
		      }
		      if (!this.telephone.equals("")) {
		        output.writeString(3, this.telephone);
		      }
		      if (Double.doubleToLongBits(this.lat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(4, this.lat);
		      }
		      if (Double.doubleToLongBits(this.lng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(5, this.lng);
		      }
		      if (Double.doubleToLongBits(this.speed)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(6, this.speed);
		      }
		      // status is a uint32 held in a Java int. Values above Integer.MAX_VALUE show up as
		      // negative numbers in Java but are still non-zero and so are written.
		      if (this.status != 0) {
		        output.writeUInt32(7, this.status);
		      }
		      if (!this.company.equals("")) {
		        output.writeString(8, this.company);
		      }
		      // writeMessage prefixes the driver's bytes with the driver's cached size. That cache
		      // is filled when computeMessageSize runs in computeSerializedSize, and it goes stale
		      // if driver fields change after that.
		      if (this.driver != null) {
		        output.writeMessage(9, this.driver);
		      }
		      if (!this.jdTelephone.equals("")) {
		        output.writeString(10, this.jdTelephone);
		      }
		      if (!this.kfTelephone.equals("")) {
		        output.writeString(11, this.kfTelephone);
		      }
		      if (this.lockState != 0) {
		        output.writeUInt32(12, this.lockState);
		      }
		      if (!this.ip.equals("")) {
		        output.writeString(13, this.ip);
		      }
		      super.writeTo(output);
		    }

		    /**
		     * Sums the same thirteen conditional terms as writeTo. The driver term also refreshes
		     * the nested Driver's cached size as a side effect.
		     */
		    @Override
		    protected int computeSerializedSize() {
		      int size = super.computeSerializedSize();
		      if (!this.id.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
		      }
		      if (!this.licence.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(2, this.licence);
		      }
		      if (!this.telephone.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(3, this.telephone);
		      }
		      if (Double.doubleToLongBits(this.lat)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(4, this.lat);
		      }
		      if (Double.doubleToLongBits(this.lng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(5, this.lng);
		      }
		      if (Double.doubleToLongBits(this.speed)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(6, this.speed);
		      }
		      if (this.status != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(7, this.status);
		      }
		      if (!this.company.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(8, this.company);
		      }
		      if (this.driver != null) {
		        // Counts the tag, the varint length and the driver's own size. A Driver of 5 bytes
		        // gives 1 + 1 + 5 = 7.
		        size += CodedOutputByteBufferNano.computeMessageSize(9, this.driver);
		      }
		      if (!this.jdTelephone.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(10, this.jdTelephone);
		      }
		      if (!this.kfTelephone.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(11, this.kfTelephone);
		      }
		      if (this.lockState != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(12, this.lockState);
		      }
		      if (!this.ip.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(13, this.ip);
		      }
		      return size;
		    }

		    /**
		     * Decodes Car fields by tag. A repeated occurrence of field 9 is merged into the
		     * existing Driver rather than replacing it.
		     */
		    @Override
		    public Car mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		            this.id = input.readString();
		            break;
		          }
		          case 18: {
		            this.licence = input.readString();
		            break;
		          }
		          // 26 = (3 << 3) | 2: telephone as a length-delimited string.
		          case 26: {
		            this.telephone = input.readString();
		            break;
		          }
		          case 33: {
		            this.lat = input.readDouble();
		            break;
		          }
		          case 41: {
		            this.lng = input.readDouble();
		            break;
		          }
		          case 49: {
		            this.speed = input.readDouble();
		            break;
		          }
		          // 56 = (7 << 3) | 0: status as a varint, the wire type used for uint32.
		          case 56: {
		            this.status = input.readUInt32();
		            break;
		          }
		          case 66: {
		            this.company = input.readString();
		            break;
		          }
		          // 74 = (9 << 3) | 2. The Driver is created only when absent, so two field-9
		          // entries in one input combine into a single Driver.
		          case 74: {
		            if (this.driver == null) {
		              this.driver = new Driver();
		            }
		            // readMessage reads the length prefix and limits the input to that many bytes,
		            // so the nested mergeFrom sees tag 0 at the end of the Driver's bytes and
		            // returns.
		            input.readMessage(this.driver);
		            break;
		          }
		          case 82: {
		            this.jdTelephone = input.readString();
		            break;
		          }
		          case 90: {
		            this.kfTelephone = input.readString();
		            break;
		          }
		          // 96 = (12 << 3) | 0: lockState as a varint.
		          case 96: {
		            this.lockState = input.readUInt32();
		            break;
		          }
		          // 106 = (13 << 3) | 2: ip as a string, the highest field number Car reads.
		          case 106: {
		            this.ip = input.readString();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Starts from a fresh Car, so no field carries over from earlier use.
		     */
		    public static Car parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new Car(), data);
		    }

		    public static Car parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new Car().mergeFrom(input);
		    }
		  }

		  /**
		   * A message with six fields, numbered 1 to 6, with no nested messages. Car carries it at
		   * field 9.
		   */
		  public final static class Driver extends ParcelableMessageNano {
		    public final static Parcelable.Creator<Driver> CREATOR =
		        new ParcelableMessageNanoCreator<Driver>(Driver.class);
		    private static volatile Driver[] _emptyArray;
		    public static Driver[] emptyArray() {
		      // Lazily initializes the empty array
		      if (Driver._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (Driver._emptyArray == null) {
		            Driver._emptyArray = new Driver[0];
		          }
		        }
		      }
		      return Driver._emptyArray;
		    }

		    // optional string id = 1;
		    public String id;

		    // optional string nikeName = 2;
		    public String nikeName;

		    // optional double credit = 3;
		    public double credit;

		    // optional string company = 4;
		    public String company;

		    // optional uint32 completions = 5;
		    public int completions;

		    // optional string profileUrl = 6;
		    public String profileUrl;

		    public Driver() {
		      clear();
		    }

		    /**
		     * Resets every field and marks the cached size unknown. Because mergeFrom does not
		     * call this, reusing an instance for a new parse needs an explicit clear().
		     */
		    public Driver clear() {
		      id = "";
		      nikeName = "";
		      credit = 0D;
		      company = "";
		      completions = 0;
		      profileUrl = "";
		      cachedSize = -1;
		      return this;
		    }

		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      if (!this.id.equals("")) {
		        output.writeString(1, this.id);
		      }
		      if (!this.nikeName.equals("")) {
		        output.writeString(2, this.nikeName);
		      }
		      // credit follows the same bit-pattern rule as other doubles: only +0.0 is left out
		      // of the output.
		      if (Double.doubleToLongBits(this.credit)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(3, this.credit);
		      }
		      if (!this.company.equals("")) {
		        output.writeString(4, this.company);
		      }
		      // completions is left out at zero. A receiver cannot tell "zero" from "not sent",
		      // because both decode to 0.
		      if (this.completions != 0) {
		        output.writeUInt32(5, this.completions);
		      }
		      if (!this.profileUrl.equals("")) {
		        output.writeString(6, this.profileUrl);
		      }
		      super.writeTo(output);
		    }

		    /**
		     * Keeps the same six checks as writeTo, so a Driver with only id "x" set measures 1 +
		     * 1 + 1 = 3 bytes.
		     */
		    @Override
		    protected int computeSerializedSize() {
		      int size = super.computeSerializedSize();
		      if (!this.id.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
		      }
		      if (!this.nikeName.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(2, this.nikeName);
		      }
		      if (Double.doubleToLongBits(this.credit)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.credit);
		      }
		      if (!this.company.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(4, this.company);
		      }
		      if (this.completions != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.completions);
		      }
		      if (!this.profileUrl.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(6, this.profileUrl);
		      }
		      return size;
		    }

		    /**
		     * Same tag loop as the other classes; it returns on tag 0 or when the skip helper
		     * refuses a tag.
		     */
		    @Override
		    public Driver mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		            this.id = input.readString();
		            break;
		          }
		          case 18: {
		            this.nikeName = input.readString();
		            break;
		          }
		          // 25 = (3 << 3) | 1: credit as a fixed 64-bit double.
		          case 25: {
		            this.credit = input.readDouble();
		            break;
		          }
		          case 34: {
		            this.company = input.readString();
		            break;
		          }
		          // 40 = (5 << 3) | 0: completions as a varint.
		          case 40: {
		            this.completions = input.readUInt32();
		            break;
		          }
		          // 50 = (6 << 3) | 2: profileUrl as a length-delimited string.
		          case 50: {
		            this.profileUrl = input.readString();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Wraps the byte-array parse. A truncated or malformed array raises
		     * InvalidProtocolBufferNanoException instead of returning a partial Driver.
		     */
		    public static Driver parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new Driver(), data);
		    }

		    public static Driver parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new Driver().mergeFrom(input);
		    }
		  }

		  /**
		   * A message with eight fields, numbered 1 to 8, two of which (home and company) are
		   * UsuallyAddr messages. Order carries it at field 2.
		   */
		  public final static class Passenger extends ParcelableMessageNano {
		    public final static Parcelable.Creator<Passenger> CREATOR =
		        new ParcelableMessageNanoCreator<Passenger>(Passenger.class);
		    private static volatile Passenger[] _emptyArray;
		    public static Passenger[] emptyArray() {
		      // Lazily initializes the empty array
		      if (Passenger._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (Passenger._emptyArray == null) {
		            Passenger._emptyArray = new Passenger[0];
		          }
		        }
		      }
		      return Passenger._emptyArray;
		    }

		    // optional string id = 1;
		    public String id;

		    // optional string telephone = 2;
		    public String telephone;

		    // optional string nikeName = 3;
		    public String nikeName;

		    // optional double credit = 4;
		    public double credit;

		    // optional string profileUrl = 5;
		    public String profileUrl;

		    // optional UsuallyAddr home = 6;
		    public UsuallyAddr home;

		    // optional UsuallyAddr company = 7;
		    public UsuallyAddr company;

		    // optional string orderId = 8;
		    public String orderId;

		    public Passenger() {
		      clear();
		    }

		    /**
		     * Both nested addresses return to null, which is the only state in which writeTo
		     * leaves them out.
		     */
		    public Passenger clear() {
		      id = "";
		      telephone = "";
		      nikeName = "";
		      credit = 0D;
		      profileUrl = "";
		      home = null;
		      company = null;
		      orderId = "";
		      cachedSize = -1;
		      return this;
		    }

		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      if (!this.id.equals("")) {
		        output.writeString(1, this.id);
		      }
		      if (!this.telephone.equals("")) {
		        output.writeString(2, this.telephone);
		      }
		      if (!this.nikeName.equals("")) {
		        output.writeString(3, this.nikeName);
		      }
		      if (Double.doubleToLongBits(this.credit)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(4, this.credit);
		      }
		      if (!this.profileUrl.equals("")) {
		        output.writeString(5, this.profileUrl);
		      }
		      // home and company are written independently, so either, both or neither may appear
		      // in the output.
		      if (this.home != null) {
		        output.writeMessage(6, this.home);
		      }
		      // Field 7 holds a UsuallyAddr as well. Its bytes follow home's bytes, and each has
		      // its own length prefix.
		      if (this.company != null) {
		        output.writeMessage(7, this.company);
		      }
		      if (!this.orderId.equals("")) {
		        output.writeString(8, this.orderId);
		      }
		      super.writeTo(output);
		    }

		    @Override
		    protected int computeSerializedSize() {
		      // Measures fields in the same order as writeTo. The two computeMessageSize calls
		      // also refresh the cached sizes that writeTo's writeMessage calls read afterwards.
		      int size = super.computeSerializedSize();
		      if (!this.id.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
		      }
		      if (!this.telephone.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(2, this.telephone);
		      }
		      if (!this.nikeName.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(3, this.nikeName);
		      }
		      if (Double.doubleToLongBits(this.credit)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(4, this.credit);
		      }
		      if (!this.profileUrl.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(5, this.profileUrl);
		      }
		      if (this.home != null) {
		        // A UsuallyAddr with only lat set measures 9 bytes, so this term adds 1 + 1 + 9 =
		        // 11.
		        size += CodedOutputByteBufferNano.computeMessageSize(6, this.home);
		      }
		      if (this.company != null) {
		        size += CodedOutputByteBufferNano.computeMessageSize(7, this.company);
		      }
		      if (!this.orderId.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(8, this.orderId);
		      }
		      return size;
		    }

		    /**
		     * Reads Passenger fields. A nested address appearing more than once merges into the
		     * same UsuallyAddr object.
		     */
		    @Override
		    public Passenger mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		            this.id = input.readString();
		            break;
		          }
		          case 18: {
		            this.telephone = input.readString();
		            break;
		          }
		          case 26: {
		            this.nikeName = input.readString();
		            break;
		          }
		          // 33 = (4 << 3) | 1: credit as a double. Note this is field 4 here, but field 3
		          // in Driver.
		          case 33: {
		            this.credit = input.readDouble();
		            break;
		          }
		          case 42: {
		            this.profileUrl = input.readString();
		            break;
		          }
		          // 50 = (6 << 3) | 2: home, created on first sight and then filled within the
		          // length limit readMessage sets.
		          case 50: {
		            if (this.home == null) {
		              this.home = new UsuallyAddr();
		            }
		            input.readMessage(this.home);
		            break;
		          }
		          // 58 = (7 << 3) | 2: company gets its own UsuallyAddr, so data for home never
		          // lands in company.
		          case 58: {
		            if (this.company == null) {
		              this.company = new UsuallyAddr();
		            }
		            input.readMessage(this.company);
		            break;
		          }
		          case 66: {
		            this.orderId = input.readString();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Decodes a whole array into a new Passenger, including any nested addresses present.
		     */
		    public static Passenger parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new Passenger(), data);
		    }

		    public static Passenger parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new Passenger().mergeFrom(input);
		    }
		  }

		  /**
		   * A message with seven scalar fields, numbered 1 to 7, mixing doubles, a uint64 and
		   * uint32 values. Order carries it at field 32.
		   */
		  public final static class TaxiNodesShare extends ParcelableMessageNano {
		    public final static Parcelable.Creator<TaxiNodesShare> CREATOR =
		        new ParcelableMessageNanoCreator<TaxiNodesShare>(TaxiNodesShare.class);
		    private static volatile TaxiNodesShare[] _emptyArray;
		    public static TaxiNodesShare[] emptyArray() {
		      // Lazily initializes the empty array
		      if (TaxiNodesShare._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (TaxiNodesShare._emptyArray == null) {
		            TaxiNodesShare._emptyArray = new TaxiNodesShare[0];
		          }
		        }
		      }
		      return TaxiNodesShare._emptyArray;
		    }

		    // optional double price = 1;
		    public double price;

		    // optional uint64 date = 2;
		    public long date;

		    // optional uint32 discount = 3;
		    public int discount;

		    // optional double mil = 4;
		    public double mil;

		    // optional uint32 wait = 5;
		    public int wait;

		    // optional double money = 6;
		    public double money;

		    // optional double realMoney = 7;
		    public double realMoney;

		    public TaxiNodesShare() {
		      clear();
		    }

		    /**
		     * Sets all seven numeric fields to zero. With none non-zero, writeTo emits nothing for
		     * this message.
		     */
		    public TaxiNodesShare clear() {
		      price = 0D;
		      date = 0L;
		      discount = 0;
		      mil = 0D;
		      wait = 0;
		      money = 0D;
		      realMoney = 0D;
		      cachedSize = -1;
		      return this;
		    }

		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      // price is written at field 1 as a fixed 8-byte double whenever its bits differ from
		      // +0.0.
		      if (Double.doubleToLongBits(this.price)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(1, this.price);
		      }
		      // date is a uint64 held in a Java long. A value with the top bit set reads as
		      // negative in Java but is still non-zero and written.
		      if (this.date != 0L) {
		        output.writeUInt64(2, this.date);
		      }
		      if (this.discount != 0) {
		        output.writeUInt32(3, this.discount);
		      }
		      if (Double.doubleToLongBits(this.mil)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(4, this.mil);
		      }
		      if (this.wait != 0) {
		        output.writeUInt32(5, this.wait);
		      }
		      if (Double.doubleToLongBits(this.money)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(6, this.money);
		      }
		      if (Double.doubleToLongBits(this.realMoney)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(7, this.realMoney);
		      }
		      super.writeTo(output);
		    }

		    @Override
		    protected int computeSerializedSize() {
		      // Totals the conditional terms. With only price set, the result is 1 + 8 = 9 bytes.
		      int size = super.computeSerializedSize();
		      if (Double.doubleToLongBits(this.price)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(1, this.price);
		      }
		      if (this.date != 0L) {
		        // A uint64 varint takes 1 to 10 bytes, depending on the highest set bit of date,
		        // plus one tag byte.
		        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.date);
		      }
		      if (this.discount != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.discount);
		      }
		      if (Double.doubleToLongBits(this.mil)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(4, this.mil);
		      }
		      if (this.wait != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.wait);
		      }
		      if (Double.doubleToLongBits(this.money)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(6, this.money);
		      }
		      if (Double.doubleToLongBits(this.realMoney)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(7, this.realMoney);
		      }
		      return size;
		    }

		    /**
		     * Decodes the seven scalar fields. This class has no nested messages, so no objects
		     * are allocated while reading.
		     */
		    @Override
		    public TaxiNodesShare mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		          // 9 = (1 << 3) | 1: price as a fixed 64-bit double.
		          case 9: {
		            this.price = input.readDouble();
		            break;
		          }
		          // 16 = (2 << 3) | 0: date as a varint.
		          case 16: {
		            this.date = input.readUInt64();
		            break;
		          }
		          case 24: {
		            this.discount = input.readUInt32();
		            break;
		          }
		          case 33: {
		            this.mil = input.readDouble();
		            break;
		          }
		          case 40: {
		            this.wait = input.readUInt32();
		            break;
		          }
		          case 49: {
		            this.money = input.readDouble();
		            break;
		          }
		          // 57 = (7 << 3) | 1: realMoney as a double.
		          case 57: {
		            this.realMoney = input.readDouble();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Wraps parsing of a byte array into a fresh TaxiNodesShare.
		     */
		    public static TaxiNodesShare parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new TaxiNodesShare(), data);
		    }

		    public static TaxiNodesShare parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new TaxiNodesShare().mergeFrom(input);
		    }
		  }

		  /**
		   * A message with six fields, numbered 1 to 6: five strings and one uint32 status. Order
		   * carries it at field 25.
		   */
		  public final static class TaxiNotesNormal extends ParcelableMessageNano {
		    public final static Parcelable.Creator<TaxiNotesNormal> CREATOR =
		        new ParcelableMessageNanoCreator<TaxiNotesNormal>(TaxiNotesNormal.class);
		    private static volatile TaxiNotesNormal[] _emptyArray;
		    public static TaxiNotesNormal[] emptyArray() {
		      // Lazily initializes the empty array
		      if (TaxiNotesNormal._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (TaxiNotesNormal._emptyArray == null) {
		            TaxiNotesNormal._emptyArray = new TaxiNotesNormal[0];
		          }
		        }
		      }
		      return TaxiNotesNormal._emptyArray;
		    }

		    // optional string price = 1;
		    public String price;

		    // optional string distance = 2;
		    public String distance;

		    // optional string work = 3;
		    public String work;

		    // optional string finish = 4;
		    public String finish;

		    // optional uint32 status = 5;
		    public int status;

		    // optional string date = 6;
		    public String date;

		    public TaxiNotesNormal() {
		      clear();
		    }

		    /**
		     * Strings become "" and status becomes zero, so an all-cleared instance serialises to
		     * zero bytes.
		     */
		    public TaxiNotesNormal clear() {
		      price = "";
		      distance = "";
		      work = "";
		      finish = "";
		      status = 0;
		      date = "";
		      cachedSize = -1;
		      return this;
		    }

		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      // price and distance are strings in this message, while in TaxiNodesShare and Order
		      // they are doubles. Their encoding and size therefore follow the string rules.
		      if (!this.price.equals("")) {
		        output.writeString(1, this.price);
		      }
		      if (!this.distance.equals("")) {
		        output.writeString(2, this.distance);
		      }
		      if (!this.work.equals("")) {
		        output.writeString(3, this.work);
		      }
		      if (!this.finish.equals("")) {
		        output.writeString(4, this.finish);
		      }
		      // status is left out when zero, the same as every other uint32 in this file.
		      if (this.status != 0) {
		        output.writeUInt32(5, this.status);
		      }
		      if (!this.date.equals("")) {
		        output.writeString(6, this.date);
		      }
		      super.writeTo(output);
		    }

		    @Override
		    protected int computeSerializedSize() {
		      // Each non-empty string adds tag, length and contents. A date of "2" adds 1 + 1 + 1
		      // = 3 bytes.
		      int size = super.computeSerializedSize();
		      if (!this.price.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.price);
		      }
		      if (!this.distance.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(2, this.distance);
		      }
		      if (!this.work.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(3, this.work);
		      }
		      if (!this.finish.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(4, this.finish);
		      }
		      if (this.status != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.status);
		      }
		      if (!this.date.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(6, this.date);
		      }
		      return size;
		    }

		    /**
		     * Tag loop for the six fields. A status sent as a string, tag 42, falls to default and
		     * is skipped.
		     */
		    @Override
		    public TaxiNotesNormal mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		          // 10 = (1 << 3) | 2: price as a length-delimited string.
		          case 10: {
		            this.price = input.readString();
		            break;
		          }
		          case 18: {
		            this.distance = input.readString();
		            break;
		          }
		          case 26: {
		            this.work = input.readString();
		            break;
		          }
		          case 34: {
		            this.finish = input.readString();
		            break;
		          }
		          // 40 = (5 << 3) | 0: status as a varint.
		          case 40: {
		            this.status = input.readUInt32();
		            break;
		          }
		          case 50: {
		            this.date = input.readString();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Parses a complete array into a new TaxiNotesNormal.
		     */
		    public static TaxiNotesNormal parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new TaxiNotesNormal(), data);
		    }

		    public static TaxiNotesNormal parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new TaxiNotesNormal().mergeFrom(input);
		    }
		  }

		  /**
		   * The largest message, with fields numbered 1 to 45, holding four nested messages:
		   * Passenger, Car, TaxiNotesNormal and TaxiNodesShare. Field numbers from 16 up need
		   * two-byte tags, which shows in both the size sums and the case labels.
		   */
		  public final static class Order extends ParcelableMessageNano {
		    public final static Parcelable.Creator<Order> CREATOR =
		        new ParcelableMessageNanoCreator<Order>(Order.class);
		    private static volatile Order[] _emptyArray;
		    public static Order[] emptyArray() {
		      // Lazily initializes the empty array
		      if (Order._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (Order._emptyArray == null) {
		            Order._emptyArray = new Order[0];
		          }
		        }
		      }
		      return Order._emptyArray;
		    }

		    // optional string id = 1;
		    public String id;

		    // optional Passenger passenger = 2;
		    public Passenger passenger;

		    // optional double fromLat = 3;
		    public double fromLat;

		    // optional double fromLng = 4;
		    public double fromLng;

		    // optional string fromName = 5;
		    public String fromName;

		    // optional double toLat = 6;
		    public double toLat;

		    // optional double toLng = 7;
		    public double toLng;

		    // optional string toName = 8;
		    public String toName;

		    // optional uint32 status = 9;
		    public int status;

		    // optional double fromRealLat = 10;
		    public double fromRealLat;

		    // optional double fromRealLng = 11;
		    public double fromRealLng;

		    // optional double toRealLat = 12;
		    public double toRealLat;

		    // optional double toRealLng = 13;
		    public double toRealLng;

		    // optional uint64 createTime = 14;
		    public long createTime;

		    // optional uint64 workTime = 15;
		    public long workTime;

		    // optional uint64 finishTime = 16;
		    public long finishTime;

		    // optional Car car = 17;
		    public Car car;

		    // optional uint32 pushNum = 18;
		    public int pushNum;

		    // optional uint32 pushCars = 19;
		    public int pushCars;

		    // optional bool isCarpooling = 20;
		    public boolean isCarpooling;

		    // optional uint32 persons = 21;
		    public int persons;

		    // optional bool isBeckoning = 22;
		    public boolean isBeckoning;

		    // optional string fromAddr = 23;
		    public String fromAddr;

		    // optional string toAddr = 24;
		    public String toAddr;

		    // optional TaxiNotesNormal taxiNotesNormal = 25;
		    public TaxiNotesNormal taxiNotesNormal;

		    // optional string reason = 26;
		    public String reason;

		    // optional uint32 cancelType = 27;
		    public int cancelType;

		    // optional uint64 sqlId = 28;
		    public long sqlId;

		    // optional bool isUpload = 29;
		    public boolean isUpload;

		    // optional uint32 timeStamp = 30;
		    public int timeStamp;

		    // optional bool isShare = 31;
		    public boolean isShare;

		    // optional TaxiNodesShare taxiNodesShare = 32;
		    public TaxiNodesShare taxiNodesShare;

		    // optional uint32 seatNo = 33;
		    public int seatNo;

		    // optional uint32 type = 34;
		    public int type;

		    // optional string comment = 35;
		    public String comment;

		    // optional bool isValid = 36;
		    public boolean isValid;

		    // optional double price = 37;
		    public double price;

		    // optional double distance = 38;
		    public double distance;

		    // optional double realmoney = 39;
		    public double realmoney;

		    // optional double changemoney = 40;
		    public double changemoney;

		    // optional double money = 41;
		    public double money;

		    // optional double discount = 42;
		    public double discount;

		    // optional double total = 43;
		    public double total;

		    // optional string province = 44;
		    public String province;

		    // optional string city = 45;
		    public String city;

		    public Order() {
		      clear();
		    }

		    /**
		     * Resets all 45 fields. The four nested references become null, so a reused Order does
		     * not carry over passenger, car or notes from earlier data.
		     */
		    public Order clear() {
		      id = "";
		      // null marks the passenger absent. mergeFrom allocates a new Passenger when field 2
		      // arrives.
		      passenger = null;
		      fromLat = 0D;
		      fromLng = 0D;
		      fromName = "";
		      toLat = 0D;
		      toLng = 0D;
		      toName = "";
		      status = 0;
		      fromRealLat = 0D;
		      fromRealLng = 0D;
		      toRealLat = 0D;
		      toRealLng = 0D;
		      createTime = 0L;
		      workTime = 0L;
		      finishTime = 0L;
		      car = null;
		      pushNum = 0;
		      pushCars = 0;
		      isCarpooling = false;
		      persons = 0;
		      isBeckoning = false;
		      fromAddr = "";
		      toAddr = "";
		      taxiNotesNormal = null;
		      reason = "";
		      cancelType = 0;
		      sqlId = 0L;
		      isUpload = false;
		      timeStamp = 0;
		      isShare = false;
		      taxiNodesShare = null;
		      seatNo = 0;
		      type = 0;
		      comment = "";
		      isValid = false;
		      price = 0D;
		      distance = 0D;
		      realmoney = 0D;
		      changemoney = 0D;
		      money = 0D;
		      discount = 0D;
		      total = 0D;
		      province = "";
		      city = "";
		      cachedSize = -1;
		      return this;
		    }

		    /**
		     * Writes fields 1 to 45 in ascending order. All four nested messages depend on cached
		     * sizes set by a preceding computeSerializedSize call, which the library's
		     * getSerializedSize and toByteArray perform.
		     */
		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      if (!this.id.equals("")) {
		        output.writeString(1, this.id);
		      }
		      // writeMessage takes the passenger's length from its cached size. If the passenger
		      // changes after sizing, the prefix no longer matches its bytes.
		      if (this.passenger != null) {
		        output.writeMessage(2, this.passenger);
		      }
		      if (Double.doubleToLongBits(this.fromLat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(3, this.fromLat);
		      }
		      if (Double.doubleToLongBits(this.fromLng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(4, this.fromLng);
		      }
		      if (!this.fromName.equals("")) {
		        output.writeString(5, this.fromName);
		      }
		      if (Double.doubleToLongBits(this.toLat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(6, this.toLat);
		      }
		      if (Double.doubleToLongBits(this.toLng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(7, this.toLng);
		      }
		      if (!this.toName.equals("")) {
		        output.writeString(8, this.toName);
		      }
		      if (this.status != 0) {
		        output.writeUInt32(9, this.status);
		      }
		      if (Double.doubleToLongBits(this.fromRealLat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(10, this.fromRealLat);
		      }
		      if (Double.doubleToLongBits(this.fromRealLng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(11, this.fromRealLng);
		      }
		      if (Double.doubleToLongBits(this.toRealLat)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(12, this.toRealLat);
		      }
		      if (Double.doubleToLongBits(this.toRealLng)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(13, this.toRealLng);
		      }
		      // The three uint64 times are varints, so a small value such as 5 costs one byte of
		      // data and a large one costs up to ten.
		      if (this.createTime != 0L) {
		        output.writeUInt64(14, this.createTime);
		      }
		      if (this.workTime != 0L) {
		        output.writeUInt64(15, this.workTime);
		      }
		      if (this.finishTime != 0L) {
		        output.writeUInt64(16, this.finishTime);
		      }
		      // Field 17 is the first nested message numbered above 15. Its tag 138 needs two
		      // varint bytes.
		      if (this.car != null) {
		        output.writeMessage(17, this.car);
		      }
		      if (this.pushNum != 0) {
		        output.writeUInt32(18, this.pushNum);
		      }
		      if (this.pushCars != 0) {
		        output.writeUInt32(19, this.pushCars);
		      }
		      // Booleans are written only when true. A false flag and an absent flag decode the
		      // same.
		      if (this.isCarpooling != false) {
		        output.writeBool(20, this.isCarpooling);
		      }
		      if (this.persons != 0) {
		        output.writeUInt32(21, this.persons);
		      }
		      if (this.isBeckoning != false) {
		        output.writeBool(22, this.isBeckoning);
		      }
		      if (!this.fromAddr.equals("")) {
		        output.writeString(23, this.fromAddr);
		      }
		      if (!this.toAddr.equals("")) {
		        output.writeString(24, this.toAddr);
		      }
		      if (this.taxiNotesNormal != null) {
		        output.writeMessage(25, this.taxiNotesNormal);
		      }
		      if (!this.reason.equals("")) {
		        output.writeString(26, this.reason);
		      }
		      if (this.cancelType != 0) {
		        output.writeUInt32(27, this.cancelType);
		      }
		      if (this.sqlId != 0L) {
		        output.writeUInt64(28, this.sqlId);
		      }
		      if (this.isUpload != false) {
		        output.writeBool(29, this.isUpload);
		      }
		      if (this.timeStamp != 0) {
		        output.writeUInt32(30, this.timeStamp);
		      }
		      if (this.isShare != false) {
		        output.writeBool(31, this.isShare);
		      }
		      if (this.taxiNodesShare != null) {
		        output.writeMessage(32, this.taxiNodesShare);
		      }
		      if (this.seatNo != 0) {
		        output.writeUInt32(33, this.seatNo);
		      }
		      if (this.type != 0) {
		        output.writeUInt32(34, this.type);
		      }
		      if (!this.comment.equals("")) {
		        output.writeString(35, this.comment);
		      }
		      if (this.isValid != false) {
		        output.writeBool(36, this.isValid);
		      }
		      if (Double.doubleToLongBits(this.price)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(37, this.price);
		      }
		      if (Double.doubleToLongBits(this.distance)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(38, this.distance);
		      }
		      if (Double.doubleToLongBits(this.realmoney)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(39, this.realmoney);
		      }
		      if (Double.doubleToLongBits(this.changemoney)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(40, this.changemoney);
		      }
		      if (Double.doubleToLongBits(this.money)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(41, this.money);
		      }
		      if (Double.doubleToLongBits(this.discount)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(42, this.discount);
		      }
		      if (Double.doubleToLongBits(this.total)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(43, this.total);
		      }
		      if (!this.province.equals("")) {
		        output.writeString(44, this.province);
		      }
		      if (!this.city.equals("")) {
		        output.writeString(45, this.city);
		      }
		      // Appended after all 45 fields so the parent's output, if any, follows them.
		      super.writeTo(output);
		    }

		    /**
		     * Must stay in step with writeTo across all 45 fields. Adding a field to one and not
		     * the other would make the length prefix differ from the bytes actually written.
		     */
		    @Override
		    protected int computeSerializedSize() {
		      int size = super.computeSerializedSize();
		      if (!this.id.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
		      }
		      if (this.passenger != null) {
		        size += CodedOutputByteBufferNano.computeMessageSize(2, this.passenger);
		      }
		      if (Double.doubleToLongBits(this.fromLat)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.fromLat);
		      }
		      if (Double.doubleToLongBits(this.fromLng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(4, this.fromLng);
		      }
		      if (!this.fromName.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(5, this.fromName);
		      }
		      if (Double.doubleToLongBits(this.toLat)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(6, this.toLat);
		      }
		      if (Double.doubleToLongBits(this.toLng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(7, this.toLng);
		      }
		      if (!this.toName.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(8, this.toName);
		      }
		      if (this.status != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(9, this.status);
		      }
		      if (Double.doubleToLongBits(this.fromRealLat)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(10, this.fromRealLat);
		      }
		      if (Double.doubleToLongBits(this.fromRealLng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(11, this.fromRealLng);
		      }
		      if (Double.doubleToLongBits(this.toRealLat)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(12, this.toRealLat);
		      }
		      if (Double.doubleToLongBits(this.toRealLng)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(13, this.toRealLng);
		      }
		      if (this.createTime != 0L) {
		        size += CodedOutputByteBufferNano.computeUInt64Size(14, this.createTime);
		      }
		      if (this.workTime != 0L) {
		        size += CodedOutputByteBufferNano.computeUInt64Size(15, this.workTime);
		      }
		      if (this.finishTime != 0L) {
		        size += CodedOutputByteBufferNano.computeUInt64Size(16, this.finishTime);
		      }
		      if (this.car != null) {
		        // Field 17 costs a 2-byte tag, then the varint length, then the car's own size. A
		        // 20-byte Car adds 2 + 1 + 20 = 23.
		        size += CodedOutputByteBufferNano.computeMessageSize(17, this.car);
		      }
		      if (this.pushNum != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(18, this.pushNum);
		      }
		      if (this.pushCars != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(19, this.pushCars);
		      }
		      if (this.isCarpooling != false) {
		        // isCarpooling at field 20 has tag 160, which needs two bytes, plus one byte for
		        // the value: 3 bytes when true.
		        size += CodedOutputByteBufferNano.computeBoolSize(20, this.isCarpooling);
		      }
		      if (this.persons != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(21, this.persons);
		      }
		      if (this.isBeckoning != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(22, this.isBeckoning);
		      }
		      if (!this.fromAddr.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(23, this.fromAddr);
		      }
		      if (!this.toAddr.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(24, this.toAddr);
		      }
		      if (this.taxiNotesNormal != null) {
		        size += CodedOutputByteBufferNano.computeMessageSize(25, this.taxiNotesNormal);
		      }
		      if (!this.reason.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(26, this.reason);
		      }
		      if (this.cancelType != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(27, this.cancelType);
		      }
		      if (this.sqlId != 0L) {
		        size += CodedOutputByteBufferNano.computeUInt64Size(28, this.sqlId);
		      }
		      if (this.isUpload != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(29, this.isUpload);
		      }
		      if (this.timeStamp != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(30, this.timeStamp);
		      }
		      if (this.isShare != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(31, this.isShare);
		      }
		      if (this.taxiNodesShare != null) {
		        size += CodedOutputByteBufferNano.computeMessageSize(32, this.taxiNodesShare);
		      }
		      if (this.seatNo != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(33, this.seatNo);
		      }
		      if (this.type != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(34, this.type);
		      }
		      if (!this.comment.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(35, this.comment);
		      }
		      if (this.isValid != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(36, this.isValid);
		      }
		      if (Double.doubleToLongBits(this.price)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(37, this.price);
		      }
		      if (Double.doubleToLongBits(this.distance)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(38, this.distance);
		      }
		      if (Double.doubleToLongBits(this.realmoney)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(39, this.realmoney);
		      }
		      if (Double.doubleToLongBits(this.changemoney)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(40, this.changemoney);
		      }
		      if (Double.doubleToLongBits(this.money)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(41, this.money);
		      }
		      if (Double.doubleToLongBits(this.discount)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(42, this.discount);
		      }
		      if (Double.doubleToLongBits(this.total)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(43, this.total);
		      }
		      if (!this.province.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(44, this.province);
		      }
		      if (!this.city.equals("")) {
		        size += CodedOutputByteBufferNano.computeStringSize(45, this.city);
		      }
		      return size;
		    }

		    /**
		     * Decodes Order fields. Each nested message is allocated on first occurrence and
		     * merged into on later ones; scalars keep the last value read.
		     */
		    @Override
		    public Order mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		            this.id = input.readString();
		            break;
		          }
		          // 18 = (2 << 3) | 2: passenger as a length-delimited nested message.
		          case 18: {
		            if (this.passenger == null) {
		              this.passenger = new Passenger();
		            }
		            input.readMessage(this.passenger);
		            break;
		          }
		          case 25: {
		            this.fromLat = input.readDouble();
		            break;
		          }
		          case 33: {
		            this.fromLng = input.readDouble();
		            break;
		          }
		          case 42: {
		            this.fromName = input.readString();
		            break;
		          }
		          case 49: {
		            this.toLat = input.readDouble();
		            break;
		          }
		          case 57: {
		            this.toLng = input.readDouble();
		            break;
		          }
		          case 66: {
		            this.toName = input.readString();
		            break;
		          }
		          case 72: {
		            this.status = input.readUInt32();
		            break;
		          }
		          case 81: {
		            this.fromRealLat = input.readDouble();
		            break;
		          }
		          case 89: {
		            this.fromRealLng = input.readDouble();
		            break;
		          }
		          case 97: {
		            this.toRealLat = input.readDouble();
		            break;
		          }
		          case 105: {
		            this.toRealLng = input.readDouble();
		            break;
		          }
		          // 112 = (14 << 3) | 0: createTime as a varint.
		          case 112: {
		            this.createTime = input.readUInt64();
		            break;
		          }
		          case 120: {
		            this.workTime = input.readUInt64();
		            break;
		          }
		          // 128 = (16 << 3) | 0. It is the first tag here encoded in two bytes, but
		          // readTag returns the decoded value, so the case label is simply 128.
		          case 128: {
		            this.finishTime = input.readUInt64();
		            break;
		          }
		          // 138 = (17 << 3) | 2: car, read within the length limit readMessage sets.
		          case 138: {
		            if (this.car == null) {
		              this.car = new Car();
		            }
		            input.readMessage(this.car);
		            break;
		          }
		          case 144: {
		            this.pushNum = input.readUInt32();
		            break;
		          }
		          case 152: {
		            this.pushCars = input.readUInt32();
		            break;
		          }
		          case 160: {
		            this.isCarpooling = input.readBool();
		            break;
		          }
		          case 168: {
		            this.persons = input.readUInt32();
		            break;
		          }
		          case 176: {
		            this.isBeckoning = input.readBool();
		            break;
		          }
		          case 186: {
		            this.fromAddr = input.readString();
		            break;
		          }
		          case 194: {
		            this.toAddr = input.readString();
		            break;
		          }
		          // 202 = (25 << 3) | 2: taxiNotesNormal, allocated only when not already present.
		          case 202: {
		            if (this.taxiNotesNormal == null) {
		              this.taxiNotesNormal = new TaxiNotesNormal();
		            }
		            input.readMessage(this.taxiNotesNormal);
		            break;
		          }
		          case 210: {
		            this.reason = input.readString();
		            break;
		          }
		          case 216: {
		            this.cancelType = input.readUInt32();
		            break;
		          }
		          case 224: {
		            this.sqlId = input.readUInt64();
		            break;
		          }
		          case 232: {
		            this.isUpload = input.readBool();
		            break;
		          }
		          case 240: {
		            this.timeStamp = input.readUInt32();
		            break;
		          }
		          case 248: {
		            this.isShare = input.readBool();
		            break;
		          }
		          // 258 = (32 << 3) | 2: taxiNodesShare as a nested message.
		          case 258: {
		            if (this.taxiNodesShare == null) {
		              this.taxiNodesShare = new TaxiNodesShare();
		            }
		            input.readMessage(this.taxiNodesShare);
		            break;
		          }
		          case 264: {
		            this.seatNo = input.readUInt32();
		            break;
		          }
		          case 272: {
		            this.type = input.readUInt32();
		            break;
		          }
		          case 282: {
		            this.comment = input.readString();
		            break;
		          }
		          case 288: {
		            this.isValid = input.readBool();
		            break;
		          }
		          // 297 = (37 << 3) | 1: price, here a double, unlike the string price in
		          // TaxiNotesNormal.
		          case 297: {
		            this.price = input.readDouble();
		            break;
		          }
		          case 305: {
		            this.distance = input.readDouble();
		            break;
		          }
		          case 313: {
		            this.realmoney = input.readDouble();
		            break;
		          }
		          case 321: {
		            this.changemoney = input.readDouble();
		            break;
		          }
		          case 329: {
		            this.money = input.readDouble();
		            break;
		          }
		          case 337: {
		            this.discount = input.readDouble();
		            break;
		          }
		          case 345: {
		            this.total = input.readDouble();
		            break;
		          }
		          case 354: {
		            this.province = input.readString();
		            break;
		          }
		          // 362 = (45 << 3) | 2: city, the highest field number Order reads.
		          case 362: {
		            this.city = input.readString();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Decodes a full array into a fresh Order, with every nested message built from its
		     * own length-limited slice.
		     */
		    public static Order parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new Order(), data);
		    }

		    public static Order parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new Order().mergeFrom(input);
		    }
		  }
		  
		  /**
		   * A message with two fields: a uint32 type at field 1 and a Car at field 2.
		   */
		  public final static class Alarm extends ParcelableMessageNano {
			    public final static Parcelable.Creator<Alarm> CREATOR =
			        new ParcelableMessageNanoCreator<Alarm>(Alarm.class);
			    private static volatile Alarm[] _emptyArray;
			    public static Alarm[] emptyArray() {
			      // Lazily initializes the empty array
			      if (Alarm._emptyArray == null) {
			        synchronized (
			            InternalNano.LAZY_INIT_LOCK) {
			          if (Alarm._emptyArray == null) {
			            Alarm._emptyArray = new Alarm[0];
			          }
			        }
			      }
			      return Alarm._emptyArray;
			    }

			    // optional uint32 type = 1;
			    public int type;

			    // optional Car car = 2;
			    public Car car;

			    public Alarm() {
			      clear();
			    }

			    /**
			     * Sets type to zero and drops any Car, so a cleared Alarm encodes to no bytes.
			     */
			    public Alarm clear() {
			      type = 0;
			      car = null;
			      cachedSize = -1;
			      return this;
			    }

			    @Override
			    public void writeTo(CodedOutputByteBufferNano output)
			        throws java.io.IOException {
			      // type is left out when zero, so a receiver reads zero from an Alarm that never
			      // set it.
			      if (this.type != 0) {
			        output.writeUInt32(1, this.type);
			      }
			      if (this.car != null) {
			        output.writeMessage(2, this.car);
			      }
			      super.writeTo(output);
			    }

			    @Override
			    protected int computeSerializedSize() {
			      // Size is the type varint term plus the car term. With type 3 and a 10-byte Car
			      // this is 2 + 12 = 14.
			      int size = super.computeSerializedSize();
			      if (this.type != 0) {
			        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
			      }
			      if (this.car != null) {
			        size += CodedOutputByteBufferNano.computeMessageSize(2, this.car);
			      }
			      return size;
			    }

			    /**
			     * Two-field tag loop. Any other tag is skipped by the default branch.
			     */
			    @Override
			    public Alarm mergeFrom(
			            CodedInputByteBufferNano input) throws java.io.IOException {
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
			          // 8 = (1 << 3) | 0: type as a varint.
			          case 8: {
			            this.type = input.readUInt32();
			            break;
			          }
			          // 18 = (2 << 3) | 2: the Car is created on first occurrence and merged on
			          // later ones.
			          case 18: {
			            if (this.car == null) {
			              this.car = new Car();
			            }
			            input.readMessage(this.car);
			            break;
			          }
			        }
			      }
			    }

			    /**
			     * Parses a complete array into a new Alarm, including the nested Car when present.
			     */
			    public static Alarm parseFrom(byte[] data)
			        throws InvalidProtocolBufferNanoException {
			      return MessageNano.mergeFrom(new Alarm(), data);
			    }

			    public static Alarm parseFrom(CodedInputByteBufferNano input)
			        throws java.io.IOException {
			      return new Alarm().mergeFrom(input);
			    }
			  }


		  /**
		   * A message of fifteen scalar fields using the varint, 64-bit and 32-bit wire types.
		   * Field numbers jump from 11 to 14, so 12 and 13 are not read.
		   */
		  public final static class CarStatus extends ParcelableMessageNano {
		    public final static Parcelable.Creator<CarStatus> CREATOR =
		        new ParcelableMessageNanoCreator<CarStatus>(CarStatus.class);
		    private static volatile CarStatus[] _emptyArray;
		    public static CarStatus[] emptyArray() {
		      // Lazily initializes the empty array
		      if (CarStatus._emptyArray == null) {
		        synchronized (
		            InternalNano.LAZY_INIT_LOCK) {
		          if (CarStatus._emptyArray == null) {
		            CarStatus._emptyArray = new CarStatus[0];
		          }
		        }
		      }
		      return CarStatus._emptyArray;
		    }

		    // optional uint32 alarm = 1;
		    public int alarm;

		    // optional uint32 status = 2;
		    public int status;

		    // optional bool isListener = 3;
		    public boolean isListener;

		    // optional bool isUploadPlayback = 4;
		    public boolean isUploadPlayback;

		    // optional bool isLive = 5;
		    public boolean isLive;

		    // optional bool isExtranalLive = 6;
		    public boolean isExtranalLive;

		    // optional uint64 time = 7;
		    public long time;

		    // optional double speed = 8;
		    public double speed;

		    // optional float direction = 9;
		    public float direction;

		    // optional uint32 locaType = 10;
		    public int locaType;

		    // optional uint32 acc = 11;
		    public int acc;

		    // optional uint32 lockState = 14;
		    public int lockState;

		    // optional uint32 versionCode = 15;
		    public int versionCode;

		    // optional uint32 tfStatus = 16;
		    public int tfStatus;

		    // optional bool apStatus = 17;
		    public boolean apStatus;

		    public CarStatus() {
		      clear();
		    }

		    /**
		     * Resets all fifteen fields to zero or false. The float direction uses 0F, matching
		     * the check in writeTo.
		     */
		    public CarStatus clear() {
		      alarm = 0;
		      status = 0;
		      isListener = false;
		      isUploadPlayback = false;
		      isLive = false;
		      isExtranalLive = false;
		      time = 0L;
		      speed = 0D;
		      direction = 0F;
		      locaType = 0;
		      acc = 0;
		      lockState = 0;
		      versionCode = 0;
		      tfStatus = 0;
		      apStatus = false;
		      cachedSize = -1;
		      return this;
		    }

		    @Override
		    public void writeTo(CodedOutputByteBufferNano output)
		        throws java.io.IOException {
		      if (this.alarm != 0) {
		        output.writeUInt32(1, this.alarm);
		      }
		      if (this.status != 0) {
		        output.writeUInt32(2, this.status);
		      }
		      if (this.isListener != false) {
		        output.writeBool(3, this.isListener);
		      }
		      if (this.isUploadPlayback != false) {
		        output.writeBool(4, this.isUploadPlayback);
		      }
		      if (this.isLive != false) {
		        output.writeBool(5, this.isLive);
		      }
		      if (this.isExtranalLive != false) {
		        output.writeBool(6, this.isExtranalLive);
		      }
		      if (this.time != 0L) {
		        output.writeUInt64(7, this.time);
		      }
		      if (Double.doubleToLongBits(this.speed)
		          != Double.doubleToLongBits(0D)) {
		        output.writeDouble(8, this.speed);
		      }
		      // The float check works like the double checks but on 32-bit patterns, so -0.0F and
		      // NaN are written and only +0.0F is left out.
		      if (Float.floatToIntBits(this.direction)
		          != Float.floatToIntBits(0F)) {
		        output.writeFloat(9, this.direction);
		      }
		      if (this.locaType != 0) {
		        output.writeUInt32(10, this.locaType);
		      }
		      if (this.acc != 0) {
		        output.writeUInt32(11, this.acc);
		      }
		      // lockState uses field 14. Its tag 112 still fits in one byte, because one-byte tags
		      // cover field numbers up to 15.
		      if (this.lockState != 0) {
		        output.writeUInt32(14, this.lockState);
		      }
		      if (this.versionCode != 0) {
		        output.writeUInt32(15, this.versionCode);
		      }
		      if (this.tfStatus != 0) {
		        output.writeUInt32(16, this.tfStatus);
		      }
		      if (this.apStatus != false) {
		        output.writeBool(17, this.apStatus);
		      }
		      super.writeTo(output);
		    }

		    @Override
		    protected int computeSerializedSize() {
		      int size = super.computeSerializedSize();
		      if (this.alarm != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.alarm);
		      }
		      if (this.status != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.status);
		      }
		      if (this.isListener != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(3, this.isListener);
		      }
		      if (this.isUploadPlayback != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(4, this.isUploadPlayback);
		      }
		      if (this.isLive != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(5, this.isLive);
		      }
		      if (this.isExtranalLive != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(6, this.isExtranalLive);
		      }
		      if (this.time != 0L) {
		        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.time);
		      }
		      if (Double.doubleToLongBits(this.speed)
		          != Double.doubleToLongBits(0D)) {
		        size += CodedOutputByteBufferNano.computeDoubleSize(8, this.speed);
		      }
		      // A float costs a one-byte tag plus 4 fixed bytes, so direction adds 5 bytes when
		      // written.
		      if (Float.floatToIntBits(this.direction)
		          != Float.floatToIntBits(0F)) {
		        size += CodedOutputByteBufferNano.computeFloatSize(9, this.direction);
		      }
		      if (this.locaType != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(10, this.locaType);
		      }
		      if (this.acc != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(11, this.acc);
		      }
		      if (this.lockState != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(14, this.lockState);
		      }
		      if (this.versionCode != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(15, this.versionCode);
		      }
		      if (this.tfStatus != 0) {
		        size += CodedOutputByteBufferNano.computeUInt32Size(16, this.tfStatus);
		      }
		      if (this.apStatus != false) {
		        size += CodedOutputByteBufferNano.computeBoolSize(17, this.apStatus);
		      }
		      return size;
		    }

		    /**
		     * Decodes the fifteen fields. Tags for field numbers 12 and 13 reach the default
		     * branch and are skipped.
		     */
		    @Override
		    public CarStatus mergeFrom(
		            CodedInputByteBufferNano input) throws java.io.IOException {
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
		            this.alarm = input.readUInt32();
		            break;
		          }
		          case 16: {
		            this.status = input.readUInt32();
		            break;
		          }
		          case 24: {
		            this.isListener = input.readBool();
		            break;
		          }
		          case 32: {
		            this.isUploadPlayback = input.readBool();
		            break;
		          }
		          case 40: {
		            this.isLive = input.readBool();
		            break;
		          }
		          case 48: {
		            this.isExtranalLive = input.readBool();
		            break;
		          }
		          case 56: {
		            this.time = input.readUInt64();
		            break;
		          }
		          // 65 = (8 << 3) | 1: speed as a fixed 64-bit double.
		          case 65: {
		            this.speed = input.readDouble();
		            break;
		          }
		          // 77 = (9 << 3) | 5: direction uses wire type 5, the 32-bit fixed type for
		          // floats.
		          case 77: {
		            this.direction = input.readFloat();
		            break;
		          }
		          case 80: {
		            this.locaType = input.readUInt32();
		            break;
		          }
		          case 88: {
		            this.acc = input.readUInt32();
		            break;
		          }
		          // 112 = (14 << 3) | 0: lockState as a varint.
		          case 112: {
		            this.lockState = input.readUInt32();
		            break;
		          }
		          case 120: {
		            this.versionCode = input.readUInt32();
		            break;
		          }
		          // 128 = (16 << 3) | 0: tfStatus, whose tag takes two bytes on the wire.
		          case 128: {
		            this.tfStatus = input.readUInt32();
		            break;
		          }
		          // 136 = (17 << 3) | 0: apStatus, a bool sent as a varint.
		          case 136: {
		            this.apStatus = input.readBool();
		            break;
		          }
		        }
		      }
		    }

		    /**
		     * Builds a fresh CarStatus from a full byte array and rejects input that ends in the
		     * middle of a field.
		     */
		    public static CarStatus parseFrom(byte[] data)
		        throws InvalidProtocolBufferNanoException {
		      return MessageNano.mergeFrom(new CarStatus(), data);
		    }

		    public static CarStatus parseFrom(CodedInputByteBufferNano input)
		        throws java.io.IOException {
		      return new CarStatus().mergeFrom(input);
		    }
		  }

}
