/*
 * Feeds the orders list to a sliding list: each row is a SlideView with a delete action wrapped
 * around a TaxiPlace. That TaxiPlace shows the order's creation time, start name and end name. The
 * adapter keeps the caller's list object itself, so getCount and getItem read its current size and
 * items on every call.
 */
package com.dalrolix.furong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalrolix.furong.tcp.request.body.SimpleOrderRequest;
import com.dalrolix.furong.view.slide.SlideAdapter;
import com.dalrolix.furong.view.slide.SlideView;
import com.dalrolix.furong.view.widget.TaxiPlace;

import java.util.List;

/**
 * 我的订单: one TaxiPlace row (time, from, to) per order, swiped open to delete.
 */
public class MyOrderAdapter extends SlideAdapter {
    private Context mContext;
    private List<SimpleOrderRequest> mOrders;

    public MyOrderAdapter(Context mContext, List<SimpleOrderRequest> mOrders) {
        this.mContext = mContext;
        this.mOrders = mOrders;
    }

    @Override
    public int getCount() {
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier order is removed from the
        // list.
        return position;
    }

    @Override
    public SlideView getView(int position, SlideView convertView, ViewGroup parent) {
        TaxiPlace place;
        if (convertView == null) {
            // A new row builds its TaxiPlace once, hides its tip and keeps it in the tag, so a
            // recycled row can skip both the lookup and the construction.
            convertView = new SlideView(mContext, SlideView.TYPE_DELETE);
            place = new TaxiPlace(mContext);
            place.hideTip();
            convertView.setContentView(place);
            convertView.setTag(place);
        } else {
            // The tag holds the TaxiPlace stored when this adapter first built the row, which is
            // what makes the cast hold.
            place = (TaxiPlace) convertView.getTag();
        }
        SimpleOrderRequest order = mOrders.get(position);
        // All three texts are rewritten each time, since a recycled row still shows the previous
        // order.
        place.setTime(order.createtime);
        place.setFrom(order.startname);
        place.setTo(order.endname);
        return convertView;
    }
}
