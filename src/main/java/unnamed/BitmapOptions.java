/*
 * Sets a decode options object's output config field to the chosen bitmap config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapOptions {

    public static void setOutConfig(final BitmapFactory.Options options, final Bitmap.Config config) {
        options.outConfig = config;
    }

}
