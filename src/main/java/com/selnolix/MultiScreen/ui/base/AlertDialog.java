package com.selnolix.MultiScreen.ui.base;

import android.content.Context;

/**
 * The legacy screens' confirm dialog (update prompt, download prompt): the platform alert dialog
 * under the name they use; its Builder sets the title, message and buttons.
 */
public class AlertDialog extends android.app.AlertDialog {

	protected AlertDialog(Context context) {
		super(context);
	}

	public static class Builder extends android.app.AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, int themeResId) {
			super(context, themeResId);
		}
	}
}
