/*
 * Screen for both registration and password reset, chosen by the "tag" extra. The user enters a
 * phone number and asks for an SMS code, which disables the verify button while CountdownHandler
 * counts down, then submits phone, code and password to the matching endpoint. updateSubmitState
 * keeps both buttons in step with the inputs and the countdown; AgreeCheckListener calls it on
 * each check change. countdownHandler is static, recreated in each onCreate and drained in
 * onDestroy.
 */
package com.obsavo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private String titleText;
	private String tag;
	private TextView titleView;
	TextView verifyButton;
	private EditText phoneInput, codeInput, pwdInput;
	private Button submitButton;

	private CheckBox agreeBox;
	/**
	 * Code and phone as captured on submit, untrimmed; register and resetPassword send these
	 * values, not the live field text.
	 */
	String smsCode;
	private boolean codeSent = false, submitting = false;
	String mobile;
	/**
	 * Seconds left in the code countdown, written by CountdownHandler; a value of 0 lets
	 * updateSubmitState enable the verify button.
	 */
	int countdown;

	/**
	 * Static so other classes can post countdown ticks; CountdownHandler also reposts through it.
	 */
	public static Handler countdownHandler;

	private void sendSmsCode(String phone) {
		// Drops any pending tick so an older countdown cannot change the button during this
		// request.
		countdownHandler.removeMessages(0);
		ApiHelper.showLoading(this, "获取验证码中", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("mobile", phone);
		params.addHeader("Accept","application/json");
		ApiHelper.get(params,
				"/v1/passport/sms", new SendCodeCallBack(this));
	}

	private void sendFindPwdSms(String phone) {
		countdownHandler.removeMessages(0);
		ApiHelper.showLoading(this, "获取验证码中", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("mobile", phone);
		params.addHeader("Accept","application/json");
		ApiHelper.get(params, "/v1/passport/findpwdsms",
				new ResendCodeCallBack(this));
	}

	private void initViews() {
		tag = getIntent().getStringExtra("tag");
		titleView = (TextView) findViewById(R.id.title);
		submitButton = (Button) findViewById(R.id.btn_login);
		// "2".endsWith(tag) holds for the tag "2" sent by the forgot-password button, giving reset
		// mode; tag "1" gives register mode. onClick uses the same test.
		if ("2".endsWith(tag)) {
			titleText = "忘记密码";
			submitButton.setText("提交");
		} else {
			titleText = "立即注册";
			submitButton.setText("注册");
		}
		titleView.setText(titleText);
		verifyButton = (TextView) findViewById(R.id.btn_verification);
		verifyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.phone);
		phoneInput.addTextChangedListener(new InputWatcher(this));
		codeInput = (EditText) findViewById(R.id.code);
		pwdInput = (EditText) findViewById(R.id.pwd);
		codeInput.addTextChangedListener(new InputWatcher(this));
		pwdInput.addTextChangedListener(new InputWatcher(this));
		agreeBox = (CheckBox) findViewById(R.id.isagree);
		agreeBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		findViewById(R.id.agrement).setOnClickListener(this);
		findViewById(R.id.ys).setOnClickListener(this);
	}

	final void updateSubmitState() {
		// Each flag is 1 when its field is non-empty. The verify button needs only the phone and a
		// zero countdown, while submit needs all three fields.
		final int phoneOK = phoneInput.getText().length() > 0 ? 1 : 0;
		final int codeOK = codeInput.getText().length() > 0 ? 1 : 0;
		final int pwdOK = pwdInput.getText().length() > 0 ? 1 : 0;
		if (phoneOK != 0) {
			if (countdown == 0)
				enableVerifyButton();
			else
				disableVerifyButton();
		} else {
			disableVerifyButton();
		}
		// The bitwise AND of 0/1 values is nonzero only when all three are 1; the agree box's
		// checked state is not read here.
		if ((phoneOK & codeOK & pwdOK) != 0) {
			submitButton.setTextColor(0xffffffff);
			submitButton.setEnabled(true);
		} else {
			submitButton.setTextColor(0xff666666);
			submitButton.setEnabled(false);
		}
	}

	private void resetPassword() {

		// The trimmed password must be at least 6 characters.
		String password = pwdInput.getText().toString().trim();
		if (password.length() < 6) {
			ApiHelper.showToast(this, "密码最少6位");

		} else {
			ApiHelper.showLoading(this, "正在修改密码", false);
			RequestParams params = new RequestParams();
			// Reset sends phone and code as query parameters; the new password is handed to
			// SetPasswordCallBack rather than added to this request.
			params.addQueryStringParameter("mobile", mobile);
			params.addQueryStringParameter("code", smsCode);
			params.addQueryStringParameter("key", "YOUR_API_KEY");
			ApiHelper.get(params, "/v1/passport/findpwd",
					new SetPasswordCallBack(this, password));
		}

	}

	private void register() {
		String password = pwdInput.getText().toString().trim();
		// Same trimmed 6-character minimum as reset and login; for example, "12345" shows the
		// toast and sends nothing.
		if (password.length() < 6) {
			ApiHelper.showToast(this, "密码最少6位");
		} else {
			ApiHelper.showLoading(this, "正在注册..", false);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("key", "YOUR_API_KEY");
			// Unlike reset, registration posts phone, code and password in the body.
			params.addBodyParameter("mobile", mobile);
			params.addBodyParameter("code", smsCode);
			params.addBodyParameter("password", password);
			params.addHeader("Accept","application/json");
			ApiHelper.post(params, "/v1/passport/register",
					new RegisterCallBack(this));
		}
	}

	public void enableVerifyButton() {
		verifyButton.setClickable(true);
		verifyButton.setTextColor(0xff90b638);
	}

	public void disableVerifyButton() {
		verifyButton.setClickable(false);
		verifyButton.setTextColor(0xffcecece);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			final String phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ApiHelper.showToast(this, "手机号不能为空");
				return;
			}
			// Disabled before the request so repeated taps send no further SMS requests.
			disableVerifyButton();
			ApiHelper.hideKeyboard(getApplicationContext(), verifyButton);
			if ("2".endsWith(tag)) {
				sendFindPwdSms(phone);
			} else {
				sendSmsCode(phone);
			}

			break;

		case R.id.btn_login:
			// Captured here, untrimmed, for register or resetPassword to send.
			mobile = phoneInput.getText().toString();
			smsCode = codeInput.getText().toString();
			if ("2".endsWith(tag)) {
				resetPassword();
			} else {
				register();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		MyApplication.getInstance().addActivity(this);
		// Created before initViews and super.onCreate, so the handler exists before any listener
		// fires. Adding the activity here and again in BaseActivity.onCreate lists it twice, and
		// removeActivity clears both entries.
		countdownHandler = new CountdownHandler(this);
		initViews();
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		// Pending ticks are dropped so none reaches the views of a destroyed screen.
		countdownHandler.removeMessages(0);
		super.onDestroy();
	}

}
