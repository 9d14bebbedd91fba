/*
 * Callbacks: error by message type, or success with a result string.
 */
package com.dalrolix.furong.tcp.inface;

public interface HomePersonalInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, String result);
}
