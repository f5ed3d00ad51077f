// Stand-in for xUtils 2's DbException (not served by any registry here): the checked exception
// thrown by DbUtils.findFirst and DbUtils.saveOrUpdate.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
