/*
 * Holds one merchant location record as nine public strings plus a nested Attach object, filled
 * either all at once or field by field.
 */
package com.obsavo.bean;

public class Communition {
	public String merchant_id;
	public String merchant_attach_id;
	public String merchant_name;
	public String name;
	public String prov_name;
	public String city_name;
	public String area_name;
	public String address;
	public String phone;
	/**
	 * Holds a reference, not a copy, so changes made later to the passed Attach show through here;
	 * it stays null after the no-argument constructor.
	 */
	public Attach attach;
	public Communition(){
		
	}
	/**
	 * Assigns each argument to the same-named field; the first nine parameters are all strings, so
	 * callers must keep this exact order, since a swap still compiles.
	 */
	public Communition(String merchant_id, String merchant_attach_id,
			String merchant_name, String name, String prov_name,
			String city_name, String area_name, String address, String phone,
			Attach attach) {
		super();
		this.merchant_id = merchant_id;
		this.merchant_attach_id = merchant_attach_id;
		this.merchant_name = merchant_name;
		this.name = name;
		this.prov_name = prov_name;
		this.city_name = city_name;
		this.area_name = area_name;
		this.address = address;
		this.phone = phone;
		this.attach = attach;
	}
	
}
