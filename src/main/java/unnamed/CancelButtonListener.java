package unnamed;

import android.content.DialogInterface;

/** A dialog's cancel button: it closes the dialog. */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
    public static final CancelButtonListener INSTANCE = new CancelButtonListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
