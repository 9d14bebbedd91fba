/*
 * Callbacks: error by result code, or success with evaluate value and content.
 */
package com.dalrolix.furong.tcp.inface;

public interface TaxiEndedInterface
{
	void onErrear(int msgResult);

	void onResponseSuccess(int msgResult, float evaluate, String content);
}
