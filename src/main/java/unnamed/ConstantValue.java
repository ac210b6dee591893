package unnamed;

/** The krcom SDK's fixed values: its events' session prefix, and the package and market channel its header names. */
public final class ConstantValue {
    public static final String sessionPrefix = "krsdk_";
    public static final String packageName = "com.selnolix.MultiScreen";
    public static final String channel = "";

    private ConstantValue() {
    }
}
