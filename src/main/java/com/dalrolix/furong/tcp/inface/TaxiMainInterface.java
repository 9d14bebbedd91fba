/*
 * Callbacks: error by result code, or success carrying a full TCP response.
 */
package com.dalrolix.furong.tcp.inface;

import com.dalrolix.tcp.protocol.nano.Resp;

public interface TaxiMainInterface
{
	void onErrear(int msgResult);

	void onResponseSuccess(int msgResult, Resp.Response result);
}
