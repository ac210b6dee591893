/*
 * Adapts a Kotlin no-argument function to Runnable so it can run wherever a Runnable is accepted.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
@Metadata
public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The result is discarded, but a null result makes the Kotlin intrinsic throw.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
