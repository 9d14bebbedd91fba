/*
 * Keeps the one taxi order being built, shared across the app. setFrom and setTo copy a place's
 * name, address and coordinates into the order's start or end fields, and getFromVo and getToVo
 * read them back as new PoiInfoVo objects. Each of these creates the order if it is absent, and
 * doExit drops it so the next call starts from an empty order.
 */
package com.dalrolix.furong.commen.helper;

import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.commen.model.TaxiOrder;

public class TaxiHelper {

    private static TaxiOrder taxiOrder;

    public static TaxiOrder get() {
        if (taxiOrder == null) {
            taxiOrder = new TaxiOrder();
        }
        return taxiOrder;
    }

    public static void doExit() {
        taxiOrder = null;
    }

    public static void setTo(PoiInfoVo vo) {
        if (taxiOrder == null) {
            taxiOrder = new TaxiOrder();
        }
        // A null place clears the end point: name and address become null and both coordinates
        // 0.0, and getToVo then returns those values as they are.
        if (vo == null) {
            taxiOrder.setEndName(null);
            taxiOrder.setEndAddr(null);
            taxiOrder.setEndLat(0.0);
            taxiOrder.setEndLng(0.0);
        } else {
            taxiOrder.setEndName(vo.getName());
            taxiOrder.setEndAddr(vo.getAddress());
            taxiOrder.setEndLat(vo.getLat());
            taxiOrder.setEndLng(vo.getLng());
        }
    }

    public static void setFrom(PoiInfoVo vo) {
        if (taxiOrder == null) {
            taxiOrder = new TaxiOrder();
        }
        if (vo == null) {
            taxiOrder.setFromAddr(null);
            taxiOrder.setFromName(null);
            taxiOrder.setFromLat(0.0);
            taxiOrder.setFromLng(0.0);
        } else {
            taxiOrder.setFromAddr(vo.getAddress());
            taxiOrder.setFromName(vo.getName());
            taxiOrder.setFromLat(vo.getLat());
            taxiOrder.setFromLng(vo.getLng());
        }
    }

    /**
     * Builds a fresh PoiInfoVo on each call, so changing the returned object does not alter the
     * stored order.
     */
    public static PoiInfoVo getFromVo() {
        if (taxiOrder == null) {
            taxiOrder = new TaxiOrder();
        }
        return new PoiInfoVo(taxiOrder.getFromName(), taxiOrder.getFromAddr(), taxiOrder.getFromLat(), taxiOrder.getFromLng());
    }

    public static PoiInfoVo getToVo() {
        if (taxiOrder == null) {
            taxiOrder = new TaxiOrder();
        }
        return new PoiInfoVo(taxiOrder.getEndName(), taxiOrder.getEndAddr(), taxiOrder.getEndLat(), taxiOrder.getEndLng());
    }
}
