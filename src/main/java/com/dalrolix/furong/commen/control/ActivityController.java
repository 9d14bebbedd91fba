/*
 * Starts other screens with one shared transition: every method launches an activity from an
 * Activity or a Fragment, then calls overridePendingTransition so the new window enters from the
 * right while the current one holds still. The overloads differ only in what the caller passes (a
 * ready Intent, a target class, or a class plus a Bundle of extras) and in whether a request code
 * asks for a result. All of the methods are static, and the singleton accessor does not change how
 * they behave.
 */
package com.dalrolix.furong.commen.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrolix.furong.R;

public class ActivityController {

	private static ActivityController instance;
	
	private ActivityController(){};
	
	/**
	 * The transition override must come right after the start call, because it applies to the
	 * transition that call just queued.
	 */
	public static void startActivity(Activity activity,Intent intent){
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	/**
	 * Fragment variants take the animation from the host activity, so the fragment must be
	 * attached; otherwise getActivity() returns null and the second line throws.
	 */
	public static void startActivity(Fragment fragment,Intent intent){
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivityForResult(Activity activity,Intent intent,int requestCode){
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	/**
	 * Starting for a result through the fragment routes the reply, with the same request code, to
	 * the fragment's onActivityResult.
	 */
	public static void startActivityForResult(Fragment fragment,Intent intent,int requestCode){
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivity(Activity activity,Class<? extends Activity> clazz){
		activity.startActivity(new Intent(activity,clazz));
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
		
	public static void startActivityForResult(Activity activity,Class<? extends Activity> clazz,int requestCode){
		activity.startActivityForResult(new Intent(activity,clazz), requestCode);
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivity(Fragment fragment,Class<? extends Activity> clazz){
		fragment.startActivity(new Intent(fragment.getActivity(),clazz));
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivityForResult(Fragment fragment,Class<? extends Activity> clazz,int requestCode){
		fragment.startActivityForResult(new Intent(fragment.getActivity(),clazz), requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	/**
	 * The bundle's extras are copied into the freshly built Intent before it starts, so the target
	 * reads them from getIntent().getExtras().
	 */
	public static void startActivity(Activity activity,Class<? extends Activity> clazz, Bundle bundle){
		Intent intent = new Intent(activity, clazz);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivityForResult(Activity activity,Class<? extends Activity> clazz,int requestCode, Bundle bundle){
		Intent intent = new Intent(activity, clazz);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivity(Fragment fragment,Class<? extends Activity> clazz,Bundle bundle){
		Intent intent = new Intent(fragment.getActivity(), clazz);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	public static void startActivityForResult(Fragment fragment,Class<? extends Activity> clazz,int requestCode, Bundle bundle){
		Intent intent = new Intent(fragment.getActivity(), clazz);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.window_in_from_right, R.anim.window_hold);
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterward.
	 */
	public static ActivityController getInstance(){
		if(instance == null){
			instance = new ActivityController();
		}
		return instance;
	}
}
