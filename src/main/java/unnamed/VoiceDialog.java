package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The voice prompt shown while the voice key is held: the given layout in the given dialog style. */
public class VoiceDialog extends Dialog {

    public VoiceDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
