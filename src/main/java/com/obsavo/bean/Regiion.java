/*
 * Holds a region's id, parent id and name, along with an Android ListView reference and a show
 * flag.
 */
package com.obsavo.bean;

import android.widget.ListView;

public class Regiion {
	public String region_id;
	public String parent_id;
	public String region_name;
	/**
	 * Neither constructor sets this, so it stays null until assigned directly.
	 */
	public ListView view;
	public boolean show;
	/**
	 * Sets everything except view; show is false when the no-argument constructor is used.
	 */
	public Regiion(String region_id, String parent_id, String region_name,
			boolean show) {
		super();
		this.region_id = region_id;
		this.parent_id = parent_id;
		this.region_name = region_name;
		this.show = show;
	}
	public Regiion() {
		super();
	}
	
}
