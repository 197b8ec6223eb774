/*
 * Accepts a listener, a manager and a flag, and does nothing with any of them.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadManager;

public abstract class DownloadListenerHelper {
    public static void dispatchDownloadManagerState(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
    }
}
