package com.lm.sdk.inter;

/**
 * Progress of the PHY firmware update started by OtaApi.startUpdate.
 */
public interface LmOTACallback {
    void onDeviceStateChange(int state);

    void onProgress(int total, int progress);

    void onComplete();
}
