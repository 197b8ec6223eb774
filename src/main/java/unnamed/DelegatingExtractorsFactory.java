/*
 * Supplies ExoPlayer extractors by handing both calls to ExtractorsHelper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class DelegatingExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsHelper.emptyExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory along with the URI and response header map, so the helper can use
        // the factory as well as the inputs.
        return ExtractorsHelper.createExtractors(this, uri, map);
    }
}
