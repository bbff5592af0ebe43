/*
 * Singleton that reads an unsigned little-endian number of length bytes starting at offset;
 * parseIntFromBytes keeps only the low 32 bits of that long.
 */
package com.lm.sdk.utils;

/**
 * 从回复帧中按偏移读取小端无符号数值
 */
public class ByteKit {
    private static final ByteKit instance = new ByteKit();

    public static ByteKit getInstance() {
        return instance;
    }

    public int parseIntFromBytes(byte[] src, int offset, int length) {
        return (int) parseLongFromBytes(src, offset, length);
    }

    public long parseLongFromBytes(byte[] src, int offset, int length) {
        long value = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            value = (value << 8) | (src[i] & 0xFF);
        }
        return value;
    }
}
