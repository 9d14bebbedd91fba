// Stand-in for protobuf-javanano's Android ParcelableMessageNanoCreator: rebuilds a message written
// by ParcelableMessageNano.writeToParcel (class name, then the serialized bytes).
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Array;

public final class ParcelableMessageNanoCreator<T extends MessageNano> implements Parcelable.Creator<T> {
	private final Class<T> clazz;

	public ParcelableMessageNanoCreator(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	@SuppressWarnings("unchecked")
	public T createFromParcel(Parcel in) {
		String name = in.readString();
		byte[] data = in.createByteArray();
		try {
			T msg = (T) Class.forName(name, true, clazz.getClassLoader()).newInstance();
			return MessageNano.mergeFrom(msg, data);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + name + " from Parcel", e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public T[] newArray(int size) {
		return (T[]) Array.newInstance(clazz, size);
	}
}
