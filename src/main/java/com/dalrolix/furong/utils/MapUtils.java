/*
 * Converts between the map coordinate types LatLng and LatLonPoint, finds the point of interest
 * nearest to a location, and tests points for validity and equality. The validity checks treat the
 * exact pair (0, 0) as no location.
 */
package com.dalrolix.furong.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**找出集合中直线距离最近的一个点*/
    public static PoiItem closestPoi(LatLng latlng, List<PoiItem> poiInfos) {
        // Starting at Double.MAX_VALUE lets the first located point win at once.
        double minDist = Double.MAX_VALUE;
        PoiItem target=null;
        for (PoiItem poiInfo : poiInfos) {
            LatLonPoint latLonPoint = poiInfo.getLatLonPoint();
            // Points of interest without coordinates are skipped.
            if(latLonPoint==null) continue;
            // calculateLineDistance gives the straight-line distance in metres between the two
            // points.
            double distance = AMapUtils.calculateLineDistance(latlng, new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            // The strict comparison keeps the earlier item on a tie. An empty list, or one with no
            // located items, gives null.
            if (minDist > distance) {
                minDist = distance;
                target=poiInfo;
            }
        }
        return target;
    }

    /**将LatLng转换为 LatLonPoint对象*/
    public static LatLonPoint convertToLatLonPoint(LatLng latlon){
        return new LatLonPoint(latlon.latitude,latlon.longitude);
    }

    /**将LatLonPoint转换为 LatLng对象*/
    public static LatLng convertToLatLng(LatLonPoint latLonPoint){
        return new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());

    }

    /**
     * Keeps the input order, and an empty list gives an empty result.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = null;
        lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    public static boolean isValidPoint(LatLng latlng){
        if(latlng==null){
            return false;
        }
        // Only both coordinates at zero count as invalid, so a point on the equator or on the
        // prime meridian alone is still valid.
        if(latlng.latitude==0&&latlng.longitude==0){
            return false;
        }
        return true;

    }

    public static boolean isValidPoint(LatLonPoint latLonPoint){
        if(latLonPoint==null){
            return false;
        }
        if(latLonPoint.getLatitude()==0&&latLonPoint.getLongitude()==0){
            return false;
        }
        return true;
    }

    public static boolean isValidPoint(double lat,double lng){
        if(lat==0&&lng==0){
            return false;
        }
        return true;
    }

    public static boolean isSamePoint(LatLonPoint from,double lat,double lng){
       return isSamePoint(from.getLatitude(),from.getLongitude(),lat,lng);
    }
    public static boolean isSamePoint(double lat0,double lng0,double lat1,double lng1){
        // Uses exact double comparison with no tolerance, so 30.1 and 30.100000001 are different
        // points.
        return lat0==lat1&&lng0==lng1;
    }

}
