package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public abstract class CacheKeyHelper {
   static {
      CacheKeyFactory cacheKeyFactory = CacheKeyFactory.a;
   }

   public static String getCacheKey(DataSpec dataSpec) {
      String str = dataSpec.i;
      return str == null ? dataSpec.a.toString() : str;
   }
}
