/*
 * Creates a new, empty android.util.ArraySet on every call, so callers never share an instance.
 */
package unnamed;

import android.util.ArraySet;

public abstract class ArraySetFactory {
    public static ArraySet newArraySet() {
        return new ArraySet();
    }
}
