/*
 * Parses the whole string through UnsignedLongParser.parseUnsignedLong; a null string throws
 * NullPointerException at the length() call.
 */
package unnamed;

public abstract class UnsignedParseHelper {
   public static long parseUnsigned(String str, int radix) {
      return UnsignedLongParser.parseUnsignedLong(str, 0, str.length(), radix);
   }
}
