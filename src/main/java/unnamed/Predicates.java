/*
 * Supplies a shared null-safe equality predicate and checks that int and long parameters are
 * positive.
 */
package unnamed;

import java.util.Objects;

public final class Predicates {

    public static final ThrowingBiPredicate<Object, Object> EQUALS = new EqualsPredicate();

    /**
     * The single EQUALS instance serves every type through an unchecked cast, since Objects.equals
     * accepts any objects; two nulls test equal.
     */
    public static <T> ThrowingBiPredicate<T, T> equalsPredicate() {
        return (ThrowingBiPredicate<T, T>) EQUALS;
    }

    public static final class EqualsPredicate implements ThrowingBiPredicate<Object, Object>
    {
        @Override
        public boolean test(Object a, Object b)
        {
            return Objects.equals(a, b);
        }
    }

    public static int verifyPositive(int value, String paramName) {
        // Zero fails too: verifyPositive(0, "count") throws with "count > 0 required but it was
        // 0".
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }

    public static long verifyPositive(long value, String paramName) {
        if (value <= 0L) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }
}
