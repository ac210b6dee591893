package unnamed;

import java.util.Collections;
import java.util.List;

public final class StreamKeysDefaults {

    /**
     * Ignores both arguments and always returns the same immutable empty list.
     */
    public static List getStreamKeys(StreamKeysSource instance, List list) {
        return Collections.emptyList();
    }
}
