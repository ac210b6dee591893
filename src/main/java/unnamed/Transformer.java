/*
 * Turns a Wrapper of T into an R.
 */
package unnamed;

public interface Transformer<T, R> {
    R apply(Wrapper<T> input);
}
