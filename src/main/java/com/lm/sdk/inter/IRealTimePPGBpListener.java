package com.lm.sdk.inter;

/**
 * Real-time PPG blood pressure callbacks of LmAPI.
 */
public interface IRealTimePPGBpListener {
    void progress(int progress);

    void bpResult(byte bpResult);

    void resultData(String heartData);
}
