// Stand-in for the AMap services SDK's BusLineItem (a bus line): only its id, parcelled. The app's only user,
// BusTypeItem, is itself unused, so nothing makes one.
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

public class BusLineItem implements Parcelable {
	private final String id;

	BusLineItem(String id) {
		this.id = id;
	}

	public String getBusLineId() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
	}

	public static final Creator<BusLineItem> CREATOR = new Creator<BusLineItem>() {
		@Override
		public BusLineItem createFromParcel(Parcel in) {
			return new BusLineItem(in.readString());
		}

		@Override
		public BusLineItem[] newArray(int size) {
			return new BusLineItem[size];
		}
	};
}
