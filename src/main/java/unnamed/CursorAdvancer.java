/*
 * Steps a DownloadCursor one row forward by moving to its current position plus one, and returns
 * whatever that move reports.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadCursor;

public abstract class CursorAdvancer {
    public static boolean advanceCursor(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(downloadCursor.getPosition() + 1);
    }
}
