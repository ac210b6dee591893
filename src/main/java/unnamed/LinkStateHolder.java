package unnamed;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicBoolean;

@Metadata
public final class LinkStateHolder {
    public static final LinkStateHolder INSTANCE = new LinkStateHolder();
    /**
     * The setter replaces the whole instance, so anyone holding the old reference misses later
     * changes.
     */
    public static AtomicBoolean LELINK_STATE = new AtomicBoolean(false);

    public final AtomicBoolean getLELINK_STATE() {
        return LELINK_STATE;
    }

    public final void setLELINK_STATE(AtomicBoolean atomicBoolean) {
        Intrinsics.checkNotNullParameter(atomicBoolean, "<set-?>");
        LELINK_STATE = atomicBoolean;
    }
}
