/*
 * Carries one heart-rate run: progress, the hr, rmssd, resp and pulseLength result, waveform and
 * RRI frames, then success, an error with text, or a stop.
 */
package com.lm.sdk.lmApiInter;

/**
 * Heart-rate measurement callbacks of LmAPILite.
 */
public interface IHeartListenerLite {
    void stopHeart();

    void progress(int progress);

    void success();

    void error(int code, String msg);

    void resultData(byte hr, byte rmssd, byte resp, int pulseLength);

    void waveformData(byte green, byte state, String raw);

    void rriData(byte current, byte state, String rri);
}
