/*
 * Creates a new, empty ArraySet with an initial capacity of i.
 */
package unnamed;

import android.util.ArraySet;

public abstract class SizedArraySetFactory {
    public static ArraySet newSizedArraySet(int i) {
        return new ArraySet(i);
    }
}
