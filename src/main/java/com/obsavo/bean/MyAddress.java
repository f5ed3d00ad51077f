/*
 * Serializable holder for one delivery address: thirteen public strings covering ids, region
 * names, contact details and a default marker.
 */
package com.obsavo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one, and any change to the fields makes
 * earlier serialized copies unreadable.
 */
public class MyAddress implements Serializable{
	public String deliver_id;
	public String province_id;
	public String city_id;
	public String area_id;
	public String province_name;
	public String area_name;
	public String consignee;
	public String mobile;
	public String city_name;
	public String address;
	public String tel;
	public String zip_code;
	/**
	 * Kept as a string like the others, so any test of whether this address is the default
	 * compares text.
	 */
	public String default1;
	
	/**
	 * Parameters match the field order: the three region ids, then the province and area names,
	 * then consignee and mobile, with city_name placed after mobile rather than beside the other
	 * names.
	 */
	public MyAddress(String deliver_id, String province_id, String city_id,
			String area_id, String province_name, String area_name,
			String consignee, String mobile, String city_name,
			String address, String tel, String zip_code, String default1) {
		super();
		this.deliver_id = deliver_id;
		this.province_id = province_id;
		this.city_id = city_id;
		this.area_id = area_id;
		this.province_name = province_name;
		this.area_name = area_name;
		this.consignee = consignee;
		this.mobile = mobile;
		this.city_name = city_name;
		this.address = address;
		this.tel = tel;
		this.zip_code = zip_code;
		this.default1 = default1;
	}
	public MyAddress() {
		super();
	}
	
}
