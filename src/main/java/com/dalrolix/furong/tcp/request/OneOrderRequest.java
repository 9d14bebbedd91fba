/*
 * Reply that adds one order's detail to the code and message from Request.
 */
package com.dalrolix.furong.tcp.request;

import com.dalrolix.furong.tcp.request.body.OneOrderDetailRequest;

/** 一个订单 */
public class OneOrderRequest extends Request
{

	private OneOrderDetailRequest detail;

	public OneOrderDetailRequest getDetail()
	{
		return detail;
	}

}
