package com.lm.sdk.lmApiInter;

/**
 * ECG samples of LmAPILite.
 */
public interface IECGListenerLite {
    void result(int samplesNum, int[] samples);
}
