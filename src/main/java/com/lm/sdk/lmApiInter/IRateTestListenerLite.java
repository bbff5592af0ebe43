package com.lm.sdk.lmApiInter;

/**
 * Rate test results (used by LmAPI and LmAPILite).
 */
public interface IRateTestListenerLite {
    void result(int a, long b);
}
