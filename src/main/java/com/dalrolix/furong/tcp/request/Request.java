/*
 * Code and message of a reply; LoginActivity fills it from JSON via Gson and expects 200.
 */
package com.dalrolix.furong.tcp.request;

public class Request
{
	private int code;
	private String msg;

	public Request()
	{
	}

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

}
