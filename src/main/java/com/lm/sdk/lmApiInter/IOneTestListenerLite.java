package com.lm.sdk.lmApiInter;

/**
 * Error code of a single test (LmAPILite).
 */
public interface IOneTestListenerLite {
    void oneTestErrorCode(int code);
}
