/*
 * Builds a codec performance point from width, height and frame rate.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class VideoPerformancePoints {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }
}
