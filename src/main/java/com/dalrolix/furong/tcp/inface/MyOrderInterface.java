/*
 * Callbacks: error by type, or success with text, optionally with a status.
 */
package com.dalrolix.furong.tcp.inface;

public interface MyOrderInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, int status, String result);

	void onResponseSuccess(int msgType, String result);
}
