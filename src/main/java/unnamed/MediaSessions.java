/*
 * Constructs a platform MediaSession from a context, a tag string and a session info bundle.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public abstract class MediaSessions {
    public static MediaSession createSession(Context context, String str, Bundle bundle) {
        return new MediaSession(context, str, bundle);
    }
}
