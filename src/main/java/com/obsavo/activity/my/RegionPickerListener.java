/*
 * Applies a picker choice in ChangeAddressActivity according to regionLevel: 1 for province, 2 for
 * city, 3 for area. The chosen index is read from both the name list and pendingList, so
 * pendingList must still hold the level being picked.
 */
package com.obsavo.activity.my;

import com.obsavo.view.pickerview.OnOptionsSelectListener;

class RegionPickerListener implements OnOptionsSelectListener {
	final ChangeAddressActivity activity;

	RegionPickerListener(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int option3) {
		if (activity.regionLevel == 1) {
			activity.regionLabel = activity.provinces.get(options1);
			activity.provinceNameView.setText(activity.regionLabel);
			activity.provinceId = activity.pendingList.get(options1).region_id;
			activity.cityNameView.setText("-请选择-");
			activity.areaNameView.setText("-请选择-");

			// Changing the province clears cityId but leaves areaId as it was.
			activity.cityId = null;
		} else if (activity.regionLevel == 2) {
			activity.regionLabel = activity.cities.get(options1);
			activity.restrictedCity = activity.regionLabel;
			activity.cityNameView.setText(activity.regionLabel);
			activity.cityId = activity.pendingList.get(options1).region_id;
			activity.areaNameView.setText("-请选择-");

			// A new city resets areaId to 0, so the area must be picked again.
			activity.areaId = 0;
		} else if (activity.regionLevel == 3) {
			activity.regionLabel = activity.areas.get(options1);
			activity.areaNameView.setText(activity.regionLabel);
			// Area ids are kept as int, so a non-numeric region_id throws NumberFormatException
			// here.
			activity.areaId = Integer.parseInt(activity.pendingList.get(options1).region_id);
		}
	}
}
