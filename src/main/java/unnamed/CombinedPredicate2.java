/*
 * Holds two androidx Predicates and evaluates them through PredicateHelper.testAnd, passing first,
 * then second, then the tested object. The and, or and negate methods build further predicates by
 * handing this instance to the matching PredicateHelper factory, so compositions nest as new
 * wrapper objects.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate2 implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate2(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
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
        return PredicateHelper.testAnd(this.first, this.second, obj);
    }
}
