package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The model's remote pages' waiting dialog: a spinner in the given dialog style. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
