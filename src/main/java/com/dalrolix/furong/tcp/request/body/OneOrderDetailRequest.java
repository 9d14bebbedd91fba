/*
 * Detail of one order: id, nested order id and status, complaint flag, car and comment.
 */
package com.dalrolix.furong.tcp.request.body;

public class OneOrderDetailRequest
{
	public String id; // 订单id
	public OneOrderRequest order; // 订单对象
	public int complain; // 是否已投诉
	public CarRequest car; // 车辆信息
	public GeekOrderCommentRequest geekOrderCommentEntity; // 评价信息
}
