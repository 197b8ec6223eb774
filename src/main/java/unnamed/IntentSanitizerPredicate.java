/*
 * Tests any object through IntentSanitizer.Builder.i with no cast, so an argument of any type
 * reaches that call. The and, negate and or methods are built by PredicateHelper, with this
 * instance passed first.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
   @Override
   public final boolean test(Object type) {
      return IntentSanitizer.Builder.i(type);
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
