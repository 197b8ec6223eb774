/*
 * Packs flag values into one int with bitwise OR and reads fields back out with masks: mode bits 8
 * and 16, access bits 128 and 256, size in the low three bits, plus single bits 32 and 64.
 */
package unnamed;

public abstract class BitFlagUtils {
    public static int withDefaultFlags(int i) {
        return combineFlags(i, 0, 0);
    }

    public static int combineFlags(int i, int i2, int i3) {
        // Bit 128 is always added, so withDefaultFlags(3) yields 3|128 = 131, and
        // getAccessBits(131) then returns 128.
        return combineFiveFlags(i, i2, i3, 0, 128);
    }

    public static int combineFiveFlags(int i, int i2, int i3, int i4, int i5) {
        return i | i2 | i3 | i4 | i5;
    }

    public static int getModeBits(int i) {
        return i & 24;
    }

    public static int getAccessBits(int i) {
        return i & 384;
    }

    public static int getSizeBits(int i) {
        return i & 7;
    }

    public static int getFlagBit40(int i) {
        return i & 64;
    }

    public static int getFlagBit20(int i) {
        return i & 32;
    }
}
