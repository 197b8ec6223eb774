/*
 * androidx Predicate wrapping one other predicate; test hands that predicate and the tested object
 * to PredicateHelper.testNot. The and, or and negate methods pass this wrapper, not the inner
 * predicate, to the matching PredicateHelper factory, so each composition adds a further layer.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class NegatedPredicate implements Predicate {
    public final Predicate predicate;

    public NegatedPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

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
        return PredicateHelper.testNot(this.predicate, obj);
    }
}
