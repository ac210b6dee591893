/*
 * A single-method functional interface, usable as a lambda, that is called with the Observer3
 * subscribing to a stream.
 */
package unnamed;

@FunctionalInterface
public interface OnSubscribe<T> {

    void subscribe(Observer3<? super T> d);
}
