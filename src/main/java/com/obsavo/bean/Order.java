/*
 * Holds one order's money, type, label, id and time as strings, plus a raw List of line items kept
 * by reference.
 */
package com.obsavo.bean;

import java.util.List;

public class Order {
	public String total_money;
	public String type;
	public String label;
	public String order_id;
	public String add_time;
	/**
	 * A raw List, so the element type is unchecked and each element must be cast when read; it is
	 * null after the no-argument constructor.
	 */
	public List goodInfoList;
	public Order( String total_money, String type, String label,
			String order_id, String add_time, List goodInfoList) {
		super();
		this.total_money = total_money;
		this.type = type;
		this.label = label;
		this.order_id = order_id;
		this.add_time = add_time;
		this.goodInfoList = goodInfoList;
	}
	public Order() {
		super();
	}
	
}
