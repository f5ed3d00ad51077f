/*
 * Mutable holder for one attached location entry: seven public strings, with both coordinate pairs
 * and the distance kept as text rather than numbers.
 */
package com.obsavo.bean;

public class Attach {
	public String full_name;
	public String logo;
	public String xpoint;
	public String ypoint;
	public String logox;
	public String logoy;
	public String distance;
	/**
	 * Copies each argument into the field of the same name, in declared order, with no parsing or
	 * checks, so null or empty strings are stored as given.
	 */
	public Attach(String full_name, String logo, String xpoint, String ypoint,
			String logox, String logoy, String distance) {
		super();
		this.full_name = full_name;
		this.logo = logo;
		this.xpoint = xpoint;
		this.ypoint = ypoint;
		this.logox = logox;
		this.logoy = logoy;
		this.distance = distance;
	}
	public Attach() {
		super();
	}
	
}
