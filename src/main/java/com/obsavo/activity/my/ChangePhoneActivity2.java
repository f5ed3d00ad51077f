/*
 * Second step of changing the bound phone: binding a new number. The user types the new number and
 * requests an SMS code for it, then submits the code. The code and that number go in a PUT to the
 * mobile endpoint, handled by BindPhoneCallback. onCreate loads the cached user for the avatar and
 * stores a ChangePhone2CountdownHandler in the static handler field. onDestroy clears that
 * handler's queued message 0.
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
 * 修改绑定手机(绑定新的手机)
 */
public class ChangePhoneActivity2 extends BaseActivity {
	private ImageView avatarView;
	int pendingSeconds;

	TextView getCodeView;
	private User user;
	private TextView oldPhoneView;
	private EditText newPhoneInput;
	private TextView buttonView;

	/**
	 * Captured only when a code is requested. Submit sends this value, not the field's current
	 * text, and it is still null if no code was requested.
	 */
	private String newPhone;
	private String verifyCode;

	private void requestSmsCode(String mobile) {
		// Any queued message with what 0 is dropped before a new request starts.
		handler.removeMessages(0);
		ApiHelper.showLoading(this, "获取验证码中", false);
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addQueryStringParameter("access_token", ApiHelper.getPrefString(this, "access_token"));
		// The new number goes in the query, so the code is sent to that number.
		rp.addQueryStringParameter("mobile",mobile);
		rp.addHeader("Accept", "application/json");
		ApiHelper.get(rp, "/v1/user/sms", new SendBindCodeCallback(this));
	}

	public static Handler handler;

	private void initViews(){
		getCodeView = (TextView) findViewById(R.id.getversion);
		getCodeView.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("绑定手机");
		avatarView = (ImageView) findViewById(R.id.head);
		oldPhoneView = (TextView) findViewById(R.id.oldphone);
		newPhoneInput = (EditText) findViewById(R.id.newphone);
		buttonView = (TextView) findViewById(R.id.button);
		findViewById(R.id.button).setOnClickListener(this);
		if(user!=null){
			if(user.avatar!=null){
				MyApplication.bitmapUtils.display(avatarView, user.avatar);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.getversion:
			newPhone = newPhoneInput.getText().toString().trim();
			// A blank number stops the request with a toast, and newPhone keeps the trimmed empty
			// text.
			if(TextUtils.isEmpty(newPhone)){
				ApiHelper.showToast(this, "请输入手机号");
			}else{
				requestSmsCode(newPhone);
			}
			break;
		case R.id.button:
			verifyCode = ((EditText) findViewById(R.id.code)).getText().toString().trim();
			if(TextUtils.isEmpty(verifyCode)){
				ApiHelper.showToast(this, "请输入验证码");
			}else{
				RequestParams rp = new RequestParams();
				rp.addQueryStringParameter("key", "YOUR_API_KEY");
				rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
				rp.addBodyParameter("code",verifyCode);
				// Example: request a code for one number, then edit the field to another and
				// submit. The first number is still sent here.
				rp.addBodyParameter("mobile",newPhone);
				rp.addHeader("Accept", "application/json");
				ApiHelper.put(rp, "/v1/user/mobile", new BindPhoneCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone2);
		user = ApiHelper.loadUser(this, ApiHelper.getPrefString(this,"user_id"));
		initViews();
		handler = new ChangePhone2CountdownHandler(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels pending what-0 messages so none reach the activity after it is destroyed.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
