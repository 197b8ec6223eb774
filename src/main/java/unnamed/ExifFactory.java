/*
 * Builds an android.media.ExifInterface over an open file descriptor, letting any IOException
 * raised while reading it propagate to the caller.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class ExifFactory {
    public static ExifInterface createExifInterface(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }
}
