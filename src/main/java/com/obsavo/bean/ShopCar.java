/*
 * Serializable holder for one shopping-cart entry: twelve public strings, including errmsg, which
 * sits alongside the goods fields.
 */
package com.obsavo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so a field change alters the derived one and earlier serialized
 * copies fail to load.
 */
public class ShopCar implements Serializable{
	public String id;
	public String goods_name;
	public String goods_id;
	public String goods_ad;
	public String type;
	public String img;
	public String homepageimg;
	public String val;
	public String price;
	public String si;
	public String errmsg;
	public String goods_img;
	/**
	 * Twelve string parameters in field order; unlike Goods there are no aloneprice, imgx or imgy
	 * parameters, and errmsg comes before goods_img.
	 */
	public ShopCar(String id, String goods_name, String goods_id,
			String goods_ad, String type, String img, String homepageimg,
			String val, String price, String si, String errmsg,
			String goods_img) {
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
		this.si = si;
		this.errmsg = errmsg;
		this.goods_img = goods_img;
	}
	public ShopCar() {
		super();
	}
	
}
