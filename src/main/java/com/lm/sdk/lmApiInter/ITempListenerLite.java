package com.lm.sdk.lmApiInter;

/**
 * Temperature measurement callbacks of LmAPILite.
 */
public interface ITempListenerLite {
    void testing(int temp);

    void resultData(int temp);

    void error(int code);
}
