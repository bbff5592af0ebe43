package com.lm.sdk.lmApiInter;

/**
 * Connection stages, timeouts and raw frames for LmAPILite.addWLSCmdListener.
 */
public interface IResponseListenerLite {
    /** cmdError is "" when the timeout names no command. */
    void timeOut(String cmdError);

    void lmBleConnecting(int state);

    void lmBleConnectionSucceeded(int state);

    void lmBleConnectionFailed(int state);

    /** Hex text of every new frame received. */
    void saveData(String hex);
}
