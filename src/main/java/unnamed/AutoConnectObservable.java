/*
 * Subscribes every incoming subscriber to a shared source and connects that source once the
 * subscriber count reaches minSubscribers. The counter is atomic, so concurrent subscriptions are
 * each counted once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AutoConnectObservable<T> extends AbstractFlowable<T> {
    public final zk2<? extends T> source;
    public final int minSubscribers;
    public final AtomicInteger subscriberCounter;
    public final hl2<? super Disposable2> connection;

    public AutoConnectObservable(zk2<? extends T> source,
                                 int minSubscribers, hl2<? super Disposable2> connection) {
        this.source = source;
        this.minSubscribers = minSubscribers;
        this.connection = connection;
        this.subscriberCounter = new AtomicInteger();
    }

    @Override
    public void subscribeActual(xr4<? super T> s) {
        source.subscribe(s);

        // Subscribing comes first, so the subscriber that completes the count is already attached
        // when connect runs. With minSubscribers 2, the first call counts 1, the second counts 2
        // and connects, and a third counts 3 and does not reconnect.
        if (subscriberCounter.incrementAndGet() == minSubscribers) {
            source.connect(connection);
        }
    }
}
