/*
 * Wraps android.util.Log at the info, debug, warning and error levels. Each message is tagged with
 * a class's simple name, a given tag, or one fixed default tag. Every call passes through the
 * ISLOG switch.
 */
package com.dalrolix.furong.utils;

import android.util.Log;

public class LogUtils
{
	/**
	 * 用户控制是否需要日志输出。
	 * <p/>
	 * 正式版本的，请将ISLOG变量赋为false,否则请将ISLOG的值赋为true
	 */
	private static final boolean ISLOG = true;

	/**
	 * msg must not be null, because its toString supplies the logged text.
	 */
	public static void i( Class<?> clazz, Object msg )
	{
		if( ISLOG )
			Log.i(clazz.getSimpleName(), msg.toString());
	}

	public static void i( String tag, Object msg )
	{
		if( ISLOG )
			Log.i(tag, msg.toString());
	}

	public static void i( Object msg )
	{
		if( ISLOG )
			Log.i("com.dalrolix.furong.lingshui", msg.toString());
	}

	public static void d( Class<?> clazz, Object msg )
	{
		if( ISLOG )
			Log.d(clazz.getSimpleName(), msg.toString());
	}

	public static void d( String tag, Object msg )
	{
		if( ISLOG )
			Log.d(tag, msg.toString());
	}

	public static void d( Object msg )
	{
		if( ISLOG )
			Log.d("com.dalrolix.furong.lingshui", msg.toString());
	}

	public static void w( Class<?> clazz, Object msg )
	{
		if( ISLOG )
			Log.w(clazz.getSimpleName(), msg.toString());
	}

	public static void w( String tag, Object msg )
	{
		if( ISLOG )
			Log.w(tag, msg.toString());
	}

	public static void w( Object msg )
	{
		if( ISLOG )
			Log.w("com.dalrolix.furong.lingshui", msg.toString());
	}

	public static void e( Class<?> clazz, Object msg )
	{
		if( ISLOG )
			Log.e(clazz.getSimpleName(), msg.toString());
	}

	public static void e( String tag, Object msg )
	{
		if( ISLOG )
			Log.e(tag, msg.toString());
	}

	public static void e( Object msg )
	{
		if( ISLOG )
			Log.e("com.dalrolix.furong.lingshui", msg.toString());
	}
}
