/*
 * Accepts a timestamp seeker and does nothing with it, because the method body is empty.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public abstract class SeekerReleaseHelper {
   public static void releaseSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
   }
}
