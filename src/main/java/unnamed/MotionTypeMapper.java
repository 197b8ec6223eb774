/*
 * Maps a name to one of thirteen ids from 600 to 612, each used exactly once, or to -1. A switch
 * on the string's hashCode picks one candidate, an equals check against the string from
 * StringDecoder._se_v1 confirms it and sets an index from 0 to 12, and a second switch turns that
 * index into the id.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class MotionTypeMapper {
    static {
        String name = TypedValues.MotionType.NAME;
    }

    /**
     * Matching is exact and case-sensitive, since it relies on String.hashCode and equals; a name
     * that differs only in letter case returns -1.
     */
    public static int lookupMotionId(String str) {
        // 65535 is the no-match index; it reaches the second switch's default branch and yields
        // -1.
        char c;
        // The equals check in each case keeps a string that merely collides on hash code from
        // being accepted; null input throws NullPointerException here.
        switch (str.hashCode()) {
            case -2033446275:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1532277420:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1529145600:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1498310144:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -1030753096:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -762370135:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -232872051:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 1138491429:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1539234834:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 1583722451:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 1639368448:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case 1900899336:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 2109694967:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Worked example: hash 1138491429 plus a passing equals check sets c to 7, which returns
        // 609; a hash outside the thirteen listed goes straight to -1.
        switch (c) {
            case 0:
                return 606;
            case 1:
                return 602;
            case 2:
                return 610;
            case 3:
                return 601;
            case 4:
                return 604;
            case 5:
                return 608;
            case 6:
                return 600;
            case 7:
                return 609;
            case '\b':
                return 611;
            case '\t':
                return 612;
            case '\n':
                return 603;
            case 11:
                return 605;
            case '\f':
                return 607;
            default:
                return -1;
        }
    }
}
