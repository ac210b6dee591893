/*
 * Zips the single results of an Iterable of sources with zipper. subscribeActual first copies the
 * sources into a growing array, failing the observer on a null source or an iterator error, and
 * completing it at once when there are none. One source skips coordination and maps its value
 * through ZipMapper. Two or more share a MaybeZipArray.ZipCoordinator, which is given to the
 * observer before any source is subscribed.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeZipArray;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * Waits until all sources of an Iterable signal an onSuccess and
 * calls a zip function with the resulting values and signals it.
 *
 * @param <T> the value type
 * @param <R> the result type of the zip
 */
public final class MaybeZipIterable<T, R> extends az2<R> {

    public final Iterable<? extends gz2<? extends T>> sources;

    public final v03<? super Object[], ? extends R> zipper;

    public MaybeZipIterable(Iterable<? extends gz2<? extends T>> sources, v03<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(dz2<? super R> observer) {
        // Starts with room for 8 sources and grows only when full.
        gz2[] a = new gz2[8];

        int n = 0;
        Iterator<? extends gz2<? extends T>> it;

        try {
            it = sources.iterator();

            while (it.hasNext()) {
                gz2<? extends T> mso = it.next();
                // A null source fails the observer with NullPointerException before any source has
                // been subscribed.
                if (mso == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }
                if (n == a.length) {
                    // Grows by a quarter: a full array of 8 becomes 10, then 12, then 15, then 18.
                    a = Arrays.copyOf(a, n + (n >> 2));
                }
                a[n++] = mso;
            }
        } catch (Throwable ex) {
            e03.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        if (n == 0) {
            // With no sources the observer completes without the zipper ever being called.
            EmptyDisposable.complete(observer);
            return;
        }

        if (n == 1) {
            // A lone source needs no coordinator; ZipMapper gives the zipper the same Object[]
            // shape it gets with several sources.
            a[0].subscribe(new a83.a<>(observer, new ZipMapper()));
            return;
        }

        MaybeZipArray.ZipCoordinator<T, R> parent = new MaybeZipArray.ZipCoordinator<>(observer, n, zipper);

        // The coordinator reaches the observer first, so the observer can dispose it before or
        // between the source subscriptions below.
        observer.onSubscribe(parent);

        for (int i = 0; i < n; i++) {
            // Once the coordinator reports disposed, the remaining sources are never subscribed.
            if (parent.isDisposed()) {
                return;
            }
            a[i].subscribe(parent.c[i]);
        }
    }

    /**
     * Non-static, so it uses the enclosing instance's zipper.
     */
    public final class ZipMapper implements v03<T, R> {
        @Override
        public R apply(T t) throws Throwable {
            R v = zipper.apply(new Object[] { t });
            // A null zipper result becomes a NullPointerException thrown from apply.
            Objects.requireNonNull(v, "The zipper returned a null value");
            return v;
        }
    }
}
