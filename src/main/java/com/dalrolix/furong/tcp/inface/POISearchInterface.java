package com.dalrolix.furong.tcp.inface;

/**
 * Search callbacks. The result is a String with two int codes.
 */
public interface POISearchInterface
{
	void onErrear(int otherType);

	void onResponseSuccess(int otherType, int type, String result);
}
