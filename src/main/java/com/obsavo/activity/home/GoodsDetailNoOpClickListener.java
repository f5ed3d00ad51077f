/*
 * Consumes clicks without acting; it holds the detail activity, but onClick never reads it.
 */
package com.obsavo.activity.home;

import android.view.View;

class GoodsDetailNoOpClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	GoodsDetailNoOpClickListener( final GoodsDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	// do nothing
	}
}
