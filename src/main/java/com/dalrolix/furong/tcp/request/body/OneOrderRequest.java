/*
 * Order id plus status, nested inside OneOrderDetailRequest.
 */
package com.dalrolix.furong.tcp.request.body;

public class OneOrderRequest
{
	public String id; // 订单id
	public int status; // 订单状态
}
