/*
 * Static support for androidx Predicate composition. andPredicates, orPredicates and
 * negatePredicate wrap predicates in combining objects. testAnd, testOr and testNot evaluate such
 * combinations directly with Java's short-circuit operators. isEqualTo, isNull and equalsObjects
 * cover equality checks.
 */
package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

public abstract class PredicateHelper {
    public static Predicate andPredicates(Predicate predicate, Predicate predicate2) {
        // Only the second predicate is null-checked, so a null second argument fails when
        // composing rather than later when testing.
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate2(predicate, predicate2);
    }

    public static Predicate negatePredicate(Predicate predicate) {
        return new NegatedPredicate(predicate);
    }

    public static Predicate orPredicates(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate(predicate, predicate2);
    }

    public static boolean testAnd(Predicate predicate, Predicate predicate2, Object obj) {
        // predicate2 runs only when predicate returns true, so its side effects are skipped
        // otherwise.
        return predicate.test(obj) && predicate2.test(obj);
    }

    public static boolean testNot(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }

    public static boolean testOr(Predicate predicate, Predicate predicate2, Object obj) {
        // predicate2 runs only when predicate returns false.
        return predicate.test(obj) || predicate2.test(obj);
    }

    public static Predicate isEqualTo(Object obj) {
        // A null target selects a PassThroughPredicate rather than an ObjectEqualsPredicate.
        if (obj == null) {
            return new PassThroughPredicate();
        }
        return new ObjectEqualsPredicate(obj);
    }

    public static boolean isNull(Object obj) {
        return Objects.isNull(obj);
    }

    public static boolean equalsObjects(Object obj, Object obj2) {
        // A null obj throws NullPointerException; a null obj2 is handed to obj.equals as is.
        return obj.equals(obj2);
    }

    public static Predicate notPredicate(Predicate predicate) {
        // Unlike negatePredicate, this rejects null up front and leaves the result to the
        // predicate's own negate.
        Objects.requireNonNull(predicate);
        return predicate.negate();
    }
}
