/*
 * Derives the cache key for a DataSpec, using its own key when it is set.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public abstract class CacheKeyHelper {
   static {
      CacheKeyFactory cacheKeyFactory = CacheKeyFactory.DEFAULT;
   }

   public static String getCacheKey(DataSpec dataSpec) {
      String str = dataSpec.key;
      // Falls back to the URI string when no key is set, so two keyless specs with the same URI
      // get the same key.
      return str == null ? dataSpec.uri.toString() : str;
   }
}
