package unnamed;

import android.content.Context;

/**
 * The parameters the app reads online at start. No backend call for them is named in the code,
 * so the stored ones (PreferenceStore's online config) stay as they are.
 */
public final class OnlineParameterManager {
    private static final OnlineParameterManager INSTANCE = new OnlineParameterManager();

    public static OnlineParameterManager getInstance() {
        return INSTANCE;
    }

    public void getOnlineParameter(Context context) {
        LogUtil2.d("OnlineParameterManager", "online config: " + PreferenceStore.getOnlineConfig(context, "version"));
    }
}
