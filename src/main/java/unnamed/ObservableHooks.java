package unnamed;

/**
 * Hooks that may replace the values passed through them; every default
 * implementation returns its argument unchanged.
 */
public abstract class ObservableHooks {

    public zs4.h0 onCreate(zs4.h0 subscriber) {
        return subscriber;
    }

    public zs4.h0 onSubscribeStart(zs4 observable, final 
            zs4.h0 subscriber) {
        return subscriber;
    }

    /**
     * An override may return a different throwable, for example one wrapping the original.
     */
    public Throwable onSubscribeError(Throwable error) {
        return error;
    }

    public zs4.i0 onLift(final zs4.i0 subscriber) {
        return subscriber;
    }

}
