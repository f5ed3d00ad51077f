/*
 * Password change form. onCreate loads the cached user for the avatar and wires the confirm
 * button. A tap does not submit directly: onClick sends a GET to the token endpoint with the
 * access token, and OldPasswordCallback handles the reply. submitPasswordChange is package-visible
 * and checks the three fields before sending a PUT to the change endpoint.
 */
package com.obsavo.activity.my;

import android.os.Bundle;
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
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {
	
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText sureNewPwdInput;
	private ImageView avatarView;
	private User user;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("修改密码");
		oldPwdInput = (EditText) findViewById(R.id.oldpwd);
		newPwdInput = (EditText) findViewById(R.id.newpwd);
		sureNewPwdInput = (EditText) findViewById(R.id.surenewpwd);
		avatarView = (ImageView) findViewById(R.id.head);
		findViewById(R.id.sure).setOnClickListener(this);
		if (user != null) {
			if (user.avatar != null) {
				MyApplication.bitmapUtils.display(avatarView, user.avatar);
			}
		}
	}

	/**
	 * Checks run in order: old, new and confirm must each be non-empty, then new must equal
	 * confirm. The first failure shows its toast and stops.
	 */
	final void submitPasswordChange(){
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();
		String sureNewPwd = sureNewPwdInput.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			ApiHelper.showToast(this, "请输入旧密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			ApiHelper.showToast(this, "请输入新密码");
		} else if (TextUtils.isEmpty(sureNewPwd)) {
			ApiHelper.showToast(this, "请输入确认密码");
		} else if (!newPwd.equals(sureNewPwd)) {
			ApiHelper.showToast(this, "两次密码不一致");
		} else {
			RequestParams rp = new RequestParams();
			rp.addQueryStringParameter("key", "YOUR_API_KEY");
			rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
			rp.addBodyParameter("password",oldPwd);
			// The confirm value is sent as the new password. After the equality check it matches
			// the new-password field.
			rp.addBodyParameter("newpassword",sureNewPwd);
			ApiHelper.put(rp, "/v1/user/change", new ChangePasswordCallback(this));
		}
	}
	
	/**
	 * The view id is not checked. Any click routed here, which in this class means only the
	 * confirm button, starts the token request.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addQueryStringParameter("access_token", ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(rp, "/v1/token/index", new OldPasswordCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		// The user must be loaded before initViews, which reads it to show the avatar.
		user = ApiHelper.loadUser(this, ApiHelper.getPrefString(this,"user_id"));
		initViews();
	}
}
