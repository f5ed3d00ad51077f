package com.obsavo.bean;

/**
 * Base of the beans stored with DbUtils: id is the row's key column.
 */
public class EntityBase {
	public int id;

	public EntityBase() {
		super();
	}
}
