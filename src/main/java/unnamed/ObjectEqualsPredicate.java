package unnamed;

import androidx.core.util.Predicate;

public final class ObjectEqualsPredicate implements Predicate {
   public final Object expected;

   public ObjectEqualsPredicate(Object expected) {
      this.expected = expected;
   }

   @Override
   public final boolean test(Object object) {
      return PredicateCompat.equalsObjects(this.expected, object);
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
