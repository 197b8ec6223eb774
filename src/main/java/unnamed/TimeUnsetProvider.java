/*
 * Returns the fixed value Long.MIN_VALUE + 1 and never reads the bandwidth meter.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public abstract class TimeUnsetProvider {
   public static long getTimeUnset(BandwidthMeter bandwidthMeter) {
      return -9223372036854775807L;
   }
}
