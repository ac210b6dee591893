package unnamed;

import com.selnolix.common.CommonApplication;

/**
 * The online parameters the settings page shows: the QQ group's number and its join key, as stored in
 * PreferenceStore's online config by OnlineParameterManager (empty while none is stored).
 */
public final class OnlineConfig {
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getQqNumber() {
        return PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, "qqNumber");
    }

    public String getQqKey() {
        return PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, "qqKey");
    }
}
