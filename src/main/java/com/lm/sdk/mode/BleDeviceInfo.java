package com.lm.sdk.mode;

import android.bluetooth.BluetoothDevice;

/**
 * A ring found by a scan, with the values its advert carries (see BluetoothState for the layout).
 */
public class BleDeviceInfo {
    private final BluetoothDevice device;
    private final int rssi;
    /** "1" 为HID设备，"0" 不是 */
    private String hidDevice;
    /** 通信协议版本 */
    private int communicationProtocolVersion;
    /** 绑定标志位：1 已绑定，0 未绑定 */
    private int bindingIndicatorBit;
    /** 充电标志位：1 充电中，0 未充电 */
    private int chargingIndicator;

    public BleDeviceInfo(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public void setHidDevice(String hidDevice) {
        this.hidDevice = hidDevice;
    }

    public int getCommunicationProtocolVersion() {
        return communicationProtocolVersion;
    }

    public void setCommunicationProtocolVersion(int communicationProtocolVersion) {
        this.communicationProtocolVersion = communicationProtocolVersion;
    }

    public int getBindingIndicatorBit() {
        return bindingIndicatorBit;
    }

    public void setBindingIndicatorBit(int bindingIndicatorBit) {
        this.bindingIndicatorBit = bindingIndicatorBit;
    }

    public int getChargingIndicator() {
        return chargingIndicator;
    }

    public void setChargingIndicator(int chargingIndicator) {
        this.chargingIndicator = chargingIndicator;
    }
}
