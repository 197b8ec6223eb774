package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
   @Override
   public final boolean test(Object name) {
      return IntentSanitizer.Builder.j((ComponentName)name);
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
