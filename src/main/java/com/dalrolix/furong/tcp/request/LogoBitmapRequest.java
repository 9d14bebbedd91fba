/*
 * Reply holding the code and message from Request plus a head image URL.
 */
package com.dalrolix.furong.tcp.request;

public class LogoBitmapRequest extends Request
{

	private String headUrl;

	public String getHeadUrl()
	{
		return headUrl;
	}
}
