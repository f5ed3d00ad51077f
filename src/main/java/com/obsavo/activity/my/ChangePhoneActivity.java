/*
 * First step of changing the bound phone: proving control of the current number. onCreate loads
 * the cached user named by the "user_id" pref, shows the avatar and the current security mobile,
 * and stores a ChangePhoneCountdownHandler in the static handler field. onResume reloads the user
 * from the server every time the screen is shown. "Get code" requests an SMS without a mobile
 * parameter, and submit sends the entered code to the check-mobile endpoint.
 */
package com.obsavo.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

/**
 * 修改绑定手机
 */
public class ChangePhoneActivity extends BaseActivity {
	ImageView avatarView;
	int pendingSeconds;
	
	User user;
	TextView oldPhoneView;
	private TextView submitButton;
	TextView getCodeView;
	String verifyCode;
	private EditText newPhoneInput;

	private void initViews(){
		getCodeView = (TextView) findViewById(R.id.getversion);
		getCodeView.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("修改绑定手机");
		avatarView = (ImageView) findViewById(R.id.head);
		oldPhoneView = (TextView) findViewById(R.id.oldphone);
		newPhoneInput = (EditText) findViewById(R.id.newphone);
		submitButton = (TextView) findViewById(R.id.button);
		findViewById(R.id.button).setOnClickListener(this);
		if(user!=null){
			if(user.avatar!=null){
				MyApplication.bitmapUtils.display(avatarView, user.avatar);
			}
			if(user.security_mobile!=null){
				oldPhoneView.setText(user.security_mobile);
			}
		}
	}

	public static Handler handler;
	
	private void loadUser(){
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addQueryStringParameter("access_token", ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(rp, "/v1/user/view", new LoadUserCallback(this));
	}

	private void requestSmsCode(){
		// Any queued message with what 0 is dropped before a new code request starts, so only the
		// latest request's messages stay pending.
		handler.removeMessages(0);
		ApiHelper.showLoading(this, "获取验证码中", false);
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addQueryStringParameter("access_token", ApiHelper.getPrefString(this, "access_token"));
		rp.addHeader("Accept", "application/json");
		// Unlike the bind screen, no mobile parameter is sent, and the result is handled by
		// SendPhoneCodeCallback.
		ApiHelper.get(rp, "/v1/user/sms", new SendPhoneCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		   case R.id.getversion:
				requestSmsCode();
				break;
		   case R.id.button:
				// The code is read from the field at click time. An empty or whitespace-only entry
				// shows a toast and sends nothing.
				verifyCode = ((EditText) findViewById(R.id.code)).getText().toString().trim();
				if(TextUtils.isEmpty(verifyCode)){
					ApiHelper.showToast(this, "请输入验证码");
				}else{
					RequestParams rp = new RequestParams();
					rp.addQueryStringParameter("key", "YOUR_API_KEY");
					rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
					rp.addBodyParameter("code",verifyCode);
					ApiHelper.put(rp, "/v1/user/checkmobile", new VerifyOldPhoneCallback(this));
				}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		user = ApiHelper.loadUser(this,  ApiHelper.getPrefString(this,"user_id"));
		initViews();
		handler = new ChangePhoneCountdownHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the server copy of the
		// user is fetched each time the screen returns.
		loadUser();
	}

	@Override
	protected void onDestroy() {
		// Pending messages with what 0 are removed so the static handler does not deliver them
		// after this activity is gone.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
