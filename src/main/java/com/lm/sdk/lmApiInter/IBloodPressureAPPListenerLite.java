package com.lm.sdk.lmApiInter;

/**
 * Blood pressure (phone side) callbacks of LmAPILite.
 */
public interface IBloodPressureAPPListenerLite {
    void stop();

    void progress(int progress);

    void success();

    void error(int code);

    void resultData(byte s, byte d, byte h);

    void waveformData(byte led, byte state, String data);
}
