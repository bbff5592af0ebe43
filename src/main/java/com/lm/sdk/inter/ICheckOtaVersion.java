/*
 * Reports, as one boolean, whether the current firmware needs an update.
 */
package com.lm.sdk.inter;

/**
 * Result of OtaApi.checkCurrentVersionNeedUpdate.
 */
public interface ICheckOtaVersion {
    void checkVersionResult(boolean needUpdate);
}
