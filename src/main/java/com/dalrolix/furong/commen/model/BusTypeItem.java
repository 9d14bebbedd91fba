/*
 * Represents one entry that is a bus line, a bus station or a point of interest, chosen by type,
 * with the matching payload field set and an optional info string. It is Parcelable so it can pass
 * between Android components. equals compares items by line id, station id or place rather than by
 * object, and hashCode uses only the parts that equal items always share.
 */
package com.dalrolix.furong.commen.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

public class BusTypeItem implements Parcelable {

    public static final int TYPE_LINE = 0;
    public static final int TYPE_STATION = 1;
    public static final int TYPE_POIINFO = 2;

    public static final int FLAG_HOME = 1;
    public static final int FLAG_COMPANY = 2;

    /**
     * Holds TYPE_LINE, TYPE_STATION or TYPE_POIINFO and selects which one of station, line or
     * poiInfoVo equals compares; the other two payloads are not checked.
     */
    private int type;//line station poi
    private BusStationItem station;
    private BusLineItem line;
    private PoiInfoVo poiInfoVo;
    private String info;

    public BusTypeItem() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BusStationItem getStation() {
        return station;
    }

    public void setStation(BusStationItem station) {
        this.station = station;
    }

    public BusLineItem getLine() {
        return line;
    }

    public void setLine(BusLineItem line) {
        this.line = line;
    }

    public PoiInfoVo getPoiInfoVo() {
        return poiInfoVo;
    }

    public void setPoiInfoVo(PoiInfoVo poiInfoVo) {
        this.poiInfoVo = poiInfoVo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // Fields are written in the order the Parcel constructor reads them, so any change must be
        // made in both places.
        dest.writeParcelable(station, PARCELABLE_WRITE_RETURN_VALUE);
        // Each nested payload is written with the constant PARCELABLE_WRITE_RETURN_VALUE rather
        // than the flags passed in by the caller.
        dest.writeParcelable(line, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(poiInfoVo, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(info);
    }

    /**
     * Reads the fields in write order. Each payload is read with its own class's loader so its
     * Parcelable type can be resolved, and a payload written as null comes back as null.
     */
    private BusTypeItem(Parcel in) {
        type = in.readInt();
        station = in.readParcelable(BusStationItem.class
                .getClassLoader());
        line = in.readParcelable(BusLineItem.class
                .getClassLoader());
        poiInfoVo = in.readParcelable(PoiInfoVo.class
                .getClassLoader());
        info = in.readString();
    }

    public static final Parcelable.Creator<BusTypeItem> CREATOR = new Creator<BusTypeItem>() {
        @Override
        public BusTypeItem createFromParcel(Parcel in) {
            return new BusTypeItem(in);
        }

        @Override
        public BusTypeItem[] newArray(int size) {
            return new BusTypeItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        boolean flag = false;
        if (o != null && o instanceof BusTypeItem) {

            BusTypeItem t = (BusTypeItem) o;

            //info 是针对固定地址
            if (!TextUtils.equals(t.getInfo(), info) || t.getType() != type) {
                // Returns false as soon as info or type differ, so two entries for the same place
                // with different info strings are unequal.
                return flag;
            }

            switch (type) {
                case TYPE_LINE:
                    // Both sides must carry a payload, otherwise flag stays false; an unknown type
                    // also falls through to false. Example: two lines with null info and bus line
                    // ids "A" and "A" match, while ids "A" and "B" do not.
                    if (line != null && t.getLine() != null) {
                        flag = TextUtils.equals(line.getBusLineId(), t.getLine().getBusLineId());
                    }
                    break;
                case TYPE_STATION:
                    if (station != null && t.getStation() != null) {
                        flag = TextUtils.equals(station.getBusStationId(), t.getStation().getBusStationId());
                    }
                    break;
                case TYPE_POIINFO:
                    if (poiInfoVo != null && t.getPoiInfoVo() != null) {
                        // Points of interest match only when both the address and the coordinates
                        // match, as judged by PoiInfoVo's own methods.
                        flag = poiInfoVo.equalsAddress(t.getPoiInfoVo()) && poiInfoVo.equalsLatlng(t.getPoiInfoVo());
                    }
                    break;
                default:
                    break;
            }
        }

        return flag;

    }

    /** From info and type alone, which equal items share. */
    @Override
    public int hashCode() {
        // Example: info "x" with TYPE_STATION gives 31 * "x".hashCode() + 1. A null info gives
        // just the type, so every station item with null info has hash 1.
        return 31 * (info == null ? 0 : info.hashCode()) + type;
    }
}
