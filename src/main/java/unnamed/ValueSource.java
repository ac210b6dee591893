package unnamed;

/**
 * Source of values that an observer can subscribe to.
 */
public interface ValueSource<T> {
    /**
     * The observer may accept a supertype of T.
     */
    void subscribe(ValueObserver<? super T> observer);
}
