/*
 * Reads EXIF metadata from a stream; read failures surface as the IOException thrown by the
 * ExifInterface constructor.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public abstract class ExifInterfaces {
    public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
