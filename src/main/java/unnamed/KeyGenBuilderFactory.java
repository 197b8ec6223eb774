/*
 * Starts a KeyGenParameterSpec builder for the given keystore alias and purpose flags.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenBuilderFactory {
   public static KeyGenParameterSpec.Builder createBuilder(String str, int i) {
      return new KeyGenParameterSpec.Builder(str, i);
   }
}
