package com.lm.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lm.sdk.library.utils.Logger;
import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.CMDUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

/**
 * The GATT link to the ring (a plain class; nothing starts an Android Service).
 * <p>
 * The ring offers one service: frames go to {@link #WRITE_UUID}, replies come back as notifications of
 * {@link #NOTIFY_UUID}, turned on through its CCC descriptor. Each stage of the link is sent as the
 * broadcast {@link #ACTION_CONNECT_STATE} with {@link #EXTRA_CONNECT_STATE} (1..6 connecting, 7 ready,
 * 8..11 failed), each notification as {@link #ACTION_DATA} with {@link #EXTRA_DATA}, and a command left
 * without any reply for {@link #CMD_TIME_OUT_MS} as {@link #ACTION_TIME_OUT}.
 */
public class BLEService {
    private static final String TAG = "BLEService";

    /** 戒指的GATT服务 */
    public static final UUID SERVICE_UUID = UUID.fromString("5a1c0001-7a3e-4c1d-9b2f-6d8e0c4a1b20");
    /** 写命令的特征 */
    public static final UUID WRITE_UUID = UUID.fromString("5a1c0002-7a3e-4c1d-9b2f-6d8e0c4a1b20");
    /** 通知（回复）的特征 */
    public static final UUID NOTIFY_UUID = UUID.fromString("5a1c0003-7a3e-4c1d-9b2f-6d8e0c4a1b20");
    /** Client Characteristic Configuration 描述符 */
    public static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String ACTION_DATA = "com.nokelock.y.ble_data";
    public static final String EXTRA_DATA = "com.nokelock.y.ble_data_byte";
    public static final String ACTION_TIME_OUT = "com.nokelock.y.ble_data_time_out";
    public static final String ACTION_CONNECT_STATE = "com.nokelock.y.ble_connect_state_change";
    public static final String EXTRA_CONNECT_STATE = "com.nokelock.y.ble_connect_state";

    /** 连接阶段 1..6：连接中 */
    public static final int STATE_CONNECT_START = 1;       // connectGatt 已调用
    public static final int STATE_LINK_UP = 2;             // 链路已连上
    public static final int STATE_DISCOVERING = 3;         // 正在发现服务
    public static final int STATE_SERVICE_FOUND = 4;       // 找到戒指的服务
    public static final int STATE_NOTIFY_SET = 5;          // 本地已打开通知
    public static final int STATE_CCC_WRITING = 6;         // 正在写 CCC 描述符
    /** 7：可以收发命令 */
    public static final int STATE_READY = 7;
    /** 8..11：失败 */
    public static final int STATE_CONNECT_FAILED = 8;      // 连接失败
    public static final int STATE_CONNECTION_LOST = 9;     // 连接断开
    public static final int STATE_SERVICE_NOT_FOUND = 10;  // 没有戒指的服务
    public static final int STATE_NOTIFY_FAILED = 11;      // 打开通知失败

    /** 命令无回复的超时时间 */
    public static final long CMD_TIME_OUT_MS = 5000;

    /** 最近一次读到的信号强度 */
    public static int RSSI;

    private static BluetoothDevice mBluetoothDevice;
    private static BluetoothGatt mBluetoothGatt;
    private static BluetoothGattCharacteristic writeCharacteristic;
    private static boolean ready;
    private static final Deque<byte[]> writeQueue = new ArrayDeque<>();
    private static boolean writing;
    private static byte[] lastCmd;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.show(TAG, "command time out");
            Intent intent = new Intent(ACTION_TIME_OUT);
            if (lastCmd != null) {
                intent.putExtra("CMD_ERROR", CMDUtils.toHexString(lastCmd));
            }
            broadcast(intent);
        }
    };

    public static BluetoothDevice getmBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * Opens the link to the device, dropping any link open before.
     */
    public static synchronized void connect(Context context, BluetoothDevice device) {
        close();
        mBluetoothDevice = device;
        sendState(STATE_CONNECT_START);
        mBluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Closes the link without reporting it.
     */
    public static synchronized void close() {
        handler.removeCallbacks(timeOutRunnable);
        writeQueue.clear();
        writing = false;
        ready = false;
        writeCharacteristic = null;
        BluetoothGatt gatt = mBluetoothGatt;
        mBluetoothGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * 发送命令：写到戒指的写特征；超时内无任何回复则发出超时广播
     */
    public static synchronized void sendCmd(byte[] cmd) {
        lastCmd = cmd;
        writeQueue.add(cmd);
        if (!writing) {
            writeNext();
        }
        handler.removeCallbacks(timeOutRunnable);
        handler.postDelayed(timeOutRunnable, CMD_TIME_OUT_MS);
    }

    public static synchronized void readRomoteRssi() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.readRemoteRssi();
        }
    }

    // one GATT write at a time: the next one goes when the ring confirms the last
    private static synchronized void writeNext() {
        byte[] cmd = writeQueue.poll();
        if (cmd == null || mBluetoothGatt == null || writeCharacteristic == null || !ready) {
            writeQueue.clear();
            writing = false;
            return;
        }
        writing = true;
        boolean ok;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ok = mBluetoothGatt.writeCharacteristic(writeCharacteristic, cmd,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
        } else {
            writeCharacteristic.setValue(cmd);
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            ok = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
        }
        if (!ok) {
            Logger.show(TAG, "write failed " + CMDUtils.toHexString(cmd));
            handler.post(BLEService::writeNext);
        }
    }

    private static void sendState(int state) {
        Logger.show(TAG, "connect state " + state);
        switch (state) {
            case STATE_READY:
                BLEUtils.setConnected(true);
                BLEUtils.setConnecting(false);
                break;
            case STATE_CONNECT_FAILED:
            case STATE_CONNECTION_LOST:
            case STATE_SERVICE_NOT_FOUND:
            case STATE_NOTIFY_FAILED:
                BLEUtils.setConnected(false);
                BLEUtils.setConnecting(false);
                break;
        }
        broadcast(new Intent(ACTION_CONNECT_STATE).putExtra(EXTRA_CONNECT_STATE, state));
    }

    // the link is of no use: close it and report why
    private static synchronized void fail(int state) {
        close();
        sendState(state);
    }

    private static void broadcast(Intent intent) {
        if (LmAPI.isInit()) LmAPI.sendBroadcast(intent);
        else LmAPILite.sendBroadcast(intent);
    }

    private static void onNotify(byte[] value) {
        handler.removeCallbacks(timeOutRunnable);
        broadcast(new Intent(ACTION_DATA).putExtra(EXTRA_DATA, value));
    }

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (BLEService.class) {
                if (gatt != mBluetoothGatt) return;//已关闭的旧连接
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    sendState(STATE_LINK_UP);
                    handler.post(() -> {
                        synchronized (BLEService.class) {
                            if (gatt != mBluetoothGatt) return;
                            sendState(STATE_DISCOVERING);
                            if (!gatt.discoverServices()) {
                                fail(STATE_SERVICE_NOT_FOUND);
                            }
                        }
                    });
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    fail(ready ? STATE_CONNECTION_LOST : STATE_CONNECT_FAILED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (BLEService.class) {
                if (gatt != mBluetoothGatt) return;
                BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
                BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
                BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
                if (notify == null || write == null) {
                    fail(STATE_SERVICE_NOT_FOUND);
                    return;
                }
                writeCharacteristic = write;
                sendState(STATE_SERVICE_FOUND);
                BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_DESCRIPTOR_UUID);
                if (!gatt.setCharacteristicNotification(notify, true) || ccc == null) {
                    fail(STATE_NOTIFY_FAILED);
                    return;
                }
                sendState(STATE_NOTIFY_SET);
                sendState(STATE_CCC_WRITING);
                boolean ok;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ok = gatt.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothGatt.GATT_SUCCESS;
                } else {
                    ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    ok = gatt.writeDescriptor(ccc);
                }
                if (!ok && gatt == mBluetoothGatt) {
                    fail(STATE_NOTIFY_FAILED);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BLEService.class) {
                if (gatt != mBluetoothGatt || !CCC_DESCRIPTOR_UUID.equals(descriptor.getUuid())) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(STATE_NOTIFY_FAILED);
                    return;
                }
                ready = true;
                sendState(STATE_READY);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (gatt == mBluetoothGatt && WRITE_UUID.equals(characteristic.getUuid())) {
                handler.post(BLEService::writeNext);
            }
        }

        // Android 13 and later (the deprecated form below is not called then)
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (gatt == mBluetoothGatt && NOTIFY_UUID.equals(characteristic.getUuid())) {
                onNotify(value);
            }
        }

        // before Android 13
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (gatt == mBluetoothGatt && NOTIFY_UUID.equals(characteristic.getUuid())) {
                onNotify(characteristic.getValue());
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                RSSI = rssi;
            }
        }
    };
}
