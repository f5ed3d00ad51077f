/*
 * Shows the user's profile page. On create it inflates the layout, wires six rows to itself, and
 * loads the stored user for the user_id kept in preferences. Each resume fetches fresh user info
 * through UserInfoCallBack, and the token is refreshed only on the first resume. A tap on any row
 * first sends a token check through TokenCheckCallBack, which opens the row's screen or the login
 * screen, so navigation waits on that request.
 */
package com.obsavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.R;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

public class MyFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	ImageView avatarView;
	TextView userNameView;
	private String userId;
	User user;
	/**
	 * Read and cleared by UserInfoCallBack as well as by onResume.
	 */
	boolean firstResume = true;// 是否第一次打开界面

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		initViews();
		userId = ApiHelper.getPrefString(getActivity(), "user_id");
		// This stored copy can be replaced later by UserInfoCallBack with the server's reply.
		user = ApiHelper.loadUser(getActivity(), userId);
		return rootView;
	}

	private void initViews() {
		rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
		rootView.findViewById(R.id.ll_order).setOnClickListener(this);
		rootView.findViewById(R.id.ll_yhq).setOnClickListener(this);
		rootView.findViewById(R.id.ll_address).setOnClickListener(this);
		rootView.findViewById(R.id.ll_sh).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mytuan).setOnClickListener(this);

		avatarView = (ImageView) rootView.findViewById(R.id.head);
		userNameView = (TextView) rootView.findViewById(R.id.user_name);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(firstResume){
			// Runs before loadUserInfo on the first resume only; later resumes send whatever
			// access_token preferences hold.
			ApiHelper.refreshToken(getActivity());
			firstResume = false;
		}
		loadUserInfo();
	}

	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(getActivity(), "access_token"));
		ApiHelper.get(params, "/v1/user/view", new UserInfoCallBack(this));
	}

	@Override
	public void onClick(final View v) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(getActivity(), "access_token"));
		// The tapped view travels with the callback, which picks the target screen from its id
		// once the check succeeds.
		ApiHelper.get(params, "/v1/token/index", new TokenCheckCallBack(this,v));
	}

}
