/*
 * Settings screen: shows the cached user's avatar and bound phone, refreshes user data from
 * /v1/user/view, and sends taps to the password, phone, avatar and logout actions. Changing the
 * avatar is a chain of activity results. The photo-source dialog starts the camera (request 1) or
 * the gallery (request 2). Either result starts a 1:1 crop (request 3) that writes to imageName
 * under /sdcard/lehuo/, and the crop result uploads that file through AvatarUploadCallBack.
 * imageName is shared state: it gets a new timestamp name when a source is picked and is read by
 * each later step.
 */
package com.obsavo.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.ConfirmDialog;

import java.io.File;

public class SettingActivity extends BaseActivity {
	/**
	 * Photo-source dialog, built anew on each ll_head tap and dismissed by AvatarUploadCallBack.
	 */
	Dialog dialog;
	public ConfirmDialog confirmDialog;
	ImageView headImage;
	TextView phoneText;
	User user;

	/**
	 * File name under /sdcard/lehuo/ shared by capture, crop output and upload; null until a photo
	 * source is chosen.
	 */
	private String imageName;

	/**
	 * Asks a crop activity to cut a square of expectImageSize pixels from uri and save it as a PNG
	 * in the imageName file instead of returning the bitmap; its result arrives as request 3.
	 */
	private void startCrop(Uri uri, int expectImageSize) {
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", 1); // 输出图片的比例(宽高比为1:1的图)
		i.putExtra("aspectY", 1);
		// 分辨率
		i.putExtra("outputX", expectImageSize);// 输出图片的大小
		i.putExtra("outputY", expectImageSize);
		i.putExtra("return-data", false);
		i.putExtra("output",
				Uri.fromFile(new File("/sdcard/lehuo/", imageName)));
		i.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		i.putExtra("noFaceDetection", true);
		startActivityForResult(i, 3);
	}

	/**
	 * Uploads only when /sdcard/lehuo/path exists; otherwise no request is made and no loading
	 * indicator appears. The only caller passes imageName, so path and the body file are the same.
	 */
	private void uploadAvatar(String path) {
		RequestParams params = new RequestParams();
		File file = new File("/sdcard/lehuo/"+path);
		if (file.exists()) {
			params.addBodyParameter("avatar",
					new File("/sdcard/lehuo/", imageName));
			params.addQueryStringParameter("key",
					"YOUR_API_KEY");
			params.addQueryStringParameter("access_token",
					ApiHelper.getPrefString(this, "access_token"));
			ApiHelper.showLoading(this, "正在上传", false);
			ApiHelper.post(params, "/v1/user/avatar",
					new AvatarUploadCallBack(this));
		}
	}

	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(params, "/v1/user/view", new UserInfoCallback(this));
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("设置");
		findViewById(R.id.ll_changepwd).setOnClickListener(this);
		findViewById(R.id.ll_changename).setOnClickListener(this);
		findViewById(R.id.ll_head).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
		findViewById(R.id.ll_sj).setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.head);
		phoneText = (TextView) findViewById(R.id.bd_phone);
		// When loadUser returned null, the avatar and phone views are left as the layout defines
		// them.
		if(user != null){
			if(user.avatar != null){
				MyApplication.bitmapUtils.display(headImage, user.avatar);
			}
			if(user.security_mobile != null){
				phoneText.setText(user.security_mobile);
			}else{
				phoneText.setText("未绑定");
			}
		}
	}

	
	
	/**
	 * Reuses the single confirmDialog created in onCreate and attaches a new LogoutClickListener
	 * on each call.
	 */
	public void showLogoutDialog(Context context,String message, String confirmText, String cancelText) {
		confirmDialog.setMessage(message);
		confirmDialog.setConfirmText(confirmText);
		confirmDialog.setCancelText(cancelText);
		confirmDialog.setOnConfirmListener(new LogoutClickListener(this,context));
		confirmDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and super is called only for RESULT_OK.
		if (resultCode == RESULT_OK) {
			Uri uri;
			switch (requestCode) {

			case 1: // 拍照后返回的数据
				// The camera wrote to the file named in the capture intent, so that same file is
				// cropped to 480x480.
				uri = Uri.fromFile(new File("/sdcard/lehuo/", imageName));
				startCrop(uri, 480);
				break;
			case 2: // 选择相册返回的数据
				// The gallery returns the picked image's uri in data; here imageName only names
				// the crop output.
				if (data != null) {
					uri = data.getData();
					startCrop(uri, 480);
				}
				break;

			case 3:
				// Request 3 means the crop has written imageName, which is now uploaded.
				uploadAvatar(imageName);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_changepwd:
			startActivity(new Intent(this, ChangePwdActivity.class));
			break;
		case R.id.exit:
			showLogoutDialog(this, "您确定要注销吗？", "确定", "取消");
			break;

		case R.id.ll_head:

			// A new dialog is built on each tap, and its two rows send their clicks back to this
			// onClick.
			dialog = new Dialog(this, R.style.DialogStyle);
			View view = LayoutInflater.from(this).inflate(
					R.layout.custom_alert, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			View ll_xiangce = view
					.findViewById(R.id.ll_xiangce);
			View ll_pz = view.findViewById(R.id.ll_pz);
			ll_xiangce.setOnClickListener(this);
			ll_pz.setOnClickListener(this);
			dialog.show();

			break;
		case R.id.ll_xiangce:
			// A fresh timestamp name for each pick gives each crop output its own file.
			imageName = ApiHelper.getTimeStamp() + ".png";
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, 2);
			break;
		case R.id.ll_pz:
			// 调用照相机
			imageName = ApiHelper.getTimeStamp() + ".png";
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File("/sdcard/lehuo/", imageName)));
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_sj:
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount);
		confirmDialog = new ConfirmDialog(this);
		// The cached user for the stored user_id fills the views before loadUserInfo's reply
		// arrives, so it must be set before initViews runs.
		user = ApiHelper.loadUser(this,
				ApiHelper.getPrefString(this, "user_id"));

		initViews();
		loadUserInfo();
	}

}
