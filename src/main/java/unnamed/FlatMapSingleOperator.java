package unnamed;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableFlatMapSingle;

/**
 * Maps the upstream values into single sources and merges their results,
 * subscribing to at most {@code maxConcurrency} of them at a time.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public final class FlatMapSingleOperator<T, R> extends Flowable2<R> {

    public final ObservableSource3<T> source;
    public final Function<? super T, ? extends SingleSource2<? extends R>> mapper;
    public final boolean delayErrors;
    /**
     * Stored as given; no range check is made here.
     */
    public final int maxConcurrency;

    public FlatMapSingleOperator(ObservableSource3<T> source, Function<? super T, ? extends SingleSource2<? extends R>> mapper,
                                 boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        // All merging, concurrency limiting and error deferral happen in RxJava's
        // FlatMapSingleSubscriber; this class only passes its settings on.
        source.subscribe(new FlowableFlatMapSingle.FlatMapSingleSubscriber<>(s, mapper, delayErrors, maxConcurrency));
    }
}
