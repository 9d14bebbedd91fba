/*
 * Implemented by LoginActivity to get HTTP results: success with text, or errors.
 */
package com.dalrolix.furong.tcp.inface;

public interface LoginInterface
{
	void onErrear(int msgType);

	void onResponseSuccess(int msgType, String result);
}
