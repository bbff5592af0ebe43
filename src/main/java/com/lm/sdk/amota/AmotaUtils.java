package com.lm.sdk.amota;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.lm.sdk.inter.LmOtaProgressListener;
import com.lm.sdk.library.utils.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Ambiq OTA（AMOTA）固件升级：通过戒指上的 AMOTA 服务发送固件。
 * <p>
 * 包（写入 RX）：[len(2, LE), cmd(1), data..., crc32(4, LE)]，len = data 长度 + 4，crc32 为 data 的 CRC-32。
 * 命令：HEADER=1（data = 固件长度(4, LE) + 固件 CRC-32(4, LE)），DATA=2（data = 固件的下一段，最多 {@link #DATA_SIZE} 字节），
 * VERIFY=3、RESET=4（无 data）。每个包写一次，等戒指应答后再发下一个。
 * <p>
 * 应答（TX 通知）：[len(2, LE) = 1, cmd(1，同请求), status(1)]，status 0 = 成功，其他 = 拒绝。
 */
public class AmotaUtils {

    public static final UUID SERVICE_UUID = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e1001");
    public static final UUID RX_UUID = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e0001");
    public static final UUID TX_UUID = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e0002");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int CMD_HEADER = 1;
    public static final int CMD_DATA = 2;
    public static final int CMD_VERIFY = 3;
    public static final int CMD_RESET = 4;
    public static final int STATUS_SUCCESS = 0;
    /** 每个 DATA 包的固件字节数 */
    public static final int DATA_SIZE = 128;

    private static final String TAG = "AmotaUtils";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static String filePath;
    private static byte[] image;
    private static BluetoothGatt gatt;
    private static BluetoothGattCharacteristic rx;
    private static boolean ready;
    private static boolean busy;
    private static String linkError;
    private static LmOtaProgressListener listener;
    private static int awaiting;
    private static int offset;
    private static int pending;

    /** 读取固件文件并连接戒指的 AMOTA 服务 */
    public static void init(String filePath, String mac, Activity activity) {
        destoryAmota(activity);
        AmotaUtils.filePath = filePath;
        linkError = null;
        File file = new File(filePath);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            image = new byte[(int) file.length()];
            in.readFully(image);
        } catch (IOException e) {
            image = null;
            return;
        }
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(activity, false, callback);
    }

    /** 开始发送固件；连接未就绪时在通知打开后开始 */
    public static void startAmota(Activity activity, LmOtaProgressListener progressListener) {
        listener = progressListener;
        if (image == null) {
            listener.error("固件文件不存在: " + filePath);
            return;
        }
        if (gatt == null || linkError != null) {
            listener.error(linkError != null ? linkError : "AMOTA 未连接");
            return;
        }
        busy = true;
        offset = 0;
        if (ready) {
            sendHeader();
        }
    }

    /** 断开 AMOTA 连接 */
    public static void destoryAmota(Activity activity) {
        busy = false;
        ready = false;
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
    }

    private static void sendHeader() {
        CRC32 crc = new CRC32();
        crc.update(image);
        byte[] data = new byte[8];
        putInt(data, 0, image.length);
        putInt(data, 4, (int) crc.getValue());
        send(CMD_HEADER, data);
    }

    private static void sendNext() {
        if (offset < image.length) {
            byte[] data = Arrays.copyOfRange(image, offset, Math.min(image.length, offset + DATA_SIZE));
            pending = data.length;
            send(CMD_DATA, data);
        } else {
            send(CMD_VERIFY, new byte[0]);
        }
    }

    private static void send(int cmd, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        byte[] packet = new byte[data.length + 7];
        packet[0] = (byte) (data.length + 4);
        packet[1] = (byte) ((data.length + 4) >> 8);
        packet[2] = (byte) cmd;
        System.arraycopy(data, 0, packet, 3, data.length);
        putInt(packet, data.length + 3, (int) crc.getValue());
        awaiting = cmd;
        rx.setValue(packet);
        gatt.writeCharacteristic(rx);
    }

    /** 戒指的应答 [len(2), cmd, status] */
    private static void onAnswer(byte[] value) {
        if (!busy || value == null || value.length < 4 || (value[2] & 0xff) != awaiting) {
            return;
        }
        int status = value[3] & 0xff;
        if (status != STATUS_SUCCESS) {
            fail("设备拒绝升级: cmd=" + awaiting + ", status=" + status);
            return;
        }
        switch (awaiting) {
            case CMD_DATA:
                offset += pending;
                listener.onProgress((int) (offset * 100L / image.length));
                sendNext();
                break;
            case CMD_HEADER:
                sendNext();
                break;
            case CMD_VERIFY:
                send(CMD_RESET, new byte[0]);
                break;
            default:
                busy = false;
                listener.onComplete();
        }
    }

    private static void fail(String message) {
        Logger.show(TAG, message);
        if (busy) {
            busy = false;
            listener.error(message);
        } else {
            linkError = message;
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    ready = false;
                    fail("AMOTA 连接断开: status=" + status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                BluetoothGattService service = g.getService(SERVICE_UUID);
                if (service == null) {
                    fail("戒指没有 AMOTA 服务");
                    return;
                }
                rx = service.getCharacteristic(RX_UUID);
                BluetoothGattCharacteristic tx = service.getCharacteristic(TX_UUID);
                g.setCharacteristicNotification(tx, true);
                BluetoothGattDescriptor cccd = tx.getDescriptor(CCCD_UUID);
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                ready = true;
                if (busy) {
                    sendHeader();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            handler.post(() -> {
                if (g == gatt && TX_UUID.equals(c.getUuid())) {
                    onAnswer(value);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    };
}
