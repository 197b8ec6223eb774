/*
 * Reads two entries from ExoPlayer cache content metadata: a length stored as a long and a URI
 * stored as a string.
 */
package unnamed;

import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public abstract class ContentMetadataUtils {
    public static long getContentLength(ContentMetadata contentMetadata) {
        // Yields -1 when the entry is absent, so callers must treat a negative result as an
        // unknown length.
        return contentMetadata.get(StringDecoder.decode("").intern(), -1L);
    }

    public static Uri getContentUri(ContentMetadata contentMetadata) {
        String value = contentMetadata.get(StringDecoder.decode("").intern(), (String) null);
        // A missing entry comes back as null and is returned as null instead of being parsed.
        if (value != null) {
            return Uri.parse(value);
        }
        return null;
    }
}
