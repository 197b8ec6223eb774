/*
 * Inert ExoTrackSelection hooks: enable, updateEnabled and disable ignore their arguments.
 * shouldCancelLoad always returns false, so a chunk load is never cancelled through it.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class TrackSelectionHelper {
    public static void enable(ExoTrackSelection exoTrackSelection) {
    }

    public static void updateEnabled(ExoTrackSelection exoTrackSelection, boolean z) {
    }

    public static void disable(ExoTrackSelection exoTrackSelection) {
    }

    public static boolean shouldCancelLoad(ExoTrackSelection exoTrackSelection, long j, Chunk chunk, List list) {
        return false;
    }
}
