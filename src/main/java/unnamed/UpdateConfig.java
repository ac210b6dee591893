package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The online update settings. Nothing in the app fetches them yet, so force update stays off.
 */
public class UpdateConfig {
    private static final UpdateConfig INSTANCE = new UpdateConfig();

    public boolean enableForceUpdate;
    /** The toolbox's switches (see ToolBoxViewModel): TV platforms whose name holds a keyword. */
    public boolean isThrowScreenShow;
    public boolean showFamilyMessage;
    public List<String> fileThrowScreenList = new ArrayList<>();
    public List<String> throwScreenHiddenPlatforms = new ArrayList<>();
    public List<String> tvMirrorList = new ArrayList<>();

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public boolean showFamilyMessage() {
        return showFamilyMessage;
    }

    public boolean isEnableForceUpdate() {
        return enableForceUpdate;
    }
}
