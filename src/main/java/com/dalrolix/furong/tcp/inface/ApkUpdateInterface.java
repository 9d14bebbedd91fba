/*
 * Callbacks: error by message type, or success with force flag and URL.
 */
package com.dalrolix.furong.tcp.inface;

public interface ApkUpdateInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, int force, String strUrl);
}
