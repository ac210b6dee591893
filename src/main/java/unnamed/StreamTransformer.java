/*
 * Declares a conversion from a single-value source into a value source.
 */
package unnamed;

public interface StreamTransformer<Upstream, Downstream> {

    public ValueSource<Downstream> apply(SingleSource<Upstream> upstream);
}
