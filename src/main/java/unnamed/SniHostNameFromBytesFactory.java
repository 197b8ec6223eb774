/*
 * Wraps raw hostname bytes in an SNIHostName; the constructor rejects an invalid name with
 * IllegalArgumentException.
 */
package unnamed;

import javax.net.ssl.SNIHostName;

public abstract class SniHostNameFromBytesFactory {
   public static SNIHostName createFromBytes(byte[] hostname) {
      return new SNIHostName(hostname);
   }
}
