/*
 * Each subscription subscribes the wrapped ky2 source with a new p83 built around the incoming
 * subscriber.
 */
package unnamed;

final public class SourceObservable<T> extends sz2<iz2<T>> {
    public final ky2 source;

    public SourceObservable(ky2 source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(vz2<? super iz2<T>> s) {
        source.subscribe(new p83(s));
    }
}
