/*
 * Callbacks: errors by result code or for an audio URL, or success with a TCP response or a URL
 * and text.
 */
package com.dalrolix.furong.tcp.inface;

import com.dalrolix.tcp.protocol.nano.Resp;

public interface TaxingWaitForArrivedInterface
{
	void onErrear(int msgResult);

	void onAudioErrea(String url);

	void onResponseSuccess(int msgResult, Resp.Response res);
	
	void onResponseSuccess(int msgResult, String url, String transformRes);
}
