/*
 * Creates a TrackChangeEvent builder for the given track type; the other event fields are left for
 * the caller to set.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeBuilderFactory {
   public static TrackChangeEvent.Builder createTrackChangeBuilder(int trackType) {
      return new TrackChangeEvent.Builder(trackType);
   }
}
