/*
 * Static helpers that build and combine UnaryEquator instances through identity, negation, and
 * short-circuit AND and OR composition.
 */
package unnamed;

import java.util.Objects;
import java.util.function.BiPredicate;

import org.apache.sshd.common.util.functors.UnaryEquator;

public final class UnaryEquatorDefaults {

    public static <T> UnaryEquator<T> identity() {
        return IdentityEquator.INSTANCE;
    }

    /**
     * The right-hand equator is tested only when the left one matches.
     */
    public static boolean bothMatch(UnaryEquator lhs, UnaryEquator rhs, Object o1, Object o2) {
        return lhs.test(o1, o2) && rhs.test(o1, o2);
    }

    public static boolean notMatch(UnaryEquator op, Object o1, Object o2) {
        return !op.test(o1, o2);
    }

    /**
     * The right-hand equator is tested only when the left one does not match.
     */
    public static boolean eitherMatch(UnaryEquator lhs, UnaryEquator rhs, Object o1, Object o2) {
        return lhs.test(o1, o2) || rhs.test(o1, o2);
    }

    /**
     * Returns a new equator that inverts each result of op.
     */
    public static UnaryEquator negate(UnaryEquator op) {
        return (o1, o2) -> notMatch(op, o1, o2);
    }

    // BiPredicate form of negate, delegating to the equator's own negate()
    public static BiPredicate negateAsPredicate(UnaryEquator op) {
        return op.negate();
    }

    /**
     * Only rhs is checked here; a null lhs fails with NullPointerException on the first test
     * rather than at composition.
     */
    public static UnaryEquator and(UnaryEquator lhs, UnaryEquator rhs) {
        Objects.requireNonNull(rhs, "No other equator to compose");
        return (o1, o2) -> bothMatch(lhs, rhs, o1, o2);
    }

    public static UnaryEquator or(UnaryEquator lhs, UnaryEquator rhs) {
        Objects.requireNonNull(rhs, "No other equator to compose");
        return (o1, o2) -> eitherMatch(lhs, rhs, o1, o2);
    }
}
