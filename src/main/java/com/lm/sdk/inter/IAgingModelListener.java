package com.lm.sdk.inter;

/**
 * Aging-mode callbacks of LmAPI.
 */
public interface IAgingModelListener {
    void agingModelSuccess();

    void agingTime(int time);
}
