package com.selnolix.MultiScreen.ui.base;

import android.content.Context;

/** The legacy screens' progress dialog: the platform's, shown in the theme they pass. */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}
}
