/*
 * Contract for a source that subscribes a SourceEmitter of T; subscribing may throw.
 */
package unnamed;

public interface SubscribableSource<T> {
    void subscribe(SourceEmitter<T> emitter) throws Exception;
}
