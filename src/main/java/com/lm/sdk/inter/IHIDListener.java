package com.lm.sdk.inter;

/**
 * HID setting callbacks of LmAPI.
 */
public interface IHIDListener {
    void setHIDSetting(boolean success);

    void getHIDSetting(byte a, byte b, byte c, byte d);
}
