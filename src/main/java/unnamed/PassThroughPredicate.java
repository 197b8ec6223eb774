/*
 * Answers test with PredicateHelper.isNull on the tested object, so the result depends on that
 * helper alone and the class keeps no state. The and, negate and or methods are built by
 * PredicateHelper as well.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PassThroughPredicate implements Predicate {
   @Override
   public final boolean test(Object object) {
      return PredicateHelper.isNull(object);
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
