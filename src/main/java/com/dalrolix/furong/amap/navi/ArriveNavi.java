/*
 * Plans a driving route with the AMap navigation SDK, draws it on the shared map as one textured
 * polyline, and trims the route as the driver moves along it. A single instance is used: call init
 * first, then one of the setNavi overloads to request a route. The SDK then calls
 * onCalculateRouteSuccess, which copies the path into listLat and draws it. After that,
 * draw(LatLng) and getLatLong are fed the driver's position to redraw the rest of the route and to
 * hand out the points already passed. The isCalculating flag is shared by all of these and blocks
 * stale points while a new route is pending.
 */
package com.dalrolix.furong.amap.navi;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dalrolix.furong.R;
import com.dalrolix.furong.amap.maker.helper.TaxiMarkerHelper;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ArriveNavi implements AMapNaviListener {
    /**
     * Created lazily by getInstance. Every caller shares this one object and its route state.
     */
    private static ArriveNavi arriveNavi;
    private Polyline polyline;
    private PolylineOptions polylineOptions;
    private AMapNavi aMapNavi;
    /**
     * Driving strategy passed to every route request. It stays 0 if strategyConvert throws in
     * init.
     */
    private int strategyConvert = 0;
    /**
     * tos and froms are reused on each request and hold at most one point each.
     */
    private List<NaviLatLng> tos = new ArrayList<>();
    private List<NaviLatLng> froms = new ArrayList<>();
    /**
     * Route points not yet passed. onCalculateRouteSuccess fills it, and getLatLong cuts it down
     * to the part from the driver onward. It stays null until the first route arrives.
     */
    private List<LatLng> listLat;
    private int routeMode = 0;
    /**
     * Set in both setNavi overloads and cleared in onCalculateRouteSuccess. While it is true,
     * draw(LatLng) draws nothing and getLatLong hands out no points.
     */
    private boolean isCalculating = false;
    /**
     * restPoints and passedPoints are reused by getLatLong, so a list it returned is emptied by
     * the next call.
     */
    List<LatLng> restPoints;
    List<LatLng> passedPoints;
    /**
     * Scratch copy of listLat used by draw(LatLng). It is also filled in onCalculateRouteSuccess,
     * so it is null until then.
     */
    private List<LatLng> listRout;
    /**
     * Route texture. It is built once from the drawable on the first init call and kept for later
     * calls.
     */
    private BitmapDescriptor bitmapDescriptor;

    private ArriveNavi() {
    }

    public static ArriveNavi getInstance() {
        if (arriveNavi == null) {
            arriveNavi = new ArriveNavi();
        }
        return arriveNavi;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Renders the texture drawable through an ImageView so the polyline can use it as a
        // bitmap.
        if (bitmapDescriptor == null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.texture_to_from);
            bitmapDescriptor = BitmapDescriptorFactory.fromView(imageView);
        }
        aMapNavi = AMapNavi.getInstance(context);
        // Registers this object for SDK callbacks, so route results arrive in
        // onCalculateRouteSuccess.
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.setReCalculateRouteForYaw(true);
        try {
            // Any exception from the conversion is printed and ignored, and the strategy keeps its
            // previous value.
            strategyConvert = aMapNavi.strategyConvert(true, false,
                    false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置路径规划并画线（已知出发位置和跳到位置）
     *
     * @param to   跳到位置
     * @param from 出发位置
     */
    public void setNavi(NaviLatLng to, NaviLatLng from) {
        if (aMapNavi != null) {
            isCalculating = true;
            // Resets the moving car marker before the new route replaces the old one.
            TaxiMarkerHelper.setTaxingMoveCarQury();
            if (polyline != null) {
                polyline.remove();
            }
            if (listLat != null)
                listLat.clear();
            if (listRout != null)
                listRout.clear();
            if (restPoints != null)
                restPoints.clear();
            if (passedPoints != null)
                passedPoints.clear();
            // routeMode 1 marks a route with a known start; setNavi(to) uses 2.
            routeMode = 1;
            froms.clear();
            tos.clear();
            froms.add(from);
            tos.add(to);
            // Asynchronous: the result arrives in onCalculateRouteSuccess, which draws the route
            // because routeMode is 1.
            aMapNavi.calculateDriveRoute(froms, tos, null, strategyConvert);
        }

    }

    /**
     * 设置路径规划并画线（已知跳到位置）
     *
     * @param to 跳到位置
     */
    public void setNavi(NaviLatLng to) {
        // Unlike the two-point overload, this one leaves listRout, restPoints and passedPoints as
        // they are.
        if (aMapNavi != null) {
            routeMode = 2;
            isCalculating = true;
            TaxiMarkerHelper.setTaxingMoveCarQury();
            if (listLat != null)
                listLat.clear();
            if (polyline != null) {
                polyline.remove();
            }
            tos.clear();
            tos.add(to);
            // When GPS is ready, the SDK plans from its own current position and the boolean
            // result is logged. Otherwise the cached device location becomes the start point.
            if (aMapNavi.isGpsReady()) {
                LogUtils.d("arrivenavi", Boolean.valueOf(aMapNavi.calculateDriveRoute(tos, null, strategyConvert)));
            } else {
                froms.clear();
                froms.add(new NaviLatLng(LocationCache.getInstance().getMyLat(), LocationCache.getInstance().getMyLng()));
                aMapNavi.calculateDriveRoute(froms, tos, null, strategyConvert);
            }
        }
    }

    /**
     * Draws the whole of listLat and is only called from onCalculateRouteSuccess, after listLat
     * has been filled.
     */
    private void draw() {
        if (aMapNavi != null) {
            if (polyline != null)
                polyline.remove();
            polylineOptions = new PolylineOptions();
            // All route polylines share the same look: custom texture, visible, width 25.
            polylineOptions.setCustomTexture(bitmapDescriptor);
            polylineOptions.visible(true);
            polylineOptions.width(25);
            polylineOptions.addAll(listLat);
            polyline = TaxiMapHelper.getMap().addPolyline(polylineOptions);
            // Puts the car marker on the route start. An empty route draws an empty line and
            // leaves the marker alone.
            if (listLat.size() > 0) {
                TaxiMarkerHelper.setTaxingMoveCarPosition(listLat.get(0).latitude, listLat.get(0).longitude);
            }
            Log.d("size", polyline.getPoints().size() + "  ");
        }
    }

    /**
     * 司机实时位置改变相应方法
     * @param myLocaiton  司机当前的LatLng
     */
    public void draw(LatLng myLocaiton) {
        // Does nothing until a route has been calculated once, because listLat and listRout start
        // out null.
        if (aMapNavi != null && listLat != null && listRout != null) {
            if (polyline != null)
                polyline.remove();//移除Polyline
            // While a new route is pending, the old line is removed and no line is drawn in its
            // place.
            if (!isCalculating) {
                listRout.clear();
                listRout.addAll(listLat);//经过位置的路线
                polylineOptions = new PolylineOptions();
                polylineOptions.setCustomTexture(bitmapDescriptor);
                polylineOptions.visible(true);
                polylineOptions.width(25);
                // Prefixes the driver's position so the line starts at the car. Example: listLat
                // [C,D] and position P draw P,C,D.
                listRout.add(0, myLocaiton);
                polylineOptions.addAll(listRout);//listRout作用删除前面已经过位置的路线
                // Drops the prefixed position again, leaving listRout equal to listLat for the
                // next call.
                listRout.remove(0);
                polyline = TaxiMapHelper.getMap().addPolyline(polylineOptions);
                Log.d("size", polyline.getPoints().size() + "  ");
            }
        }

    }

    /**
     * @param mylocation 获取根据map的坐标获取距离polyline最短距离的坐标
     */
    public List<LatLng> getLatLong(LatLng mylocation) {//创建覆盖物动画覆盖物的坐标集合
        // Returns null when init has not run, when no route line exists, or when the driver is
        // more than 200 m from it. In those cases the caller gets no points.
        if (aMapNavi != null) {

            if (restPoints == null)
                restPoints = new ArrayList<>();
            if (passedPoints == null)
                passedPoints = new ArrayList<>();
            passedPoints.clear();
            restPoints.clear();
            // isCalculating is true from setNavi until the next route arrives, so no stale points are
            // handed out meanwhile.
            if (listLat == null || isCalculating) {
                return passedPoints;
            }
            LatLng mPoint;//polyline上距离当前位置最近的坐标
            // The polyline only exists once onCalculateRouteSuccess has drawn a route.
            if (polyline == null) {
                LogUtils.d("arrivenavi", "路径重算 polyline 为空");
                return null;
            }
            mPoint = polyline.getNearestLatLng(mylocation);
            // calculateLineDistance gives metres. A driver more than 200 m from the line counts as
            // off the route, the call is logged, and null is returned.
            if (AMapUtils.calculateLineDistance(mylocation, mPoint) > 200) {
                LogUtils.d("arrivenavi", "路径重算 距离" + mylocation.toString());
                return null;
            }
            // With a single point left, that point is returned as the rest and listLat is emptied.
            if (listLat.size() == 1) {
                restPoints.addAll(listLat);
                listLat.clear();
                return restPoints;
            }
            // mPoint lies on the line, mostly between two route points; the split is at the route
            // point nearest to it.
            LatLng mVertex = null;
            // Keeps the first point of the closest distance, because ties do not replace it.
            // Example: distances 30, 12, 12 pick the second point. If listLat is empty, mVertex
            // stays null and the split below returns an empty list.
            float nearest = 0;
            for (LatLng latLng : listLat) {
                float distance = AMapUtils.calculateLineDistance(mPoint, latLng);
                if (mVertex == null || distance < nearest) {
                    mVertex = latLng;
                    nearest = distance;
                }
            }
            // mVertex comes from listLat itself, so the split loop below always finds a match when
            // listLat is not empty.
            mPoint = mVertex;
            // Splits listLat at the first point equal to mPoint: points before it and the match go
            // to passedPoints, the match and those after it go to restPoints, and listLat keeps only
            // restPoints. Example: listLat [A,B,C,D] with mPoint C returns [A,B,C] and leaves
            // listLat as [C,D].
            int i = 1;
            for (LatLng latLng : listLat) {
                if (isCalculating) {
                    break;
                }
                if (latLng.equals(mPoint) && i != 2) {
                    i = 2;
                    passedPoints.add(latLng);
                }
                if (i == 1) {
                    passedPoints.add(latLng);
                } else {
                    restPoints.add(latLng);
                }
            }
            // If isCalculating is true here, both halves are dropped, so listLat ends empty and an
            // empty list is returned.
            if (isCalculating) {
                restPoints.clear();
                passedPoints.clear();
            }
            // listLat now starts at the matched point, so the next call and draw(LatLng) work only
            // on the part not yet passed.
            listLat.clear();
            listLat.addAll(restPoints);
            LogUtils.d("arrivenavi", "passedPoints:" + passedPoints.size());
            return passedPoints;
        } else
            return null;
    }


    /**
     * 清空所有资源
     */
    public void clear() {
        // Clears the whole map, not only this route, and stops GPS and navigation; the lists stay
        // allocated but empty, and routeMode is kept.
        if (aMapNavi != null) {
            // Also removes the markers drawn through TaxiMarkerHelper.
            TaxiMapHelper.getMap().clear();
            TaxiMarkerHelper.removeMarker();
            TaxiMarkerHelper.removeMyMarkerMan();
            TaxiMarkerHelper.setTaxingMoveCarQury();
            if (listLat != null)
                listLat.clear();
            if (listRout != null)
                listRout.clear();
            tos.clear();
            froms.clear();
            if (restPoints != null)
                restPoints.clear();
            if (passedPoints != null)
                passedPoints.clear();
            if (polyline != null) {
                polyline.remove();
            }
            // GPS is started again in onInitNaviSuccess.
            aMapNavi.stopGPS();
            aMapNavi.stopNavi();
        }
    }

    /**
     * This callback and every other one below, except onInitNaviSuccess and
     * onCalculateRouteSuccess, only writes a log line.
     */
    @Override
    public void onInitNaviFailure() {
        Log.d("arrivenavi", "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d("arrivenavi", "onInitNaviSuccess");
        // Starts GPS as soon as the SDK reports it is ready, so setNavi(to) can use the GPS-based
        // request.
        aMapNavi.startGPS();
    }

    @Override
    public void onStartNavi(int i) {
        Log.d("arrivenavi", "onStartNavi");
    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.d("arrivenavi", "onTrafficStatusUpdate");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.d("arrivenavi", "onLocationChange");
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        Log.d("arrivenavi", "onGetNavigationText");
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.d("arrivenavi", "onEndEmulatorNavi");
    }

    @Override
    public void onArriveDestination() {
        Log.d("arrivenavi", "onArriveDestination");
    }

    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {
        Log.d("arrivenavi", "onArriveDestination");
    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {
        Log.d("arrivenavi", "onArriveDestination");
    }

    @Override
    public void onCalculateRouteSuccess() {
        Log.d("arrivenavi", "onCalculateRouteSuccess");
        // routeMode is set to 1 or 2 only by setNavi, so routes calculated before any setNavi call are
        // not drawn.
        switch (routeMode) {
            case 1:
            case 2:
                try {
                    // Blocks the callback thread for 500 ms before the new route is taken in. An
                    // interrupt is printed and the method carries on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Cleared before listLat is refilled, so a getLatLong call running its split loop
                // at this moment sees true and drops its partial result.
                isCalculating = false;
                // Reads the path the SDK has just calculated.
                AMapNaviPath aMapNaviPath = aMapNavi.getNaviPath();
                if (listLat == null) {
                    listLat = new ArrayList<>();
                } else {
                    listLat.clear();
                }
                if (listRout == null) {
                    listRout = new ArrayList<>();
                } else {
                    listRout.clear();
                }
                // Each coordinate becomes one LatLng object that is shared by listLat and
                // listRout, and both lists keep route order.
                for (NaviLatLng latlng : (aMapNaviPath.getCoordList())) {
                    LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
                    listLat.add(latLng);
                    listRout.add(latLng);
                    Log.d("listlat", latLng.toString());
                }
                // Replaces any earlier route line with the new one and moves the car marker to its
                // start.
                draw();
                break;
            default:
        }

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.d("arrivenavi", "onCalculateRouteFailure");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.d("arrivenavi", "onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.d("arrivenavi", "onReCalculateRouteForTrafficJam");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.d("arrivenavi", "onArrivedWayPoint");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.d("arrivenavi", "onGpsOpenStatus");
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
        Log.d("arrivenavi", "onNaviInfoUpdated");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.d("arrivenavi", "onNaviInfoUpdate");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.d("arrivenavi", "OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.d("arrivenavi", "OnUpdateTrafficFacility");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.d("arrivenavi", "showCross");
    }

    @Override
    public void hideCross() {
        Log.d("arrivenavi", "hideCross");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        Log.d("arrivenavi", "showLaneInfo");
    }

    @Override
    public void hideLaneInfo() {
        Log.d("arrivenavi", "hideLaneInfo");
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
        Log.d("arrivenavi", "onCalculateMultipleRoutesSuccess");
    }

    @Override
    public void notifyParallelRoad(int i) {
        Log.d("arrivenavi", "notifyParallelRoad");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.d("arrivenavi", "OnUpdateTrafficFacility");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.d("arrivenavi", "updateAimlessModeStatistics");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.d("arrivenavi", "updateAimlessModeCongestionInfo");
    }
}
