/*
 * Wraps a ShopCar with a check flag, an id and a number string; it is Serializable only because
 * ShopCar is too.
 */
package com.obsavo.bean;

import java.io.Serializable;

public class ShopCar1  implements Serializable{
	/**
	 * Neither constructor sets this, so it starts false.
	 */
	public boolean check;
	public ShopCar shopCar;
	public String id;
	public String number;
	public ShopCar1(ShopCar shopCar,String id,String number) {
		super();
		this.shopCar = shopCar;
		this.id = id;
		this.number = number;
	}
	public ShopCar1() {
		super();
	}
}
