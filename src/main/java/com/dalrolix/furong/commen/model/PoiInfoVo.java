/*
 * Builds a place from a map search item, a located position, a saved wire address or a Parcel, and
 * each of these goes through the four-argument constructor that maps null text to "". Sent as a
 * Parcelable, it writes name, address, lat and lng in that order, and the Parcel constructor reads
 * them back in the same order. It also converts to and from the map's LatLng and compares two
 * places either by their text or by their exact coordinates.
 */
package com.dalrolix.furong.commen.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dalrolix.tcp.protocol.nano.Pojo;

/**
 * A named place: pickup, destination, home, company or a search result. Name and address are
 * never null ("" instead), because they go into nano fields and SQL selection args.
 */
public class PoiInfoVo implements Parcelable {

    /**
     * The no-arg constructor keeps these "" defaults and leaves lat and lng at 0.
     */
    private String name = "";
    private String address = "";
    private double lat;
    private double lng;

    public PoiInfoVo() {
    }

    public PoiInfoVo(String name, String address, double lat, double lng) {
        this.name = name == null ? "" : name;
        this.address = address == null ? "" : address;
        this.lat = lat;
        this.lng = lng;
    }

    public PoiInfoVo(PoiItem poiItem) {
        // Coordinates start at 0,0 and stay there when the search item carries no point.
        this(poiItem.getTitle(), poiItem.getSnippet(), 0, 0);
        LatLonPoint point = poiItem.getLatLonPoint();
        if (point != null) {
            lat = point.getLatitude();
            lng = point.getLongitude();
        }
    }

    public PoiInfoVo(AMapLocation location) {
        // Passes the location's address as both the name and the address.
        this(location.getAddress(), location.getAddress(), location.getLatitude(), location.getLongitude());
    }

    public PoiInfoVo(Pojo.UsuallyAddr addr) {
        this(addr.name, addr.address, addr.lat, addr.lng);
    }

    protected PoiInfoVo(Parcel in) {
        // Java evaluates arguments left to right, so the four reads happen in writeToParcel's
        // order: name, address, lat, lng.
        this(in.readString(), in.readString(), in.readDouble(), in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfoVo> CREATOR = new Creator<PoiInfoVo>() {
        @Override
        public PoiInfoVo createFromParcel(Parcel source) {
            return new PoiInfoVo(source);
        }

        @Override
        public PoiInfoVo[] newArray(int size) {
            return new PoiInfoVo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    /**
     * Replaces only the coordinates; name and address are left as they were.
     */
    public void setLatLng(LatLng latLng) {
        lat = latLng.latitude;
        lng = latLng.longitude;
    }

    public boolean equalsAddress(PoiInfoVo other) {
        // other must not be null; coordinates play no part, so two places with the same text but
        // different points count as equal here.
        return TextUtils.equals(name, other.name) && TextUtils.equals(address, other.address);
    }

    public boolean equalsLatlng(PoiInfoVo other) {
        // Exact double comparison: 30.0 and 30.0000001 differ, so only points built from identical
        // values match; other must not be null and names play no part.
        return lat == other.lat && lng == other.lng;
    }
}
