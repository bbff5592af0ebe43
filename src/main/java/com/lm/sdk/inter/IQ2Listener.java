/*
 * Carries one blood-oxygen run: progress, the heart, q2 and temp result, waveform frames, then
 * success or an error code.
 */
package com.lm.sdk.inter;

/**
 * Blood-oxygen measurement callbacks of LmAPI.
 */
public interface IQ2Listener {
    /** 0..100. */
    void progress(int progress);

    void resultData(int heart, int q2, int temp);

    void waveformData(byte seq, byte number, String waveData);

    void error(int code);

    void success();
}
