/*
 * Field-only holder of six public strings; with no constructor declared, every field starts null
 * until assigned directly.
 */
package com.obsavo.bean;

public class AttachPoint {
	public String full_name;
	public String logo;
	public String xpoint;
	public String ypoint;
	public String description;
	public String brief;
}
