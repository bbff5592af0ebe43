/*
 * Receives the server's sleep calculation as one Sleep2thBean, as a SleepBean list for a batch, or
 * as an error text.
 */
package com.lm.sdk.inter;

import com.lm.sdk.mode.Sleep2thBean;
import com.lm.sdk.mode.SleepBean;

import java.util.List;

/**
 * Result of the server's sleep calculation.
 */
public interface IWebSleepResult {
    void error(String msg);

    void sleepDataSuccess(Sleep2thBean bean);

    void sleepDataBatchSuccess(List<SleepBean> list);
}
