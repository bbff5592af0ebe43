package com.lm.sdk.lmApiInter;

/**
 * Sport state of LmAPILite; types 3 and 4 come with zeros.
 */
public interface ISportListenerLite {
    void onSport(int type, int sportType, int testValue, int progress, long timestamp);
}
