package com.obsavo.bean;

/**
 * Plain holder of ad fields; all five are public strings, set by the five-argument constructor.
 */
public class Ada {
	public String ad_http_url;
	public String ad_picture_url;
	public String ad_title;
	public String adtype;
	public String thirdid;
	public Ada(String ad_http_url, String ad_picture_url, String ad_title,
			String adtype, String thirdid) {
		this.ad_http_url = ad_http_url;
		this.ad_picture_url = ad_picture_url;
		this.ad_title = ad_title;
		this.adtype = adtype;
		this.thirdid = thirdid;
	}
	public Ada() {
	}
	
}
