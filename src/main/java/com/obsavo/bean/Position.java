/*
 * Holds one position sample, with ids and time as strings and coordinates as boxed Doubles.
 */
package com.obsavo.bean;

public class Position {
	public String id;
	public String car_id;
	/**
	 * Boxed Double fields are null until set, and unboxing a null lng or lat throws
	 * NullPointerException.
	 */
	public Double lng;
	public Double lat;
	public String add_time;
	public Position(String id, String car_id, Double lng,
			Double lat, String add_time) {
		super();
		this.id = id;
		this.car_id = car_id;
		this.lng = lng;
		this.lat = lat;
		this.add_time = add_time;
	}
	public Position() {
		super();
	}
	
}
