package com.alneno.jimsdk.utils;

import java.util.Arrays;

public final class ArrayUtil {
    /** The bytes from start (inclusive) to end (exclusive). */
    public static byte[] copyRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** A new array: data with insert placed before data[index]. */
    public static byte[] insertAt(byte[] data, int index, byte[] insert) {
        byte[] result = new byte[data.length + insert.length];
        System.arraycopy(data, 0, result, 0, index);
        System.arraycopy(insert, 0, result, index, insert.length);
        System.arraycopy(data, index, result, index + insert.length, data.length - index);
        return result;
    }
}
