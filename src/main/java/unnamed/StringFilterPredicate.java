/*
 * Stateless androidx Predicate over strings: test casts its argument to String and returns
 * IntentSanitizer.Builder.p for it, while and, or and negate build composites through
 * PredicateHelper using this instance.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringFilterPredicate implements Predicate {
    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateHelper.andPredicates(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateHelper.negatePredicate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateHelper.orPredicates(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // A non-String argument throws ClassCastException before p is called.
        return IntentSanitizer.Builder.p((String) obj);
    }
}
