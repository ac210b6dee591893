package unnamed;

import android.content.Context;

/** The voice prompt for TVs with the older voice app; shown the same way as VoiceDialog. */
public class OldVoiceDialog extends VoiceDialog {

    public OldVoiceDialog(Context context, int theme, int layout) {
        super(context, theme, layout);
    }
}
