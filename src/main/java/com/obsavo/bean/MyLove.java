/*
 * Holds three display strings, image, name and price, set by the constructor or by direct field
 * access.
 */
package com.obsavo.bean;

public class MyLove {
	public String img;
	public String name;
	public String price;
	public MyLove( String img, String name, String price) {
		super();
		this.img = img;
		this.name = name;
		this.price = price;
	}
	public MyLove() {
		super();
	}
	
}
