/*
 * Builds a drop-down menu of two items once and shows it under an anchor view. init() must run
 * before show(), since show() uses the window and its items. A tap on either item first dismisses
 * the window; the first item opens a share sheet and the second is passed on to the listener given
 * to setClickListener.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.tcp.protocol.Params;

import java.io.File;

/**
 * 更多菜单弹窗
 *
 */
public class MorePopuwindow implements View.OnClickListener {

    private PopupWindow popupWindow;

    private TextView taxi_pop2;
    private View taxi_pop_diliver;
    private View.OnClickListener clickListener;

    private Context context;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void init(Context context) {
        this.context = context;
        // The window and its views are made only on the first call; later calls just swap the
        // stored context.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.taxi_popupwindow, null);
            TextView taxi_pop1 = (TextView) view.findViewById(R.id.taxi_pop1);
            taxi_pop2 = (TextView) view.findViewById(R.id.taxi_pop2);
            taxi_pop_diliver = view.findViewById(R.id.taxi_pop_diliver);
            taxi_pop1.setOnClickListener(this);

            taxi_pop2.setOnClickListener(this);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable, with an empty background drawable, lets a tap
            // outside or the back key close the window.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Must follow init(). When complain is 1, the second item and its divider are hidden. Nothing
     * here shows them again, so they stay hidden for this instance.
     */
    public void show(View view, int complain) {
        if (complain == 1) {
            ViewUtils.gone(taxi_pop2);
            ViewUtils.gone(taxi_pop_diliver);
        }
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before either action runs.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.taxi_pop1:
                showShare();
                break;
            case R.id.taxi_pop2:
                if (clickListener != null) {
                    // The listener receives the taxi_pop2 view itself, so it can tell the source
                    // by id.
                    clickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    private void showShare() {
        // The image file comes from FileUtils and its path is handed to the share sheet below.
        File tempFile = FileUtils.initSharImage();

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("瑞城行");
        oks.setText("我正在使用出租车网约车，正规又安全、方便也快捷，路途不再忧心！一起来PING车吧~~~");
        oks.setImagePath(tempFile.getPath());//确保SDcard下面存在此张图片
        // The share link is the constant Params.SHARE, and the site name is the app_name string
        // resource.
        oks.setUrl(Params.SHARE);
        oks.setComment("我是测试评论文本");
        oks.setSite(ResourceHelper.getString(R.string.app_name));
        oks.show(context);
    }
}
