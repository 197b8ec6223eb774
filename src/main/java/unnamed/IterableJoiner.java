/*
 * Joins CharSequence elements into one String, placing the delimiter between neighbours but never
 * before the first element or after the last. A null delimiter is rejected with
 * NullPointerException before the iterable is touched.
 */
package unnamed;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Iterator;

public abstract class IterableJoiner {
   public static String join(CharSequence delimiter, Iterable elements) {
      if (delimiter == null) {
         throw new NullPointerException(StringDecoder._se_v1("").intern());
      } else {
         StringBuilder sb = new StringBuilder();
         Iterator<?> it = elements.iterator();
         // Appends the delimiter only after confirming that another element follows. For example,
         // ["a","b","c"] with "," gives "a,b,c", and an empty iterable gives "". A
         // non-CharSequence element throws ClassCastException.
         if (it.hasNext()) {
            for(;;) {
                sb.append((CharSequence) it.next());
               if (!it.hasNext()) {
                  break;
               }
               sb.append(delimiter);
            }
         }
         return sb.toString();
      }
   }
}
