/*
 * Parses the whole string through UnsignedLongParserAlt.parseUnsignedLong; a null string throws
 * NullPointerException at the length() call.
 */
package unnamed;

public abstract class UnsignedParseHelperAlt {
   public static long parseUnsigned(String str, int radix) {
      return UnsignedLongParserAlt.parseUnsignedLong(str, 0, str.length(), radix);
   }
}
