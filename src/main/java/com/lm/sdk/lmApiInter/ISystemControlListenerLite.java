/*
 * Every set command reports a boolean outcome and every get reports the value read; the serial
 * number comes as hex text.
 */
package com.lm.sdk.lmApiInter;

/**
 * System control results of LmAPILite.
 */
public interface ISystemControlListenerLite {
    void reset();

    void setBlueToolName(boolean ok);

    void readBlueToolName(byte length, String name);

    void getSerialNum(String serialHex);

    void setSerialNum(boolean ok);

    void getCollection(int interval);

    void setCollection(boolean ok);
}
