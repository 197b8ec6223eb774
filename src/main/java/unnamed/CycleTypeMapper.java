/*
 * Translates names into integer ids and ids into value-type codes. lookupCycleId matches a string
 * in two stages, a switch on its hashCode and then an equals check against the string produced by
 * StringDecoder._se_v1, and turns the resulting index 0 to 15 into one of sixteen distinct ids, or
 * -1. cycleTypeOf classifies an id as 2, 4, 8 or -1; every id lookupCycleId can return gets a
 * non-negative code there, so the two can be used in sequence.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class CycleTypeMapper {
    static {
        String name = TypedValues.CycleType.NAME;
    }

    public static int lookupCycleId(String str) {
        // Index into the second switch; 65535, the char form of -1, marks no match and ends in
        // that switch's default branch, which returns -1.
        char c;
        // The hash only narrows the choice to one candidate; each case still calls equals, so a
        // different string that happens to share a hash code falls back to 65535 instead of being
        // accepted. A null argument throws NullPointerException on this call.
        switch (str.hashCode()) {
            case -1310311125:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1249320806:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1249320805:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1249320804:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -1225497657:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -1225497656:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -1225497655:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -1001078227:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case -987906986:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case -987906985:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case -908189618:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case -908189617:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 92909918:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            case 579057826:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = '\r';
                    break;
                }
                c = 65535;
                break;
            case 803192288:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case 1941332754:
                if (str.equals(StringDecoder._se_v1("").intern())) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Worked example: a string hashing to -1225497656 that also passes its equals check sets c
        // to 5, so this returns 305; the same hash with any other string returns -1.
        switch (c) {
            case 0:
                return 420;
            case 1:
                return 308;
            case 2:
                return 309;
            case 3:
                return 310;
            case 4:
                return 304;
            case 5:
                return 305;
            case 6:
                return 306;
            case 7:
                return 315;
            case '\b':
                return 313;
            case '\t':
                return 314;
            case '\n':
                return 311;
            case 11:
                return 312;
            case '\f':
                return 403;
            case '\r':
                return 401;
            case 14:
                return 416;
            case 15:
                return 402;
            default:
                return -1;
        }
    }

    // Returns the value type of the given attribute id, or -1 if it is unknown.
    public static int cycleTypeOf(int i) {
        // The checks run in order: 100 gives 2, 101 gives 8, 416 jumps straight to return 4, and
        // 420 or 421 give 8.
        if (i != 100) {
            if (i != 101) {
                if (i != 416) {
                    if (i == 420 || i == 421) {
                        return 8;
                    }
                    // Ids 304 to 315 break out of this labeled switch and reach return 4; every
                    // other id falls to the nested switches in the default branch.
                    outer:
                    switch (i) {
                        case 304:
                        case 305:
                        case 306:
                        case 307:
                        case 308:
                        case 309:
                        case 310:
                        case 311:
                        case 312:
                        case 313:
                        case 314:
                        case 315:
                            break;
                        default:
                            // 401 and 402 return 2, while 403 breaks twice, first out of this
                            // switch and then out of the labeled one, landing on return 4.
                            switch (i) {
                                case 401:
                                case 402:
                                    return 2;
                                case 403:
                                    break;
                                default:
                                    // 423 to 425 use the label to leave all switches at once and
                                    // also return 4; an id listed nowhere, such as 400 or 422,
                                    // returns -1.
                                    switch (i) {
                                        case 423:
                                        case 424:
                                        case 425:
                                            break outer;
                                        default:
                                            return -1;
                                    }
                            }
                            break;
                    }
                }
                // Shared exit for 416, 304 to 315, 403 and 423 to 425; for example,
                // cycleTypeOf(310) returns 4.
                return 4;
            }
            return 8;
        }
        return 2;
    }
}
