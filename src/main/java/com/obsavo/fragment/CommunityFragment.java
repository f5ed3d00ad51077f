/*
 * Hosts a screen with a back button, a title and a radio group, and places a ServiceFragment child
 * into fragment_container when its view is created. A MapFragment is built alongside it, and both
 * are kept in an array with an index that starts at 0, the position of the service child. A city
 * picked in a launched activity reaches the service child through onActivityResult. The stored
 * city is read from preferences each time the view is made.
 */
package com.obsavo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsavo.R;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment {
	private String tag;
	private View rootView;
	int index;
	Fragment[] fragments;
	private ServiceFragment serviceFragment;
	private int page = 1;
	private String sortType = "2";
	private String city;
	int pageIndex;
	private List dataList;
	Activity activity;

	private void initViews() {
		// The back button shows only when the arguments supplied a non-null tag, which
		// onCreateView reads before calling here.
		if (tag != null) {
			rootView.findViewById(R.id.back).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.back).setVisibility(View.GONE);
		}
		TextView title = (TextView) rootView.findViewById(R.id.title);
		rootView.findViewById(R.id.back).setOnClickListener(
				new CommunityBackClickListener(CommunityFragment.this));

		RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rg);

		rg.setOnCheckedChangeListener(new CommunityTabListener(
				CommunityFragment.this));
		title.setText("乐活点");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1 that carries data acts: its city extra goes to the
		// service child, which exists once the view has been created.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				if (data != null) {
					serviceFragment.setLocation(data.getStringExtra("city"));
				}
				break;
			default:
				break;
			}
			// 缺少break
			super.onActivityResult(requestCode, resultCode, data);
		default:
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_community, container,
				false);

		index = 0;
		pageIndex = 0;

		dataList = new ArrayList();
		city = ApiHelper.getPrefString(getActivity(), "location_city");

		Bundle bundle = getArguments();
		if (bundle != null) {
			tag = bundle.getString("tag");
		}

		serviceFragment = new ServiceFragment();
		MapFragment mapFragment = new MapFragment();
		fragments = new Fragment[] { serviceFragment, mapFragment };

		getChildFragmentManager().beginTransaction()
				.add(R.id.fragment_container, serviceFragment)
				.show(serviceFragment).commit();
		initViews();

		return rootView;
	}
}
