/*
 * Hides or shows the soft keyboard for a given view or for an activity's focused view. The
 * view-based methods take the input method service from the application held by
 * ApplicationControl, so they need no activity. Each method ignores a null view instead of
 * failing.
 */
package com.dalrolix.furong.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrolix.furong.commen.control.ApplicationControl;

public class InputUtils
{
	/**
	 * 隐藏键盘
	 *
	 * @param activity
	 */
	public static void hideSoftInputFromActivity(Activity activity)
	{
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide from, so nothing happens.
		View v = activity.getCurrentFocus();
		if( v != null )
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 隐藏键盘
	 *
	 * @param v
	 */
	public static void hideSoftInputFromView(View v)
	{
		InputMethodManager im = (InputMethodManager) ApplicationControl.getInstance().getAppliction()
		                                                               .getSystemService(
				                                                               Context.INPUT_METHOD_SERVICE);
		if( v != null )
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 *
	 * @param v
	 */
	public static void showSoftInputFromView(View v)
	{
		InputMethodManager im = (InputMethodManager) ApplicationControl.getInstance().getAppliction()
		                                                               .getSystemService(
				                                                               Context.INPUT_METHOD_SERVICE);
		if( v != null )
			im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
}
