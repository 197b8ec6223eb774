package unnamed;

import androidx.core.util.Predicate;

public final class PassThroughPredicate implements Predicate {
   @Override
   public final boolean test(Object object) {
      return PredicateCompat.isNull(object);
   }

   @Override
   public Predicate and(Predicate other) {
      return PredicateCompat.andPredicates(this, other);
   }

   @Override
   public Predicate negate() {
      return PredicateCompat.negatePredicate(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return PredicateCompat.orPredicates(this, other);
   }
}
