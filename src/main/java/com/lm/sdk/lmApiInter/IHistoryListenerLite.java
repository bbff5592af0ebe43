/*
 * Reports a history read one record at a time through progress, then success or an error code,
 * plus a separate callback for a history clear.
 */
package com.lm.sdk.lmApiInter;

import com.lm.sdk.mode.HistoryDataBean;

/**
 * History read callbacks of LmAPILite.
 */
public interface IHistoryListenerLite {
    void clearHistory();

    void error(int code);

    void success();

    void progress(double progress, HistoryDataBean bean);
}
