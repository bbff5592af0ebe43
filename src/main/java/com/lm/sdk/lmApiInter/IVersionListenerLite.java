package com.lm.sdk.lmApiInter;

/**
 * Version read result of LmAPILite; only one of the two is filled.
 */
public interface IVersionListenerLite {
    void versionResult(String softVersion, String hardVersion);
}
