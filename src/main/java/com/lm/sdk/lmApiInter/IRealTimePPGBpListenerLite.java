package com.lm.sdk.lmApiInter;

/**
 * Real-time PPG blood pressure callbacks of LmAPILite.
 */
public interface IRealTimePPGBpListenerLite {
    void stopRealTimeBP();

    void progress(int progress);

    void bpResult(byte bpResult);

    void resultData(String data);
}
