package unnamed;

/**
 * Consumes T as an observer and emits R as a source, so input and output types may differ.
 */
public abstract class BaseSubject<T, R> extends ObservableSource<R> implements Observer2<T> {

    public BaseSubject(ObservableSource.OnSubscribe<R> onSubscribe) {
        super(onSubscribe);
    }

    @Override
    public abstract void onCompleted();

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    /**
     * Check if the Subject has obervers subscribed to it.
     *
     * @return {@code true} if there are observers subscribed to this Subject
     * at the time of checking, {@code false} if not
     */
    public abstract boolean hasObservers();

    /**
     * Wraps this Subject in a {@link SerializedSubject}, unless it already is one.
     *
     * @return the serialized subject
     */
    public final SerializedSubject<T, R> toSerialized() {
        // This is an exact class check, not instanceof, so a subclass of SerializedSubject still
        // gets wrapped again.
        if (getClass() == SerializedSubject.class) {
            return (SerializedSubject<T, R>)this;
        }
        return new SerializedSubject<>(this);
    }
}
