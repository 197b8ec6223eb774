/*
 * Returns a fresh default PlaybackParams object on each call.
 */
package unnamed;

import android.media.PlaybackParams;

public abstract class PlaybackParamsFactory {
    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }
}
