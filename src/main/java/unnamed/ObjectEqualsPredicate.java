/*
 * Compares each tested object with a value fixed at construction by calling
 * PredicateHelper.equalsObjects, with the stored value first and the tested object second. A null
 * expected value is stored as it is. The and, negate and or methods are built by PredicateHelper
 * with this instance passed first.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class ObjectEqualsPredicate implements Predicate {
   public final Object expected;

   public ObjectEqualsPredicate(Object expected) {
      this.expected = expected;
   }

   @Override
   public final boolean test(Object object) {
      return PredicateHelper.equalsObjects(this.expected, object);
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
