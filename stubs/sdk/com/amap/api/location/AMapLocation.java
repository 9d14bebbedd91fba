// Stand-in for the AMap location SDK's AMapLocation: a fix (android.location.Location) with the
// address fields of the nearest place in the stand-in's place list. Error code 0 means success.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final int errorCode;
	private final String city;
	private final String district;
	private final String cityCode;
	private final String address;

	AMapLocation(double lat, double lng, String city, String district, String cityCode, String address) {
		super("lbs");
		setLatitude(lat);
		setLongitude(lng);
		this.errorCode = 0;
		this.city = city;
		this.district = district;
		this.cityCode = cityCode;
		this.address = address;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddress() {
		return address;
	}
}
