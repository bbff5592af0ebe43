package com.lm.sdk.inter;

/**
 * Blood pressure (phone side) callbacks of LmAPI.
 */
public interface IBloodPressureAPPListener {
    void stop();

    void progress(int progress);

    void success();

    void error(int code);

    void resultData(byte a, byte b, byte c);

    void waveformData(byte seq, byte number, String waveData);
}
