/*
 * Maps a name to an int code by matching it against seven decoded string constants. A match yields
 * one of the codes 900 to 906, and any other name yields -1. The matching runs in two switches:
 * the first turns the name into an index from 0 to 6, and the second turns that index into its
 * code.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class StringToCodeMapper {
   static {
      String customTypeName = TypedValues.Custom.NAME;
   }

   public static int mapNameToCode(String name) {
      // Narrow by hash code first, then confirm with an exact comparison.
      int index;
      // A null name throws NullPointerException here. A name that shares a hash with a constant
      // but differs from it still ends with index -1.
      switch (name.hashCode()) {
         case -1095013018:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 0 : -1;
            break;
         case -891985903:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 1 : -1;
            break;
         case -710953590:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 2 : -1;
            break;
         case 64711720:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 3 : -1;
            break;
         case 94842723:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 4 : -1;
            break;
         case 97526364:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 5 : -1;
            break;
         case 1958052158:
            index = name.equals(StringDecoder._se_v1("").intern()) ? 6 : -1;
            break;
         default:
            index = -1;
            break;
      }
      // Fixed index-to-code table. For example, a name equal to the constant checked under hash
      // 64711720 gets index 3 and returns 904, while index -1 falls to the default and returns -1.
      switch (index) {
         case 0: return 905;
         case 1: return 903;
         case 2: return 906;
         case 3: return 904;
         case 4: return 902;
         case 5: return 901;
         case 6: return 900;
         default: return -1;
      }
   }
}
