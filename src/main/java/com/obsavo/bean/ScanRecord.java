/*
 * Pairs a time string with a raw List of entries, stored by reference.
 */
package com.obsavo.bean;

import java.util.List;

/**
 * 浏览记录
 *
 */
public class ScanRecord {
	public String time;
	/**
	 * A raw List, so the element type is unchecked and each element must be cast when read.
	 */
	public List loves;
	public ScanRecord(String time, List loves) {
		super();
		this.time = time;
		this.loves = loves;
	}
	public ScanRecord() {
		super();
	}
	
}
