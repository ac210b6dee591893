/*
 * Passes on only the upstream items that satisfy a predicate, using one of two subscriber
 * wrappers: a conditional one when the downstream is a ConditionalSubscriber and a plain one
 * otherwise. In normal mode each rejected item is made up for by requesting one more item from
 * upstream, so the downstream still gets the number of items it asked for. In fused mode, onNext
 * only signals the downstream with null. The filtering then happens in poll, which loops over the
 * inherited upstream queue and skips rejected items.
 */
package unnamed;

public final class FlowableFilter<T> extends SourceWrapper<T, T> {
    public final Predicate<? super T> predicate;

    public FlowableFilter( Flowable<T> source, Predicate<? super T> predicate ) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A conditional downstream is reached through its tryOnNext, so an item the downstream
        // refuses also leads to a replacement request.
        if (s instanceof ConditionalSubscriber) {
            upstream.subscribe(new ConditionalFilterSubscriber<T>( (ConditionalSubscriber<? super T>) s, predicate ) );
        } else {
            upstream.subscribe(new FilterSubscriber<T>( s, predicate ) );
        }
    }

    public static final class ConditionalFilterSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {

        public final Predicate<? super T> predicate;

        public ConditionalFilterSubscriber( ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate ) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext( T t ) {
            // tryOnNext returns false when the predicate or the downstream drops the item. For
            // example, with demand 3 and upstream sending 1, 2, 3 where 2 is rejected, request(1)
            // brings a fourth item to fill the gap.
            if (!tryOnNext( t )) {
                upstream.request( 1 );
            }
        }

        @Override
        public boolean tryOnNext( T t ) {
            // After termination, arriving items are ignored.
            if (done) {
                return false;
            }

            // Fused mode: signal the downstream to poll
            if (sourceMode != 0) {
                // In fused mode the value carries no data; the downstream pulls through poll,
                // where the predicate is applied.
                return downstream.tryOnNext( null );
            }

            boolean b;

            try {
                b = predicate.test( t );
            } catch (Throwable ex) {
                // A throwing predicate ends the flow through fail. Returning true keeps onNext
                // from requesting a replacement item.
                fail( ex );
                return true;
            }

            // The downstream is only tried when the predicate passes. The result is false if
            // either side rejects the item.
            return b && downstream.tryOnNext( t );
        }

        @Override
        public int requestFusion( int mode ) {
            return transitiveBoundaryFusion( mode );
        }

        @Override
        public T poll() throws Throwable {
            QueueSubscription<T> qs = this.qs;
            final Predicate<? super T> f = this.predicate;

            for (;;) {
                // A null from the queue means no item is ready, and poll passes it straight back.
                T t = qs.poll();

                if (t == null) {
                    return null;
                }

                if (f.test( t )) {
                    return t;
                }

                // In source mode 2, each skipped item is replaced by requesting one more. In other
                // modes the loop just keeps polling.
                if (sourceMode == 2) {
                    qs.request( 1 );
                }
            }
        }
    }

    /**
     * Implements tryOnNext even for a plain downstream; its result tells the caller whether the
     * item was forwarded.
     */
    public static final class FilterSubscriber<T> extends BasicFuseableSubscriber<T, T> implements ConditionalSubscriber<T> {

        public final Predicate<? super T> predicate;

        public FilterSubscriber( Subscriber<? super T> actual, Predicate<? super T> predicate ) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext( T t ) {
            if (!tryOnNext( t )) {
                upstream.request( 1 );
            }
        }

        @Override
        public boolean tryOnNext( T t ) {
            if (done) {
                return false;
            }

            // Fused mode: signal the downstream to poll
            if (sourceMode != 0) {
                // A plain downstream cannot report refusal, so the fused signal always counts as
                // accepted.
                downstream.onNext( null );
                return true;
            }

            boolean b;

            try {
                b = predicate.test( t );
            } catch (Throwable ex) {
                fail( ex );
                return true;
            }

            if (b) {
                downstream.onNext( t );
            }

            // True exactly when the item was passed to the downstream.
            return b;
        }

        @Override
        public int requestFusion( int mode ) {
            return transitiveBoundaryFusion( mode );
        }

        @Override
        public T poll() throws Throwable {
            QueueSubscription<T> qs = this.qs;
            final Predicate<? super T> f = this.predicate;

            for (;;) {
                T t = qs.poll();

                if (t == null) {
                    return null;
                }

                if (f.test( t )) {
                    return t;
                }

                // Same replacement rule as in the conditional poll.
                if (sourceMode == 2) {
                    qs.request( 1 );
                }
            }
        }

    }
}
