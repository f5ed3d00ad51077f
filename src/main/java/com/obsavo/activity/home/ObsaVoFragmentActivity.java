/*
 * Hosts a single CommunityFragment. In onCreate it passes the fragment the argument "tag" set to
 * "1" and adds it to the fragment container; the activity has no other logic.
 */
package com.obsavo.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obsavo.R;
import com.obsavo.fragment.CommunityFragment;

public class ObsaVoFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_obsavo);
		CommunityFragment _topicFragment = new CommunityFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tag", "1");
		_topicFragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager(); 
		FragmentTransaction ft = fm.beginTransaction(); 
		ft.add(R.id.fragment_container, _topicFragment).show(_topicFragment).commit(); 

	}
}
