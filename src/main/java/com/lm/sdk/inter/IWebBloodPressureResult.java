package com.lm.sdk.inter;

/**
 * Result of the server's blood pressure calculation.
 */
public interface IWebBloodPressureResult {
    void serviceError(String msg);

    void bloodPressureResult(String dbp, String sbp);
}
