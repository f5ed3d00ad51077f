package com.obsavo.bean;

/**
 * Plain holder of ad fields; all five are public strings and stay null until assigned.
 */
public class Ada {
	public String ad_http_url;
	public String ad_picture_url;
	public String ad_title;
	public String adtype;
	public String thirdid;
	public Ada(String ad_http_url, String ad_picture_url, String ad_title,
			String adtype, String thirdid) {
		// the arguments are not stored
	}
	public Ada() {
	}
	
}
