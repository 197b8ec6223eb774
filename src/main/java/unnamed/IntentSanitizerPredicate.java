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
