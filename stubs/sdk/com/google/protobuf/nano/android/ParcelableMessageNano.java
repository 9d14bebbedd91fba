// Stand-in for protobuf-javanano's Android ParcelableMessageNano (missing from the 3.1.0 jar):
// a nano message that goes through a Parcel as its class name followed by its serialized bytes.
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

public abstract class ParcelableMessageNano extends MessageNano implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getClass().getName());
		out.writeByteArray(MessageNano.toByteArray(this));
	}
}
