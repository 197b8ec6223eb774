/*
 * Converts a motion scene attribute name to code 600 or 601, or -1 when it is unknown. A code then
 * maps to a kind: 600 gives 2, 601 gives 1, and anything else gives -1.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class MotionSceneKeys {
    static {
        String name = TypedValues.MotionScene.NAME;
    }

    public static int sceneCodeOf(String str) {
        // A null name throws NullPointerException here.
        str.hashCode();
        // The first matching name gives 600; only if it fails is the second compared for 601.
        if (!str.equals(StringDecoder.decode("").intern())) {
            if (!str.equals(StringDecoder.decode("").intern())) {
                return -1;
            }
            return 601;
        }
        return 600;
    }

    public static int sceneKindOf(int i) {
        if (i != 600) {
            if (i != 601) {
                return -1;
            }
            return 1;
        }
        return 2;
    }
}
