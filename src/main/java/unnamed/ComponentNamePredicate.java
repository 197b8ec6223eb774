/*
 * Tests a ComponentName by casting the argument and passing it to IntentSanitizer.Builder.j. A
 * non-null argument of another type fails the cast with ClassCastException before that call. The
 * and, negate and or methods go through PredicateHelper.
 */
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
