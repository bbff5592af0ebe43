package com.lm.sdk.lmApiInter;

/**
 * Time set/read results of LmAPILite.
 */
public interface ISyncTimeListenerLite {
    /** isSet true: time was set (time 0); false: the ring's time. */
    void syncTime(boolean isSet, long time);
}
