package com.lm.sdk.lmApiInter;

/**
 * Blood pressure test callbacks of LmAPILite.
 */
public interface IBloodPressureTestListenerLite {
    void motionCalibration(byte result);

    void BPwaveformData(byte led, byte state, String data);
}
