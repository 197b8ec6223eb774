/*
 * Starts a new AudioFocusRequest builder seeded from an existing request's settings, so a changed
 * copy can be built.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilderCopier {
   public static AudioFocusRequest.Builder copyBuilder(AudioFocusRequest audioFocusRequest) {
      return new AudioFocusRequest.Builder(audioFocusRequest);
   }
}
