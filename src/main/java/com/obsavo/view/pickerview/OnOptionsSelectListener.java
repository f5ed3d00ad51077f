package com.obsavo.view.pickerview;

/**
 * Told which option of each column was chosen in an OptionsPickerView.
 */
public interface OnOptionsSelectListener {
	void onOptionsSelect(int options1, int option2, int option3);
}
