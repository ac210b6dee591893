/*
 * Pairs each upstream item with the next element of an iterable through the zipper, completing as
 * soon as the iterable runs out. The iterator is taken once per subscription, so e.g. with [a, b]
 * and upstream 1, 2, 3 the output is zip(1,a), zip(2,b) and then completion, with 3 ignored.
 */
package unnamed;

import java.util.Iterator;

public final class ZipWithIterable<T1, T2, R> implements ObservableSource.Operator<R, T1> {

    public final Iterable<? extends T2> iterable;
    public final Func2<? super T1, ? super T2, ? extends R> zipper;

    public ZipWithIterable(Iterable<? extends T2> iterable, Func2<? super T1, ? super T2, ? extends R> zipper) {
        this.iterable = iterable;
        this.zipper = zipper;
    }

    @Override
    public ResultSubscriber<? super T1> call(final ResultSubscriber<? super R> subscriber) {
        final Iterator<? extends T2> iterator = iterable.iterator();
        // let's peek first to see if there is anything or not.
        try {
            // An empty iterable completes downstream at once and returns an empty subscriber, so
            // upstream items are never zipped.
            if (!iterator.hasNext()) {
                //没有就直接回调onCompleted
                subscriber.onCompleted();
                return Subscribers.empty();
            }
        } catch (Throwable e) {
            Exceptions.throwOrReport(e, subscriber);
            return Subscribers.empty();
        }
        return new ResultSubscriber<T1>(subscriber) {
            // Set by the first terminal event; later events are dropped so downstream sees at most
            // one.
            public boolean done;

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (done) {
                    Exceptions.throwIfFatal(e);
                    return;
                }
                done = true;
                subscriber.onError(e);
            }

            @Override
            public void onNext(T1 t1) {
                if (done) {
                    return;
                }
                try {
                    subscriber.onNext(zipper.call(t1, iterator.next()));
                    if (!iterator.hasNext()) {
                        onCompleted();
                    }
                } catch (Throwable e) {
                    // Failures from the zipper or the iterator go to this subscriber's onError,
                    // which marks it done.
                    Exceptions.throwOrReport(e, this);
                }
            }
        };
    }

}
