package com.obsavo.util;

/**
 * Reads a raw payment result of the form resultStatus={9000};memo={...};result={...}. Only the
 * status is kept; it stays null when the string has none.
 */
public class PayResult {

	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String field : rawResult.split(";")) {
			if (field.startsWith("resultStatus=")) {
				resultStatus = valueOf(field, "resultStatus=");
			}
		}
	}

	/** The text between "key={" and the last "}". */
	private static String valueOf(String field, String key) {
		String value = field.substring(key.length());
		if (value.startsWith("{")) {
			value = value.substring(1);
		}
		if (value.endsWith("}")) {
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}
}
