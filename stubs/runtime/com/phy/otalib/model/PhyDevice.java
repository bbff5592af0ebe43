// Stand-in for PHY's OTA library (com.phy.otalib; not served here): a device to update.
package com.phy.otalib.model;

import android.bluetooth.BluetoothDevice;

/** A device to update, with whether it is connected and its signal strength. */
public class PhyDevice {

    private final BluetoothDevice device;
    private final boolean connected;
    private final int rssi;

    public PhyDevice(BluetoothDevice device, boolean connected, int rssi) {
        this.device = device;
        this.connected = connected;
        this.rssi = rssi;
    }
}
