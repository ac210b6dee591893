package unnamed;

@FunctionalInterface
public interface ThrowingOperator {

    /**
     * May throw any Throwable, which callers must catch or pass on.
     */
    SimpleObserver apply(SimpleObserver observer) throws Throwable;
}
