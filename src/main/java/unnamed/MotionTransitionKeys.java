/*
 * Maps motion transition attribute names to integer codes and codes to value kinds.
 * transitionCodeOf returns one of 700–702 or 704–707, 509, or -1 when it is unknown.
 * transitionTypeOf classifies a code as 2, 4 or 8, or -1.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class MotionTransitionKeys {
    static {
        String name = TypedValues.TransitionType.NAME;
    }

    public static int transitionCodeOf(String str) {
        // Holds the branch index 0–7, or 65535 when no name matched.
        char c;
        // A null name throws NullPointerException here.
        str.hashCode();
        // Hashing narrows the name to at most one candidate; equals then rejects hash collisions,
        // which take the 65535 path to -1.
        switch (str.hashCode()) {
            case -1996906958:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1992012396:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1357874275:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1298065308:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 3707:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 3151786:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 1310733335:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 1839260940:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Index order does not follow code order, for example index 0 gives 707 and index 6 gives
        // 509, so each case must keep its own pairing.
        switch (c) {
            case 0:
                return 707;
            case 1:
                return 700;
            case 2:
                return 705;
            case 3:
                return 704;
            case 4:
                return 702;
            case 5:
                return 701;
            case 6:
                return 509;
            case 7:
                return 706;
            default:
                return -1;
        }
    }

    /**
     * 509 and 700 give 2; 701, 702, 705 and 707 give 8; 706 gives 4. Code 704, which
     * transitionCodeOf can return, hits the default here and gives -1. For example, 701 fails the
     * 700 test, then skips the switch and returns 8.
     */
    public static int transitionTypeOf(int i) {
        if (i != 509) {
            if (i == 700) {
                return 2;
            }
            if (i != 701 && i != 702) {
                switch (i) {
                    case 705:
                    case 707:
                        return 8;
                    case 706:
                        return 4;
                    default:
                        return -1;
                }
            }
            return 8;
        }
        return 2;
    }
}
