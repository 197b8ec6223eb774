/*
 * Accepts a load error policy and a long value and does nothing with them.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public abstract class LoadPolicyHelpers {
    public static void ignoreLoadError(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long j) {
    }
}
