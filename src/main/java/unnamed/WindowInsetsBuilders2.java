/*
 * Returns a new empty WindowInsets builder on each call.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilders2 {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
