/*
 * Thin wrappers that set or test a View's visibility. isVisible is true only for VISIBLE, so both
 * INVISIBLE and GONE read as not visible.
 */
package com.dalrolix.furong.utils;

import android.view.View;

public class ViewUtils {
	
	public static void visible(View view){
		view.setVisibility(View.VISIBLE);
	}
	
	public static void invisible(View view){
		view.setVisibility(View.INVISIBLE);
	}
	
	public static void gone(View view){
		view.setVisibility(View.GONE);
	}
	
	public static boolean isVisible(View view){
		return view.getVisibility() == View.VISIBLE ? true : false;
	}

}
