/*
 * Keeps the link state in static flags shared by the whole process, and wraps scanning,
 * connecting, disconnecting and unpairing around the system Bluetooth adapter and BLEService.
 */
package com.lm.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.lm.sdk.BLEService;
import com.lm.sdk.library.utils.Logger;

/**
 * Scan and link helpers, and the link's flags: token (commands may be sent), connecting, connected,
 * upgrade (a firmware update is running).
 */
public class BLEUtils {
    private static final String TAG = "BLEUtils";
    /** 当前（最近一次）连接的戒指的mac地址 */
    public static String mac;
    /**
     * All four flags start false and are written by the setters below or by connect and
     * disconnect.
     */
    private static boolean getToken;
    private static boolean connecting;
    private static boolean connected;
    private static boolean upgrade;

    public static boolean isGetToken() {
        return getToken;
    }

    public static void setGetToken(boolean getToken) {
        BLEUtils.getToken = getToken;
    }

    public static void setConnecting(boolean connecting) {
        BLEUtils.connecting = connecting;
    }

    public static void setConnected(boolean connected) {
        BLEUtils.connected = connected;
    }

    public static void setUpgrade(boolean upgrade) {
        BLEUtils.upgrade = upgrade;
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter();
    }

    /**
     * 开始BLE扫描，结果交给 callback
     */
    public static void startLeScan(Context context, BluetoothAdapter.LeScanCallback callback) {
        getAdapter(context).startLeScan(callback);
    }

    public static void stopLeScan(Context context, BluetoothAdapter.LeScanCallback callback) {
        getAdapter(context).stopLeScan(callback);
    }

    /**
     * 连接戒指；正在连接时不重复发起（先 setConnecting(false) 可强制重连）
     */
    public static void connectLockByBLE(Context context, BluetoothDevice device) {
        // connecting is set before BLEService.connect, so a call that arrives during that connect
        // returns here.
        if (connecting) {
            Logger.show(TAG, "already connecting");
            return;
        }
        connecting = true;
        connected = false;
        // mac is set before the link exists, so it names the ring being tried even if the connect
        // then fails.
        mac = device.getAddress();
        BLEService.connect(context, device);
    }

    /**
     * 断开连接
     */
    public static void disconnectBLE(Context context) {
        // Both flags are cleared before closing, so the next connectLockByBLE call is not turned
        // away.
        connecting = false;
        connected = false;
        BLEService.close();
    }

    /**
     * 解除系统配对（隐藏接口，反射调用）
     */
    public static boolean removeBond(BluetoothDevice device) {
        if (device == null) return false;
        try {
            // Calls the hidden removeBond method by name; a missing method, an access error or a
            // null result (unboxing it throws) all land in the catch and give false.
            return (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            Logger.show(TAG, "removeBond " + e);
            return false;
        }
    }
}
