package com.sollelix.android.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Builds the app's simple dialogs.
 */
public class DialogBuilder {
	/**
	 * An alert showing the message, with one button that closes it.
	 */
	public static Dialog createAlertDialog(Context context, String message, int buttonTextRes) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(buttonTextRes, null)
				.create();
	}
}
