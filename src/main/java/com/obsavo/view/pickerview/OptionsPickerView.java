package com.obsavo.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A dialog that lists the options of the first column; tapping one reports its position and
 * closes the dialog. It may be shown before its options arrive: setPicker refills the list in
 * place. Only the first column is used; linked second and third columns are not supported.
 */
public class OptionsPickerView extends Dialog {
	private final ListView listView;
	private final ArrayAdapter<Object> adapter;
	private OnOptionsSelectListener listener;
	private boolean cyclic1, cyclic2, cyclic3;
	private int selectedOption;

	public OptionsPickerView(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		listView = new ListView(context);
		adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_single_choice);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedOption = position;
				dismiss();
				if (listener != null) {
					listener.onOptionsSelect(position, 0, 0);
				}
			}
		});
		setContentView(listView);
	}

	/**
	 * Shows options1Items in the list. options2Items, options3Items and linkage are ignored.
	 */
	public void setPicker(ArrayList options1Items, ArrayList options2Items, ArrayList options3Items,
			boolean linkage) {
		adapter.clear();
		if (options1Items != null) {
			adapter.addAll(options1Items);
		}
		adapter.notifyDataSetChanged();
		markSelected();
	}

	/**
	 * Recorded only; the list does not wrap around.
	 */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		this.cyclic1 = cyclic1;
		this.cyclic2 = cyclic2;
		this.cyclic3 = cyclic3;
	}

	/**
	 * Marks option1 of the first column as preselected; the other two are ignored.
	 */
	public void setSelectOptions(int option1, int option2, int option3) {
		selectedOption = option1;
		markSelected();
	}

	public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	private void markSelected() {
		if (selectedOption >= 0 && selectedOption < adapter.getCount()) {
			listView.setItemChecked(selectedOption, true);
			listView.setSelection(selectedOption);
		} else {
			listView.clearChoices();
		}
	}
}
