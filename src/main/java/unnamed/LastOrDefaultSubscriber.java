/*
 * A subscriber that requests every item and keeps the last one in b. On completion it finishes
 * with that item, else with the default when hasDefault is set, else with a
 * NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LastOrDefaultSubscriber<T> extends t13<T> {
    public final T defaultValue;
    public final boolean hasDefault;

    public LastOrDefaultSubscriber(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void a(yr4 s) {
        // Long.MAX_VALUE asks for an unbounded stream, so no item is held back.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        // Only the latest item is kept
        this.b = t;
    }

    @Override
    public void onComplete() {
        if (!isDone()) {
            T v = this.b;
            c();
            // A null b means onNext never ran, e.g. an empty source; the isDone() check above
            // prevents a second completion.
            if (v != null) {
                complete(v);
            } else if (this.hasDefault) {
                complete(this.defaultValue);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }
}
