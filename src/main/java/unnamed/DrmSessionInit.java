/*
 * Calling the empty init method forces the static block to run once, and that block reads
 * DrmSessionManager's EMPTY session reference.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public abstract class DrmSessionInit {

    static {
        final DrmSessionManager.DrmSessionReference drmSessionReference = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void init() {
        // Dummy method.
    }

}
