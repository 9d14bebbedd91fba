/*
 * Reply that adds a list of simple orders to Request's code and message.
 */
package com.dalrolix.furong.tcp.request;

import com.dalrolix.furong.tcp.request.body.SimpleOrderRequest;

import java.util.List;

public class OrderRequest extends Request
{
	private List<SimpleOrderRequest> orders;

	public List<SimpleOrderRequest> getOrders()
	{
		return orders;
	}

}
