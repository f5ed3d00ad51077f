/*
 * Wraps a Regiion together with its own show flag, a ListView and a TextView.
 */
package com.obsavo.bean;

import android.widget.ListView;
import android.widget.TextView;

public class Regiion1 {
	public Regiion regiion;
	/**
	 * Separate from the wrapped Regiion's show field; nothing keeps the two in step.
	 */
	public boolean show;
	public ListView listView;
	public TextView textView;
	/**
	 * Stores all four references as given, with no copying or null checks.
	 */
	public Regiion1(Regiion regiion, boolean show, ListView listView,
			TextView textView) {
		super();
		this.regiion = regiion;
		this.show = show;
		this.listView = listView;
		this.textView = textView;
	}
	public Regiion1() {
		super();
	}
	
}
