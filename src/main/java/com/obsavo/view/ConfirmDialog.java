/*
 * Builds a dialog without a title entirely in code: a centred message above a row of two
 * equal-width buttons, with cancel on the left and confirm on the right. Callers set the texts and
 * the confirm listener after construction, and only the cancel handler is wired here.
 */
package com.obsavo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm and a cancel button. Cancel closes the dialog; confirm only calls the
 * listener, which closes the dialog itself once its request has answered.
 */
public class ConfirmDialog extends Dialog {
	private final TextView messageView;
	private final Button confirmButton;
	private final Button cancelButton;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 16 dp to pixels, so at density 2.0 this is 32 px. The same value pads the root
		// and separates the message from the buttons.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, 0, 0, padding);
		root.addView(messageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		confirmButton = new Button(context);
		// Each button gets width 0 and weight 1, so the row is split evenly whatever their texts.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	/**
	 * This replaces any earlier listener. While none is set, the confirm button does nothing and
	 * the dialog stays open.
	 */
	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}
