/*
 * Login screen. LoginClickListener validates the phone and password and calls login, which posts
 * them to the login endpoint and hands the reply to LoginCallback. The register and
 * forgot-password buttons both open RegisterActivity, told apart by the "tag" extra.
 */
package com.obsavo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneInput, passwordInput;
	private Button loginButton, registerButton, forgetPwdButton;

	/**
	 * Takes the password first and the phone second; they are sent as the body fields password and
	 * username, with key as a query parameter.
	 */
	final void login(final String password, final String username) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");

		ApiHelper.post(params, "/v1/passport/login",
				new LoginCallback(this));
	}

	private void initViews() {
		registerButton = (Button) findViewById(R.id.btn_regiest);
		forgetPwdButton = (Button) findViewById(R.id.btn_forget_pwd);
		registerButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.btn_login);
		// The login button has its own listener, so onClick below only handles the register and
		// forgot-password buttons.
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regiest:
			// Tag "1" selects RegisterActivity's register mode, and tag "2" below selects its
			// password-reset mode.
			startActivity(new Intent(this, RegisterActivity.class).putExtra(
					"tag", "1"));
			break;

		case R.id.btn_forget_pwd:
			startActivity(new Intent(this, RegisterActivity.class).putExtra(
					"tag", "2"));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and views are set up before super.onCreate, so they already exist when
		// BaseActivity registers the activity and its receiver.
		setContentView(R.layout.activity_login);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
