package com.lm.sdk.lmApiInter;

/**
 * Step counting results of LmAPILite.
 */
public interface IStepListenerLite {
    void clearStepCount();

    void stepCount(int count);
}
