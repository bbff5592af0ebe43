/*
 * Carries one manual blood pressure run, with results as a GreenAndIrBean, waveform frames, an
 * error code with text, or a stop.
 */
package com.lm.sdk.lmApiInter;

import com.lm.sdk.mode.GreenAndIrBean;

/**
 * Manual blood pressure callbacks of LmAPILite.
 */
public interface IBloodPressureListenerLite {
    void stopBloodPressure();

    /**
     * The progress value arrives under the name ledColor.
     */
    void progress(int ledColor);

    void error(int code, String msg);

    void bpResultData(GreenAndIrBean data);

    void waveformData(byte led, byte state, String data);
}
