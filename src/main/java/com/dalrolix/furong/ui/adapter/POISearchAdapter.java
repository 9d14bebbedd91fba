/*
 * List adapter that shows place search results as rows with a name and an optional address, and
 * reports taps on each row's right-hand view to an OnRightListener. Rows are built once, and their
 * child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the view
 * lookups. The adapter keeps the caller's list object, so count, items and ids are read from it on
 * every call.
 */
package com.dalrolix.furong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.utils.ViewUtils;

import java.util.List;

public class POISearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiInfoVo> mList;
    /**
     * Stays null until setOnRightListener is called, and taps on the right view are ignored while
     * it is null.
     */
    private OnRightListener mListener;

    public POISearchAdapter(Context mContext, List<PoiInfoVo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnRightListener(OnRightListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so any layout params on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.taxi_adapter_suggest, null);
            holder = new ViewHolder();
            holder.taxi_suggest_addr = (TextView) convertView.findViewById(R.id.taxi_suggest_addr);
            holder.taxi_suggest_name = (TextView) convertView.findViewById(R.id.taxi_suggest_name);
            holder.taxi_suggest_divider = convertView.findViewById(R.id.taxi_suggest_divider);
            holder.taxi_suggest_right = convertView.findViewById(R.id.taxi_suggest_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden only on the last row, and with a single row, position 0 is that
        // last row. For example, with three rows, positions 0 and 1 show the divider and position
        // 2 hides it.
        if (mList.size() == 1 || position == mList.size() - 1) {
            ViewUtils.gone(holder.taxi_suggest_divider);
        } else {
            ViewUtils.visible(holder.taxi_suggest_divider);
        }

        PoiInfoVo poiInfoVo = mList.get(position);
        holder.taxi_suggest_addr.setText(poiInfoVo.getAddress());
        holder.taxi_suggest_name.setText(poiInfoVo.getName());

        // Visibility is set on both branches because a recycled row keeps whatever visibility its
        // previous item left. A null or empty address hides the line, so the name stands alone.
        if (TextUtils.isEmpty(poiInfoVo.getAddress())) {
            ViewUtils.gone(holder.taxi_suggest_addr);
        } else {
            ViewUtils.visible(holder.taxi_suggest_addr);
        }
        // The listener is rebuilt on every bind and reads the position from the tag, so a recycled
        // view reports its current row and not the one it was first built for.
        holder.taxi_suggest_right.setTag(position);
        holder.taxi_suggest_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick((Integer) v.getTag());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView taxi_suggest_addr;
        public TextView taxi_suggest_name;
        public View taxi_suggest_divider;
        public View taxi_suggest_right;
    }

    public interface OnRightListener {
        public void onClick(int position);
    }
}
