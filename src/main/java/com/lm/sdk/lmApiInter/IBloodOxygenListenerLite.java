/*
 * Carries one blood-oxygen run: progress, the spo2, hr and rri result, waveform frames, success,
 * an error code with text, or a stop.
 */
package com.lm.sdk.lmApiInter;

/**
 * Blood-oxygen measurement callbacks of LmAPILite.
 */
public interface IBloodOxygenListenerLite {
    void stopQ2();

    void progress(int progress);

    void success();

    void error(int code, String msg);

    void resultData(byte spo2, byte hr, int rri);

    void waveformData(byte led, byte state, String data);
}
