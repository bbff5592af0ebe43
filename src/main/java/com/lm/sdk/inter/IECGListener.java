package com.lm.sdk.inter;

/**
 * ECG frames of LmAPI.
 */
public interface IECGListener {
    /** The whole frame. */
    void resultData(byte[] data);
}
