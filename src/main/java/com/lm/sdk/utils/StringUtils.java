/*
 * True for null or zero-length text; text made only of whitespace counts as non-empty.
 */
package com.lm.sdk.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
