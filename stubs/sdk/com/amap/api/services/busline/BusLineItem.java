// Stand-in for the AMap services SDK's BusLineItem (a bus line): only its id, written to a parcel. The app's only user,
// BusTypeItem, is itself unused, so nothing makes one.
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

public class BusLineItem implements Parcelable {
	private String id;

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
}
