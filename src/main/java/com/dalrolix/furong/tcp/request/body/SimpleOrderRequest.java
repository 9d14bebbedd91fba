package com.dalrolix.furong.tcp.request.body;

/**
 * One order list row. createtime is kept as a plain string.
 */
public class SimpleOrderRequest
{
	public String id; // 订单id
	public String startname; // 起点位置名称
	public String endname; // 目标位置名称
	public int status; // 当前预约状态
	public String createtime; // 创建时间
	public String orderid; // 订单编号
}
