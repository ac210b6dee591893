package unnamed;

import com.selnolix.common.CommonApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The online update and toolbox settings, as OnlineParameterManager stores them in PreferenceStore's
 * online config: a switch as "true"/"false", a list as comma-separated keywords. Unset, a switch is off
 * and a list empty.
 */
public class UpdateConfig {
    private static final UpdateConfig INSTANCE = new UpdateConfig();

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public boolean showFamilyMessage() {
        return Boolean.parseBoolean(value("showFamilyMessage"));
    }

    public boolean isEnableForceUpdate() {
        return Boolean.parseBoolean(value("enableForceUpdate"));
    }

    /** The toolbox's switches (see ToolBoxViewModel): TV platforms whose name holds a keyword. */
    public boolean isThrowScreenShow() {
        return Boolean.parseBoolean(value("isThrowScreenShow"));
    }

    public List<String> getFileThrowScreenList() {
        return list("fileThrowScreenList");
    }

    public List<String> getThrowScreenHiddenPlatforms() {
        return list("throwScreenHiddenPlatforms");
    }

    public List<String> getTvMirrorList() {
        return list("tvMirrorList");
    }

    private static String value(String key) {
        return PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, key);
    }

    private static List<String> list(String key) {
        String keywords = value(key);
        return keywords.isEmpty() ? new ArrayList<>() : Arrays.asList(keywords.split(","));
    }
}
