package unnamed;

/** An event the krcom SDK reports (ErrorReporter.report): its type code and its fields. */
public class BaseEvent extends BundleParams {
    public BaseEvent(String type) {
        super(type);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }
}
