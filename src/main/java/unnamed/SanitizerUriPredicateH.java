/*
 * Tests a Uri against a string fixed at construction. Test passes the stored string first and the
 * cast Uri second to IntentSanitizer.Builder.h. A non-null argument that is not a Uri fails the
 * cast with ClassCastException before that call. The and, negate and or methods are built by
 * PredicateHelper with this instance passed first.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerUriPredicateH implements Predicate {
   public final String scheme;

   public SanitizerUriPredicateH(String scheme) {
      this.scheme = scheme;
   }

   @Override
   public final boolean test(Object uri) {
      return IntentSanitizer.Builder.h(this.scheme, (Uri)uri);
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
