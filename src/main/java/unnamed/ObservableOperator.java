package unnamed;

/**
 * A functional interface (callback) that allows wrapping an observer watching
 * the general output type of some producer into another observer consuming
 * this producer's type: {@code Observer2<Downstream> -> Observer2<Upstream>}.
 *
 * @param <Downstream> the type of the items the downstream observer expects to receive
 * @param <Upstream>   the type of the items the upstream source will emit
 */
public interface ObservableOperator<Downstream, Upstream> {
    /**
     * Applies a function to the child {@link Observer2} and returns a new parent {@code Observer2}.
     * 将函数应用于子{@link Observer2}并返回一个新的父项{@code Observer2}
     *
     * @param observer the child {@code Observer2} instance
     * @return the parent {@code Observer2} instance
     * @throws Exception on failure
     */
    Observer2<? super Upstream> apply(Observer2<? super Downstream> observer) throws Exception;
}
