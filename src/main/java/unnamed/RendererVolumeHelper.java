/*
 * Accepts a renderer and two floats and leaves all of them untouched.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;

public abstract class RendererVolumeHelper {
    public static void setVolumes(Renderer renderer, float f, float f2) {
    }
}
