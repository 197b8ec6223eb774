/*
 * Builds a MediaCodec crypto pattern from the encrypted and clear block counts.
 */
package unnamed;

import android.media.MediaCodec;

public abstract class CryptoPatterns {
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int i, int i2) {
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }
}
