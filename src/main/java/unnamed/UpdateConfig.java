package unnamed;

/**
 * The online update settings. Nothing in the app fetches them yet, so force update stays off.
 */
public class UpdateConfig {
    private static final UpdateConfig INSTANCE = new UpdateConfig();

    public boolean enableForceUpdate;

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnableForceUpdate() {
        return enableForceUpdate;
    }
}
