/*
 * Holds the same nine public strings that Communition has, without its Attach; with no
 * constructor, each field starts null.
 */
package com.obsavo.bean;

public class DataPoint {
	public String merchant_id;
	public String merchant_attach_id;
	public String merchant_name;
	public String name;
	public String prov_name;
	public String city_name;
	public String area_name;
	public String address;
	public String phone;
}
