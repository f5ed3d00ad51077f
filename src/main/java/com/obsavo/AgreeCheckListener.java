/*
 * Forwards each check or uncheck of the agreement box to RegisterActivity.updateSubmitState so the
 * screen re-evaluates its buttons.
 */
package com.obsavo;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity registerActivity;

	AgreeCheckListener(RegisterActivity activity) {
		this.registerActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		registerActivity.updateSubmitState();
	}
}
