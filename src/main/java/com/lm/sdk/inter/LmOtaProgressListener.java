package com.lm.sdk.inter;

/**
 * Firmware update progress of OtaApi and AmotaUtils.
 */
public interface LmOtaProgressListener {
    void error(String message);

    /** 0..100. */
    void onProgress(int progress);

    void onComplete();

    /** The server offers no newer firmware. */
    void isLatestVersion();
}
