/*
 * Legacy BLE scan callback that drops unnamed devices and any device for which LogicalApi returns
 * null, then passes each remaining device to bluetoothCallback as a BleScanDeviceInfo.
 */
package uts.sdk.modules.ssChipletRing

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.lm.sdk.LogicalApi

open class LeScanCallback: BluetoothAdapter.LeScanCallback {
    override fun onLeScan(device: BluetoothDevice, rssi: Int, bytes: ByteArray) {
        //过滤 不带设备名
        if (device.getName().isNullOrEmpty()) {
            return
        }

        //过滤 不是戒指的
        var info = LogicalApi.getBleDeviceInfoWhenBleScan(device, rssi, bytes)
        if (info == null) {
            return
        }

        var deviceInfo: BleScanDeviceInfo = BleScanDeviceInfo(mac = device.getAddress(), rssi = rssi, name = device.getName() ?: "");
        // 添加到蓝牙列表
        bluetoothCallback(deviceInfo);
    }

}
