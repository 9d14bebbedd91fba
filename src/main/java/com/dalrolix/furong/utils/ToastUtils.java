/*
 * Shows toasts through a single shared Toast held in a static field, so each new message cancels
 * the one still on screen instead of queuing behind it. Text is shown only while TaskUtils reports
 * the app in the foreground, and null or empty text is dropped. The resource-id overloads resolve
 * their strings through ResourceHelper and then call the text versions.
 */
package com.dalrolix.furong.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.ResourceHelper;

public class ToastUtils {
	
	/**
	 * The most recently shown toast, or null after cancel(). All show methods share it.
	 */
	private static Toast toast;
	
	public static void cancel(){
		if(toast != null){
			toast.cancel();
			toast = null;
		}
	}
	
	/**
	 * description 长Toast
	 * @param text
	 */
	public static void showLongToast(String text){
		if(TaskUtils.isRunningForeground()){
			if(!TextUtils.isEmpty(text)){
				// Cancelling first makes the new text replace a toast that is still visible.
				if(toast != null){
					toast.cancel();
				}
				toast = Toast.makeText(ApplicationControl.getInstance().getAppliction(), text, Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	/**
	 * description 短toast
	 * @param text
	 */
	public static void showShortToast(String text){
		if(TaskUtils.isRunningForeground()){
			if(!TextUtils.isEmpty(text)){
				if(toast != null){
					toast.cancel();
				}
				toast = Toast.makeText(ApplicationControl.getInstance().getAppliction(), text, Toast.LENGTH_SHORT);
				toast.show();
			}
		}else {
			LogUtils.d("toast show");
		}

	}
	
	/**
	 * description 长toast
	 * @param resId
	 */
	public static void showLongTaost(int resId){
		showLongToast(ResourceHelper.getString(resId));
	}

	/**
	 * description 短toast
	 * @param resId
	 */
	public static void showShortToast(int resId){
		showShortToast(ResourceHelper.getString(resId));
	}

	/**
	 * description 网络加载异常
	 */

	public static void showConnectErrorToast(){
		showShortToast(ResourceHelper.getString(R.string.toast_connect_error));
	}

}
