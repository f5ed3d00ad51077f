package com.obsavo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks RegisterActivity's buttons after every change to the phone, code or password input.
 */
class InputWatcher implements TextWatcher {
	final RegisterActivity registerActivity;

	InputWatcher(RegisterActivity activity) {
		this.registerActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		registerActivity.updateSubmitState();
	}
}
