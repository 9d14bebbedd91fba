// Stand-in for the AMap services SDK's BusStationItem (a bus stop): only its id, parcelled. The app's only user,
// BusTypeItem, is itself unused, so nothing makes one.
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStationItem implements Parcelable {
	private final String id;

	BusStationItem(String id) {
		this.id = id;
	}

	public String getBusStationId() {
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

	public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
		@Override
		public BusStationItem createFromParcel(Parcel in) {
			return new BusStationItem(in.readString());
		}

		@Override
		public BusStationItem[] newArray(int size) {
			return new BusStationItem[size];
		}
	};
}
