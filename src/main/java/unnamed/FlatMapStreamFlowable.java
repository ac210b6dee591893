/*
 * Applies a stream-returning mapper on each rail of a parallel flow and flattens every item's
 * stream into that rail's output. The rail count passes through unchanged. Each downstream rail
 * subscriber is wrapped by FlowableFlatMapStream with the shared mapper and prefetch, and the
 * wrappers are then subscribed to the source as one array, only when validate accepts the
 * subscribers.
 */
package unnamed;

import io.reactivex.rxjava3.internal.jdk8.FlowableFlatMapStream;

import java.util.stream.Stream;

public final class FlatMapStreamFlowable<T, R> extends ParallelFlowable<R> {
    public final Function<? super T, ? extends Stream<? extends R>> mapper;
    public final int prefetch;
    public final ParallelFlowable<T> source;

    public FlatMapStreamFlowable(ParallelFlowable<T> source, Function<? super T, ? extends Stream<? extends R>> mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public int parallelism() {
        return this.source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super R>[] subscribers) {
        if (validate(subscribers)) {
            int n = subscribers.length;
            Subscriber<? super T>[] parents = new Subscriber[n];
            for (int i = 0; i < n; i++) {
                parents[i] = FlowableFlatMapStream.subscribe(subscribers[i], this.mapper, this.prefetch);
            }
            this.source.subscribe(parents);
        }
    }
}
