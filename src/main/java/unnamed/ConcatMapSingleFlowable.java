package unnamed;

import io.reactivex.rxjava3.internal.operators.mixed.FlowableConcatMapSingle;
import io.reactivex.rxjava3.internal.util.ErrorMode;

/**
 * Maps each source value to a single source and emits the success values in order.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class ConcatMapSingleFlowable<T, R> extends ty2<R> {

    public final ObservableSource3<T> source;

    public final MapperFunction<? super T, ? extends SingleSource2<? extends R>> mapper;

    public final ErrorMode errorMode;

    public final int prefetch;

    public ConcatMapSingleFlowable(ObservableSource3<T> source,
            MapperFunction<? super T, ? extends SingleSource2<? extends R>> mapper,
            ErrorMode errorMode,
            int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(xr4<? super R> s) {
        source.subscribe(new FlowableConcatMapSingle.ConcatMapSingleSubscriber<>(s, mapper, prefetch, errorMode));
    }
}
