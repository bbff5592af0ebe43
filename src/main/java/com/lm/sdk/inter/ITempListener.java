package com.lm.sdk.inter;

/**
 * Temperature measurement callbacks of LmAPI.
 */
public interface ITempListener {
    void resultData(int temp);

    void error(int code);

    /** Value while measuring. */
    void testing(int test);
}
