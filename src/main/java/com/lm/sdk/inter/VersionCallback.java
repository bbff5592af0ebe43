package com.lm.sdk.inter;

/**
 * Result of OtaApi's version check and firmware download.
 */
public interface VersionCallback {
    void success(String version);

    void error();
}
