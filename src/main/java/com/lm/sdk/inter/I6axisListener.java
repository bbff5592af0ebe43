package com.lm.sdk.inter;

/**
 * Six-axis sensor output of LmAPI.
 */
public interface I6axisListener {
    void turnOff();

    void sensorsData(String bpData);
}
