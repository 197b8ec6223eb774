/*
 * Turns a UriMatcher captured at construction into an androidx Predicate over Uri values. Test
 * casts its argument to Uri and hands it, with the matcher first, to UriMatcherCompat.a. The same
 * matcher instance serves every call, so changes made to it later affect results. The and, negate
 * and or methods are built by PredicateHelper.
 */
package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatcherPredicate implements Predicate {
   public final UriMatcher matcher;

   public UriMatcherPredicate(UriMatcher matcher) {
      this.matcher = matcher;
   }

   @Override
   public final boolean test(Object uri) {
      return UriMatcherCompat.a(this.matcher, (Uri)uri);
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
