/*
 * Supplies the extractor list for media loading. The no-argument form builds a fresh array holding
 * one new TsExtractor on each call, so no extractor is shared between callers. The URI form hands
 * this factory, the URI and the headers to ExtractorsHelper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] createExtractors() {
      return new Extractor[] {new TsExtractor()};
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
      return ExtractorsHelper.createExtractors(this, uri, responseHeaders);
   }
}
