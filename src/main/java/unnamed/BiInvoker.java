/*
 * Declares a callable that takes two arguments and returns a result.
 */
package unnamed;

@FunctionalMarker
public interface BiInvoker<P1, P2, R> extends ResultCallable<R> {

    R invoke(P1 first, P2 second);
}
