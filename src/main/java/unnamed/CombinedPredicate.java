/*
 * Holds two androidx predicates and answers test by passing both, followed by the tested object,
 * to PredicateHelper.testOr. The and, negate and or methods are each built by PredicateHelper with
 * this instance as the first argument. Both stored predicates are kept by reference, so later
 * changes to their state show up in results.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
   public final Predicate first;
   public final Predicate second;

   public CombinedPredicate(Predicate first, Predicate second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean test(Object object) {
      return PredicateHelper.testOr(this.first, this.second, object);
   }

   @Override
   public Predicate and(Predicate other) {
      return PredicateHelper.andPredicates(this, other);
   }

   @Override
   public Predicate negate() {
      return PredicateHelper.negatePredicate(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return PredicateHelper.orPredicates(this, other);
   }
}
