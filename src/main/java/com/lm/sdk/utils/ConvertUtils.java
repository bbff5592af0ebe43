/*
 * Static conversions between numbers and byte arrays, mostly little-endian, plus assembly of an
 * outgoing command frame. The readers walk the bytes from the highest index down, shifting the
 * value left by 8 before adding each byte, so index 0 ends up lowest. The writers take successive
 * 8-bit slices of the value. valueListConvertToBytes copies fields that are already encoded behind
 * a three-byte header.
 */
package com.lm.sdk.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 字节与数值的转换。戒指的多字节字段为小端序（低字节在前）。
 */
public class ConvertUtils {

    /**
     * 小端字节（2 或 4 字节）转 int
     */
    public static int BytesToInt(byte[] bytes) {
        int value = 0;
        // There is no length check: with more than 4 bytes the highest indexes shift out, so only
        // the first 4 count, and {0x34, 0x12} gives 0x1234.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * 小端字节转 long，只取前 8 个字节（读时间的回复在 8 字节时间后还有 1 字节时区）；空数组为 0
     */
    public static long BytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * 按 8 字节分段
     */
    public static List<byte[]> splitBytes(byte[] data) {
        List<byte[]> list = new ArrayList<>();
        for (int start = 0; start < data.length; start += 8) {
            list.add(Arrays.copyOfRange(data, start, Math.min(start + 8, data.length)));
        }
        return list;
    }

    public static long fourBytesToLongLittleEndian(byte[] bytes) {
        // Masking with 0xFFL before shifting keeps the result unsigned, so FF FF FF FF yields
        // 4294967295 rather than -1; at least 4 bytes are required.
        return (bytes[0] & 0xFFL) | (bytes[1] & 0xFFL) << 8 | (bytes[2] & 0xFFL) << 16 | (bytes[3] & 0xFFL) << 24;
    }

    public static String bytes2HexString(byte[] bytes) {
        return CMDUtils.toHexString(bytes);
    }

    /**
     * long 转 8 字节，小端
     */
    public static byte[] longTo8Bytes(long value) {
        return longToBytesLittleEndian(value);
    }

    /**
     * long 的低 4 字节，小端（戒指的时间以秒计，4 字节）
     */
    public static byte[] longTo4Bytes(long value) {
        // Bits above 32 are dropped, so 0x100000001 becomes 01 00 00 00.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * int 转 4 字节，大端（调用方倒序发送）
     */
    public static byte[] integerTo4Bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * int 转 2 字节，小端
     */
    public static byte[] intToTwoByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] longToBytesLittleEndian(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * int 转 4 字节，小端
     */
    public static byte[] intToByteArray(int value) {
        return longTo4Bytes(value);
    }

    /**
     * 拼成完整的命令帧：[0x00, 序号, 命令, 各段数据...]
     */
    public static byte[] valueListConvertToBytes(int cmd, List<byte[]> list) {
        int length = 3;
        for (byte[] item : list) {
            length += item.length;
        }
        byte[] frame = new byte[length];
        // Index 0 stays 0. The sequence byte is random in 0..253 because nextInt(0xfe) excludes
        // 254, and a new Random is made for each frame.
        frame[1] = (byte) new Random().nextInt(0xfe);
        frame[2] = (byte) cmd;
        int index = 3;
        for (byte[] item : list) {
            System.arraycopy(item, 0, frame, index, item.length);
            index += item.length;
        }
        return frame;
    }
}
