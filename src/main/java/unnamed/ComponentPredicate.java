/*
 * Wraps a static check on a ComponentName as an androidx Predicate. The and, negate and or calls
 * go to PredicateHelper, so combining this predicate with others yields composed predicates.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentPredicate implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateHelper.andPredicates(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateHelper.negatePredicate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateHelper.orPredicates(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a ComponentName fails this cast with ClassCastException.
        ComponentName componentName = (ComponentName) obj;
        return IntentSanitizer.Builder.a(componentName);
    }
}
