/*
 * Carries one heart-rate run from the ring: progress, results, waveform and RRI frames, then
 * success, an error code or a stop.
 */
package com.lm.sdk.inter;

/**
 * Heart-rate measurement callbacks of LmAPI.
 */
public interface IHeartListener {
    /** 0..100. */
    void progress(int progress);

    void resultData(int heart, int heartRota, int yaLi, int temp);

    void waveformData(byte seq, byte number, String waveData);

    void rriData(byte seq, byte number, String data);

    void error(int code);

    void success();

    /**
     * A separate result carrying only heart and bloodOxygen values.
     */
    void resultDataSHOUSHI(int heart, int bloodOxygen);

    void stop();
}
