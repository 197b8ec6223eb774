/*
 * Wraps a hostname string in an SNIHostName; the constructor rejects an invalid name with
 * IllegalArgumentException.
 */
package unnamed;

import javax.net.ssl.SNIHostName;

public abstract class SniHostNameFromStringFactory {
   public static SNIHostName createFromString(String hostname) {
      return new SNIHostName(hostname);
   }
}
