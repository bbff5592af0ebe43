package com.lm.sdk.lmApiInter;

/**
 * Breath light result of LmAPILite.
 */
public interface IBreathLightListenerLite {
    void breathLight(byte time);
}
