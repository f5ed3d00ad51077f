/*
 * Holds one goods line as nine public strings, with prices, total, number and integral all kept as
 * text.
 */
package com.obsavo.bean;

public class GoodInfo {
	public String goods_id;
	public String goods_name;
	public String market_price;
	public String shop_price;
	public String total_money;
	public String number;
	public String integral;
	public String is_comment;
	public String thumb_url;
	/**
	 * Stores each argument in the same-named field without parsing, so callers must convert prices
	 * and counts before any arithmetic, and a non-numeric value fails only at that point.
	 */
	public GoodInfo(String goods_id, String goods_name, String market_price,
			String shop_price, String total_money, String number,
			String integral, String is_comment, String thumb_url) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.total_money = total_money;
		this.number = number;
		this.integral = integral;
		this.is_comment = is_comment;
		this.thumb_url = thumb_url;
	}
	/**
	 * Leaves all nine fields null, to be filled one by one.
	 */
	public GoodInfo() {
		super();
	}
	
}
