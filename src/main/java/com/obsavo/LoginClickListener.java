/*
 * Validates the login form and, only when every check passes, shows a loading dialog and starts
 * the request.
 */
package com.obsavo;

import android.text.TextUtils;
import android.view.View;

import com.obsavo.util.ApiHelper;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginClickListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onClick(View v) {
		String password = loginActivity.passwordInput.getText().toString()
				.trim();
		String phone = loginActivity.phoneInput.getText().toString().trim();
		// Checks run in order and stop at the first failure: empty phone, empty password, then a
		// trimmed password under 6 characters. For example, " ab12c " trims to 5 characters and is
		// rejected.
		if (TextUtils.isEmpty(phone)) {
			ApiHelper.showToast(loginActivity, "请输入手机号");
		} else if (TextUtils.isEmpty(password)) {
			ApiHelper.showToast(loginActivity, "请输入密码");
		} else if (password.length() < 6) {
			ApiHelper.showToast(loginActivity, "密码最少6位");
		} else {
			ApiHelper.showLoading(loginActivity, "正在登录", false);
			loginActivity.login(password, phone);
		}
	}
}
