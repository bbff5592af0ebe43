package com.lm.sdk.inter;

import com.lm.sdk.mode.HistoryDataBean;

/**
 * History read callbacks of LmAPI: one progress call per stored record.
 */
public interface IHistoryListener {
    void progress(double progress, HistoryDataBean history);

    void error(int code);

    void success();
}
