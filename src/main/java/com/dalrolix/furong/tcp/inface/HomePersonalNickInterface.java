/*
 * Same shape as HomePersonalInterface: error by type, or success with text.
 */
package com.dalrolix.furong.tcp.inface;

public interface HomePersonalNickInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, String result);
}
