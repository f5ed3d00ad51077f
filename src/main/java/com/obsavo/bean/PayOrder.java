/*
 * Holds a payment's id, order number and two money amounts, all as public strings.
 */
package com.obsavo.bean;

public class PayOrder {
	public String id;
	public String orderSn;
	public String total_money;
	public String pay_money;
	/**
	 * Takes the total first and the paid amount second; both are strings, so swapping them
	 * compiles silently.
	 */
	public PayOrder(String id, String orderSn, String total_money, String pay_money) {
		super();
		this.id = id;
		this.orderSn = orderSn;
		this.total_money = total_money;
		this.pay_money = pay_money;
	}
	public PayOrder() {
		super();
	}
}
