/*
 * Stores the given display cutout mode on window layout params; it takes effect when the params
 * are applied.
 */
package unnamed;

import android.view.WindowManager;

public abstract class WindowCutoutModes {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
