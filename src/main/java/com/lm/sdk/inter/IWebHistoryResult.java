package com.lm.sdk.inter;

/**
 * Result of uploading history records to the server.
 */
public interface IWebHistoryResult {
    void serviceError(String msg);

    void updateHistoryFinish();
}
