/*
 * Inspects processes, tasks and this package through ActivityManager and PackageManager. It
 * reports the current process's name, the activity on top of the first running task, whether the
 * app is in front, and this package's info. isRunningForeground and isTopActivity both build on
 * getTopActivityName. Most methods reach system services through the application held by
 * ApplicationControl.
 */
package com.dalrolix.furong.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalrolix.furong.commen.control.ApplicationControl;

import java.util.Iterator;
import java.util.List;

public class TaskUtils
{
	public static String getProcessName( Context conetxt )
	{
		String processName = null;
		ActivityManager am = (ActivityManager) conetxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		if( processInfos != null )
		{
			for( Iterator<ActivityManager.RunningAppProcessInfo> i = processInfos.iterator(); i.hasNext(); )
			{
				ActivityManager.RunningAppProcessInfo runningAppProcessInfo = i.next();
				// The entry whose pid matches this process supplies the name. The result is null
				// if the list is null or has no match.
				if( runningAppProcessInfo.pid == android.os.Process.myPid() )
				{
					processName = runningAppProcessInfo.processName;
					break;
				}
			}
		}
		return processName;
	}

	/**
	 * 判断App是否在前台运行。
	 *
	 */
	public static boolean isRunningForeground()
	{
		final String pkgName = ApplicationControl.getInstance().getAppliction().getPackageName();
		final String topActivityClassName = getTopActivityName();
		// The top activity counts as the app's when its class name starts with the package name,
		// e.g. package com.a.b and class com.a.b.MainActivity. A null on either side gives false.
		return ( pkgName != null && topActivityClassName != null && topActivityClassName.startsWith(pkgName) );
	}

	/**
	 * 判断Activity是否处于最上面
	 *
	 * @param activity
	 * @return
	 */
	public static boolean isTopActivity( Activity activity )
	{
		// Compares full class names, so any instance of the same activity class counts as top.
		return getTopActivityName().equals(activity.getClass()
		                                       .getName());
	}

	/**
	 * 获取APP运行在前台的Activity的类名。
	 *
	 * @return
	 */
	public static String getTopActivityName()
	{
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) ApplicationControl.getInstance()
		                                                                      .getAppliction()
		                                                                      .getSystemService(
				                                                                      Context.ACTIVITY_SERVICE);
		// Only the first task is requested, and its top activity is taken as the front activity.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if( runningTaskInfos != null )
		{
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}
		return topActivityClassName;
	}

	/**
	 * 获取APP运行在前台的Activity的类。
	 *
	 * @return
	 */
	public static Class getTopActivityClass()
	{
		Class aClass = null;
		ActivityManager activityManager = (ActivityManager) ApplicationControl.getInstance()
		                                                                      .getAppliction()
		                                                                      .getSystemService(
				                                                                      Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if( runningTaskInfos != null )
		{
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			try
			{
				// The class is loaded through this class's loader; a name that loader cannot find
				// is logged and null is returned.
				aClass = Class.forName(topActivity.getClassName());
			} catch( ClassNotFoundException e )
			{
				e.printStackTrace();
			}
		}
		return aClass;
	}

	/**
	 * 获取包信息
	 *
	 * @return
	 */
	public static PackageInfo getPackageInfo()
	{
		PackageInfo packageInfo = null;
		try
		{
			// GET_ACTIVITIES fills packageInfo.activities as well as the basic fields. Null is
			// returned when the package name is not found.
			packageInfo = ApplicationControl.getInstance().getAppliction().getPackageManager()
			                                .getPackageInfo(
					                                ApplicationControl.getInstance().getAppliction().getPackageName(),
                            PackageManager.GET_ACTIVITIES
                    );
		} catch( PackageManager.NameNotFoundException e )
		{
			e.printStackTrace();
		}
		return packageInfo;
	}

}
