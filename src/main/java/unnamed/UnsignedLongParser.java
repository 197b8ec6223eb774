/*
 * Parses the characters of s from beginIndex up to endIndex as an unsigned 64-bit value in the
 * given radix. The result comes back as the bit pattern in a long, so values above Long.MAX_VALUE
 * are returned negative.
 */
package unnamed;

import apkmanager.stringen.v1.StringDecoder;

public abstract class UnsignedLongParser {
   public static long parseUnsignedLong(CharSequence s, int beginIndex, int endIndex, int radix) {
      if (endIndex - beginIndex == 0) {
         throw new NumberFormatException(StringDecoder._se_v1("").intern());
      } else if (radix < 2 || radix > 36) {
         throw new NumberFormatException(StringDecoder._se_v1("").intern().concat(String.valueOf(radix)));
      } else {
         long radixLong = radix;
         // The quotient of the unsigned maximum by the radix, together with its remainder, bounds
         // the value before each step. For radix 10 the quotient is 1844674407370955161 and the
         // remainder is 5.
         long maxValueDivRadix = Long.divideUnsigned(-1, radix);
         int i = beginIndex;
         // A lone "+" is not skipped, so it reaches Character.digit and is rejected as a bad
         // digit.
         if (s.charAt(beginIndex) == '+' && endIndex - beginIndex > 1) {
           i = beginIndex + 1;
         }
         long v = 0;
         while(i < endIndex) {
            int d = Character.digit(s.charAt(i), radix);
            if (d == -1) {
               throw new NumberFormatException(s.toString());
            } else if (v < 0 || v > maxValueDivRadix || (v == maxValueDivRadix && (long)d > Long.remainderUnsigned(-1, radixLong))) {
               throw new NumberFormatException(StringDecoder._se_v1("").intern().concat(s.toString()));
            } else {
               v = radixLong * v + (long)d;
               i++;
            }
         }
         return v;
      }
   }
}
