package com.alneno.jimsdk.utils;

import java.util.Arrays;

public final class ArrayUtil {
    /** 从 start（含）到 end（不含）的字节。 */
    public static byte[] copyRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** 新数组：在 data[index] 之前插入 insert。 */
    public static byte[] insertAt(byte[] data, int index, byte[] insert) {
        byte[] result = new byte[data.length + insert.length];
        System.arraycopy(data, 0, result, 0, index);
        System.arraycopy(insert, 0, result, index, insert.length);
        System.arraycopy(data, index, result, index + insert.length, data.length - index);
        return result;
    }
}
