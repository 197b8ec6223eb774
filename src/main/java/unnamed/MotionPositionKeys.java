/*
 * Maps motion position attribute names to integer codes and codes to value kinds. positionCodeOf
 * turns a name into a code in 501–507, or -1 when it is not recognised. positionTypeOf classifies
 * a code as 2, 4 or 8, or -1 when it is unknown, and it also accepts 100, 101 and 508.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class MotionPositionKeys {
    static {
        String name = TypedValues.PositionType.NAME;
    }

    public static int positionCodeOf(String str) {
        // Holds the branch index 0–6, or 65535 (the largest char) when no name matched.
        char c;
        // A null name throws NullPointerException here.
        str.hashCode();
        // The hash picks at most one candidate; the equals check then turns away other strings
        // that share that hash, which fall back to 65535.
        switch (str.hashCode()) {
            case -1812823328:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1127236479:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1017587252:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -827014263:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -200259324:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 428090547:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 428090548:
                if (str.equals(StringDecoder.decode("").intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Branch indices map to codes out of order: index 1 gives 503 and index 3 gives 502, so
        // reordering cases changes results.
        switch (c) {
            case 0:
                return 501;
            case 1:
                return 503;
            case 2:
                return 504;
            case 3:
                return 502;
            case 4:
                return 505;
            case 5:
                return 506;
            case 6:
                return 507;
            default:
                return -1;
        }
    }

    /**
     * 100 and 508 give 2; 101, 501 and 502 give 8; 503–507 give 4; anything else gives -1. For
     * example, 502 breaks out of the switch and reaches return 8.
     */
    public static int positionTypeOf(int i) {
        if (i != 100) {
            if (i != 101) {
                switch (i) {
                    case 501:
                    case 502:
                        break;
                    case 503:
                    case 504:
                    case 505:
                    case 506:
                    case 507:
                        return 4;
                    case 508:
                        return 2;
                    default:
                        return -1;
                }
            }
            return 8;
        }
        return 2;
    }
}
