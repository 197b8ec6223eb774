/*
 * Supplies fixed answers for any metadata entry. Both the data and the format lookups return null,
 * and populating a MediaMetadata builder leaves the builder untouched.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public abstract class MetadataEntryHelper {
   public static byte[] getEntryData(Metadata.Entry entry) {
      return null;
   }

   public static Format getEntryFormat(Metadata.Entry entry) {
      return null;
   }

   public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
   }
}
