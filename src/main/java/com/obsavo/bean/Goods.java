/*
 * Holds one goods entry as fourteen public strings, set either by the full constructor or by
 * direct assignment after the no-argument one.
 */
package com.obsavo.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing fields makes earlier serialized forms unreadable.
 */
public class Goods implements Serializable{
	public String id;
	public String goods_name;
	public String goods_id;
	public String goods_ad;
	public String type;
	public String img;
	public String homepageimg;
	public String val;
	public String price;
	public String aloneprice;
	public String si;
	public String imgx;
	public String imgy;
	public String goods_img;
	/**
	 * All fourteen parameters are strings in field order, so call sites must follow this order
	 * exactly, because a swap still compiles.
	 */
	public Goods(String id, String goods_name, String goods_id,
			String goods_ad, String type, String img, String homepageimg,
			String val, String price, String aloneprice, String si,
			String imgx, String imgy, String goods_img) {
		super();
		this.id = id;
		this.goods_name = goods_name;
		this.goods_id = goods_id;
		this.goods_ad = goods_ad;
		this.type = type;
		this.img = img;
		this.homepageimg = homepageimg;
		this.val = val;
		this.price = price;
		this.aloneprice = aloneprice;
		this.si = si;
		this.imgx = imgx;
		this.imgy = imgy;
		this.goods_img = goods_img;
	}
	public Goods() {
		super();
	}
	
	
}
