package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The legacy TV-screen page's message dialog: a platform alert dialog; its Builder sets the title, message and buttons. */
public class ScreenDialog extends AlertDialog {

    protected ScreenDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final ScreenDialog dialog;

        public Builder(Context context, int theme) {
            dialog = new ScreenDialog(context, theme);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public ScreenDialog create() {
            return dialog;
        }
    }
}
