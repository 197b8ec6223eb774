/*
 * Parses an SVG byte stream with AndroidSVG into a Glide resource. The document size is set to the
 * size Glide requests.
 */
package com.alneno.jimsdk.imageloader.glide.svg;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    /**
     * Returns true for every stream. Any input routed here reaches decode, and a payload that is
     * not SVG fails there.
     */
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // TODO: Can we tell?
        return true;
    }

    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height,
                                @NonNull Options options)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);

            // Overrides the document's own size with the requested one, so later rendering through
            // renderToPicture() uses these dimensions.
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);

            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException ex) {
            // Parse errors are rethrown as IOException, the checked exception decode declares, so
            // Glide handles them as an ordinary load failure.
            throw new IOException(StringDecoder._se_v1("").intern(), ex);
        }
    }
}
