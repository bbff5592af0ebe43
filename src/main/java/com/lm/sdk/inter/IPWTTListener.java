/*
 * Carries a PWTT run: heart-rate and HRV bytes, blood pressure bytes, waveform frames, an error
 * code or a stop.
 */
package com.lm.sdk.inter;

/**
 * PWTT measurement callbacks of LmAPI.
 */
public interface IPWTTListener {
    void stop();

    void error(int code);

    void resultData(byte heartRate, byte hrvSd1, byte hrvSd2, byte hrvIndex);

    void bloodPressure(byte number, byte type);

    void waveformData(byte seq, byte number, String waveData);
}
