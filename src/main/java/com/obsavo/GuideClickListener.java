package com.obsavo;

import android.view.View;

/**
 * Click on the last page's next button: leads on as a touch does (GuideTouchListener), which does
 * nothing once the touch has finished the guide.
 */
class GuideClickListener implements View.OnClickListener {
	final GuideActivity guideActivity;

	GuideClickListener(GuideActivity activity) {
		this.guideActivity = activity;
	}

	@Override
	public void onClick(View v) {
		new GuideTouchListener(guideActivity).onTouch(v, null);
	}
}
