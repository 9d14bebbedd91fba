/*
 * Callbacks: error by type, or success with a type and result text.
 */
package com.dalrolix.furong.tcp.inface;

public interface POISearchInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, int type, String result);
}
