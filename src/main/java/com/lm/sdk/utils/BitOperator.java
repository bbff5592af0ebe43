/*
 * Instance wrapper that passes a byte array unchanged to ConvertUtils.BytesToInt.
 */
package com.lm.sdk.utils;

/**
 * 位运算工具
 */
public class BitOperator {

    /**
     * 小端字节转 int
     */
    public int byteToInteger(byte[] bytes) {
        return ConvertUtils.BytesToInt(bytes);
    }
}
