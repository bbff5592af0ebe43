package com.lm.sdk.lmApiInter;

/**
 * Battery results of LmAPILite.
 */
public interface IBatteryListenerLite {
    void battery(byte status, byte battery);

    /** Level change pushed while charging. */
    void battery_push(byte status, byte battery);
}
