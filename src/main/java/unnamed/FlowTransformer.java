/*
 * Single-method function that turns an upstream FlowStream into a FlowSource of another element
 * type.
 */
package unnamed;

@FunctionalInterface
public interface FlowTransformer<Upstream, Downstream> {
    FlowSource<Downstream> apply(FlowStream<Upstream> upstream);
}
