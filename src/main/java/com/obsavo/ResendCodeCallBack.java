package com.obsavo;

/**
 * Answer to the password-reset SMS request; it is handled as the registration one is.
 */
class ResendCodeCallBack extends SendCodeCallBack {

	ResendCodeCallBack(RegisterActivity activity) {
		super(activity);
	}
}
