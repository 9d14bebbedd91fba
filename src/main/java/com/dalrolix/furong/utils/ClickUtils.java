/*
 * Flags a call as a double click when it comes within 250 ms of the last accepted click; flagged
 * calls leave the timestamp unchanged.
 */
package com.dalrolix.furong.utils;

public class ClickUtils
{
	private static long lastClick;

	public static boolean isDoubleClick()
	{
		if( System.currentTimeMillis() - lastClick < 250 )
		{
			return true;
		}
		lastClick = System.currentTimeMillis();
		return false;
	}
}
