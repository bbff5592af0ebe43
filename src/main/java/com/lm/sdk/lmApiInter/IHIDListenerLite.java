/*
 * Reports HID settings: a set succeeds or fails, a read gives touch, gesture and system bytes, and
 * getHidCode gives the supported touch and gesture modes.
 */
package com.lm.sdk.lmApiInter;

import com.lm.sdk.mode.GestureSupport;
import com.lm.sdk.mode.TouchSupport;

/**
 * HID callbacks of LmAPILite.
 */
public interface IHIDListenerLite {
    void setHIDResut(boolean ok);

    void getHIDInfo(byte touch, byte gesture, byte system);

    void getHidCode(boolean hidSupport, TouchSupport touch, GestureSupport gesture);
}
