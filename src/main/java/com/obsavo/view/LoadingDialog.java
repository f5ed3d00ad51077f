package com.obsavo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A small dialog that shows one line of text while a request runs. Its view is built in code.
 */
public class LoadingDialog extends Dialog {
	private final TextView messageView;

	private LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageView = new TextView(context);
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		messageView.setPadding(padding, padding, padding, padding);
		setContentView(messageView);
	}

	public static LoadingDialog create(Context context, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
