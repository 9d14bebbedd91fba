/*
 * Adapter for the frequently used places list, where position 0 is shown as home and position 1 as
 * company. Each shown row's text is the place's address followed by its name. When that text is
 * empty, the row shows a smaller hint that asks the user to set the place. Row views are reused
 * through a ViewHolder kept in the view tag. Only positions 0 and 1 are bound, so a row at
 * position 2 or later is returned as inflated or recycled, with no text, hint or icon set here.
 */
package com.dalrolix.furong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.utils.DensityUtils;
import com.dalrolix.furong.utils.ViewUtils;

import java.util.ArrayList;

public class UsuallyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held as given, so each of its entries maps to one row by index.
     */
    private ArrayList<PoiInfoVo> mPios;

    public UsuallyAdapter(Context mContext, ArrayList<PoiInfoVo> mPios) {
        this.mContext = mContext;
        this.mPios = mPios;
    }

    @Override
    public int getCount() {
        return mPios.size();
    }

    @Override
    public Object getItem(int position) {
        return mPios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.taxi_adapter_usually, null);
            viewHolder.usually_item_text = (TextView) convertView.findViewById(R.id.usually_item_text);
            viewHolder.usually_item_divider = convertView.findViewById(R.id.usually_item_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // String concatenation never gives null, so the empty check below is true only when both
        // address and name are empty strings.
        PoiInfoVo poi = mPios.get(position);
        String text = poi.getAddress() + poi.getName();
        switch (position) {
        case 0:
            viewHolder.usually_item_text.setText(text);

            // The dimension is read in pixels and converted to sp, because setTextSize(float)
            // takes sp units. The size drops to font_12 when the row shows the hint and goes back
            // to font_16 once there is text.
            if (TextUtils.isEmpty(text)) {
                viewHolder.usually_item_text.setTextSize(DensityUtils.px2sp(ResourceHelper.getDimensionPixelOffset(R.dimen.font_12)));
            } else {
                viewHolder.usually_item_text.setTextSize(DensityUtils.px2sp(ResourceHelper.getDimensionPixelOffset(R.dimen.font_16)));
            }
            ViewUtils.visible(viewHolder.usually_item_divider);
            // The hint appears only while the text is empty, and the left icon marks the row as
            // home.
            viewHolder.usually_item_text.setHint(R.string.usually_set_home);
            viewHolder.usually_item_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_taxi_usually_home, 0, 0, 0);
            break;
        case 1:
            viewHolder.usually_item_text.setText(text);
            if (TextUtils.isEmpty(text)) {
                viewHolder.usually_item_text.setTextSize(DensityUtils.px2sp(ResourceHelper.getDimensionPixelOffset(R.dimen.font_12)));
            } else {
                viewHolder.usually_item_text.setTextSize(DensityUtils.px2sp(ResourceHelper.getDimensionPixelOffset(R.dimen.font_16)));
            }
            // Both bound rows show their divider, so a recycled row that had it hidden shows it
            // again here.
            ViewUtils.visible(viewHolder.usually_item_divider);
            viewHolder.usually_item_text.setHint(R.string.usually_set_company);
            viewHolder.usually_item_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_taxi_usually_company, 0, 0, 0);
            break;
        default:
            break;
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView usually_item_text;
        public View usually_item_divider;
    }

}
