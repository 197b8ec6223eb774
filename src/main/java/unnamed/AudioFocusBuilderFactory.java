/*
 * Creates an AudioFocusRequest builder for the given focus gain; the remaining settings keep the
 * builder's defaults.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilderFactory {
   public static AudioFocusRequest.Builder createBuilder(int audioFocusGain) {
      return new AudioFocusRequest.Builder(audioFocusGain);
   }
}
