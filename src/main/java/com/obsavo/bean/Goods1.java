/*
 * Serializable holder for a goods record: eleven public strings for ids, text, prices and counts,
 * and three string arrays of image entries.
 */
package com.obsavo.bean;

import java.io.Serializable;

/**
 * Serializable only as far as its contents are; strings and string arrays both serialize, and with
 * no serialVersionUID, changing the fields breaks older serialized forms.
 */
public class Goods1 implements Serializable{
	public String goods_id;
	public String goods_name;
	public String goods_ad;
	public String goods_ad_style;
	public String cat_id;
	public String supplier_id;
	public String brand_id;
	/**
	 * The three array fields keep the caller's arrays, not copies, so edits on either side are
	 * shared, and any of them may be null.
	 */
	public String[] original_img;
	public String[] goods_thumb;
	public String[]  goods_img;
	/**
	 * Prices, stock and sales counts are strings, so callers parse them before comparing or
	 * summing.
	 */
	public String market_price;
	public String shop_price;
	public String  repertory_number;
	public String sell_total;
	/**
	 * Assigns the fourteen arguments to the same-named fields in order; the three arrays sit
	 * between brand_id and market_price.
	 */
	public Goods1(String goods_id, String goods_name, String goods_ad,
			String goods_ad_style, String cat_id, String supplier_id,
			String brand_id, String[] original_img, String[] goods_thumb,
			String[] goods_img, String market_price, String shop_price,
			String repertory_number, String sell_total) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_ad = goods_ad;
		this.goods_ad_style = goods_ad_style;
		this.cat_id = cat_id;
		this.supplier_id = supplier_id;
		this.brand_id = brand_id;
		this.original_img = original_img;
		this.goods_thumb = goods_thumb;
		this.goods_img = goods_img;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.repertory_number = repertory_number;
		this.sell_total = sell_total;
	}
	/**
	 * Leaves every field, arrays included, null.
	 */
	public Goods1() {
		super();
	}
	
}
