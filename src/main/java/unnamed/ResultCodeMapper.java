/*
 * Maps an id string to a code from 301 to 312, or to -1 when no case matches.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import apkmanager.stringen.v1.StringDecoder;

public abstract class ResultCodeMapper {

    static {
        final String name = TypedValues.TriggerType.NAME;
    }

    // Dispatches on the hash of the id, then confirms the match with equals().
    public static int codeFor(final String id) {
        // A null id throws NullPointerException at hashCode. Different strings can share a hash,
        // so an id with a matching hash but a failed equals check still gets -1. For example, an
        // id whose hash is 64397344 and which equals that case's StringDecoder._se_v1 string
        // returns 312.
        return switch (id.hashCode()) {
            case -1594793529 -> id.equals(StringDecoder._se_v1("").intern()) ? 309 : -1;
            case -966421266 -> id.equals(StringDecoder._se_v1("").intern()) ? 302 : -1;
            case -786670827 -> id.equals(StringDecoder._se_v1("").intern()) ? 307 : -1;
            case -648752941 -> id.equals(StringDecoder._se_v1("").intern()) ? 308 : -1;
            case -638126837 -> id.equals(StringDecoder._se_v1("").intern()) ? 310 : -1;
            case -76025313 -> id.equals(StringDecoder._se_v1("").intern()) ? 306 : -1;
            case -9754574 -> id.equals(StringDecoder._se_v1("").intern()) ? 303 : -1;
            case 64397344 -> id.equals(StringDecoder._se_v1("").intern()) ? 312 : -1;
            case 364489912 -> id.equals(StringDecoder._se_v1("").intern()) ? 305 : -1;
            case 1301930599 -> id.equals(StringDecoder._se_v1("").intern()) ? 301 : -1;
            case 1401391082 -> id.equals(StringDecoder._se_v1("").intern()) ? 304 : -1;
            case 1535404999 -> id.equals(StringDecoder._se_v1("").intern()) ? 311 : -1;
            // A hash outside the twelve listed cases gives -1, the same result as a failed equals
            // check.
            default -> -1;
        };
    }

}
