/*
 * Converts between byte arrays and lists of 16-bit little-endian numbers, and packs text as GZIP
 * and then Base64. Each pair is read low byte first, so {0x2C, 0x01} is 300.
 */
package com.lm.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 数据转换：小端数值、2 字节列表、压缩
 */
public class DataCovertUtils {

    /**
     * 小端字节（2 或 4 字节）转 int
     */
    public static int byteArray2LittleInt(byte[] bytes) {
        return ConvertUtils.BytesToInt(bytes);
    }

    /**
     * 每 2 字节（小端）一个数
     */
    public static List<Integer> byteArrayToIntList(byte[] bytes) {
        List<Integer> list = new ArrayList<>();
        // An odd trailing byte is skipped because i + 1 must be in range, so {1, 0, 5} gives [1].
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            list.add((bytes[i] & 0xFF) | (bytes[i + 1] & 0xFF) << 8);
        }
        return list;
    }

    /**
     * 每个数写成 2 字节（小端）；列表为空时为空数组
     */
    public static byte[] convertListToByteArray(List<Integer> list) {
        if (list == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            bytes[i * 2] = (byte) (int) list.get(i);
            // Only the low 16 bits of each value survive, so 70000 is written as 0x70, 0x11.
            bytes[i * 2 + 1] = (byte) (list.get(i) >> 8);
        }
        return bytes;
    }

    /**
     * 每 2 字节（小端）一个无符号 16 位数
     */
    public static int[] convertByteArrayToUShortArray(byte[] bytes) {
        // Integer division drops an odd last byte, as byteArrayToIntList does.
        int[] values = new int[bytes.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = (bytes[i * 2] & 0xFF) | (bytes[i * 2 + 1] & 0xFF) << 8;
        }
        return values;
    }

    /**
     * GZIP 压缩后转 Base64 文本
     */
    public static String compressString(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        // Closing the GZIP stream writes its trailer, so the bytes read on the next line are
        // complete.
        gzip.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
