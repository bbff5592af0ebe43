/*
 * Formats each byte as two uppercase hex digits with no separator, so {0x0A, (byte) 0xFF} becomes
 * "0AFF".
 */
package com.lm.sdk.utils;

/**
 * 命令帧的十六进制文本
 */
public class CMDUtils {

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
