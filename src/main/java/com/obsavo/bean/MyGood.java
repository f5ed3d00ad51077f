/*
 * Groups a type string with a raw List of goods; the list is stored by reference, not copied.
 */
package com.obsavo.bean;

import java.util.List;

public class MyGood {
	/**
	 * 商标
	 */
	public String type;
	/**
	 * 商标对应的商品集合
	 */
	public List goodsList;
	/**
	 * The raw List leaves element types unchecked, so readers must cast each element.
	 */
	public MyGood( String type, List goodsList) {
		super();
		this.type = type;
		this.goodsList = goodsList;
	}
	public MyGood() {
		super();
	}
	
}
