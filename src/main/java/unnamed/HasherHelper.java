/*
 * Writes one byte into a Guava Hasher and returns what putByte gives back, typed as a
 * PrimitiveSink.
 */
package unnamed;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

public abstract class HasherHelper {
    public static PrimitiveSink putByte(Hasher hasher, byte b) {
        return hasher.putByte(b);
    }
}
