/*
 * Reads screen and window geometry. The full display size comes from ResourceHelper's display
 * metrics, while the status bar, navigation bar and content heights come from the decor view's
 * visible display frame. getScreenShot combines both, cropping the decor view's drawing cache
 * below the status bar.
 */
package com.dalrolix.furong.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dalrolix.furong.commen.helper.ResourceHelper;

public class WindowUtils {

	/**
	 * description 设备的宽度
	 * @return
	 */
	public static int getWindowWidth(){
		return ResourceHelper.getDisplayMetrics().widthPixels;
	}

	/**
	 * description 设备的高度
	 * @return
	 */
	public static int getWindowHeight(){
		return ResourceHelper.getDisplayMetrics().heightPixels;
	}
	
	/**
	 * description 状态栏的高度
	 * @return
	 */
	public static int getStatusBarHeight(Activity activity){
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame starts below the status bar, so its top edge is taken as that bar's
		// height.
		return frame.top;
	}

	/**
	 * description 导航栏的高度
	 * @param activity
	 * @return
	 */
	public static int getNavigationBarHeight(Activity activity){
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Whatever part of the display lies below the visible frame counts as the navigation bar:
		// a height of 1920 with a frame bottom of 1776 gives 144.
		return getWindowHeight() - frame.bottom;
	}
	
	/**
	 * description 是否有导航栏
	 * @param activity
	 * @return
	 */
	public static boolean hasNavigationBar(Activity activity){
		boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		
		// A navigation bar is assumed only when the device has neither a permanent menu key nor a
		// back key.
		return !(hasMenuKey || hasBackKey);
	}
	
	/**
	 * description 页面内容的高度 状态栏边框除外
	 * @param activity
	 * @return
	 */
	public static int getContentHeight(Activity activity){
		Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// With a frame from 72 to 1776, the content height is 1704.
		return frame.bottom - frame.top;
	}

	/**
	 * description 屏幕截图
	 * @param activity
	 * @return
	 */
	public static Bitmap getScreenShot(Activity activity){
		View view = activity.getWindow().getDecorView();
		view.buildDrawingCache();
		int statusBar = getStatusBarHeight(activity);
		view.setDrawingCacheEnabled(true);
		// The crop starts at y equal to the status bar height and spans the rest of the display at
		// full width, e.g. 1920 - 72 = 1848 rows.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBar, getWindowWidth(), getWindowHeight() - statusBar);
		view.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * description 获取某个界面的view 一般用于动画
	 * @param activity
	 * @return
	 */
	public static View getContextView(Activity activity){
		ViewGroup frame = (ViewGroup)activity.findViewById(android.R.id.content);
		View view = frame.getChildAt(0);
		return view;
	}
	
}
