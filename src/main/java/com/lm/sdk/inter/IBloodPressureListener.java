package com.lm.sdk.inter;

import com.lm.sdk.mode.GreenAndIrBean;

/**
 * Manual blood pressure callbacks of LmAPI.
 */
public interface IBloodPressureListener {
    void error(int code);

    void bpResultData(GreenAndIrBean data);

    void waveformData(byte seq, byte number, String waveData);

    void progress(int progress);
}
