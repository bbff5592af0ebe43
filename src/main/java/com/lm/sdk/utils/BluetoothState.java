package com.lm.sdk.utils;

import com.lm.sdk.mode.BleDeviceInfo;

/**
 * Recognises the ring's advert and reads its state from it.
 * <p>
 * The ring's advert carries one manufacturer-specific AD structure (type 0xFF) laid out as:
 * <pre>
 *   [0x07] [0xFF] [0xFF 0xFF] [0x52 0x4E] [version] [state]
 *   length  type  company id   marker     protocol  bit0 = bound to an app (binding bit),
 *                 0xFFFF, LE   "RN"       version   bit1 = charging (charging bit), other bits 0
 * </pre>
 * Company id 0xFFFF is the id the Bluetooth SIG keeps for devices without an assigned one. Other AD
 * structures (flags, service UUID lists, name) may come before or after it. An advert without this
 * structure is not a ring's.
 */
public class BluetoothState {
    /** 厂商自定义数据的AD类型 */
    public static final int AD_TYPE_MANUFACTURER = 0xFF;
    /** 厂商ID（小端发送） */
    public static final int COMPANY_ID = 0xFFFF;
    /** 戒指标记 "RN" */
    public static final byte[] MARKER = {0x52, 0x4E};
    /** 状态字节：绑定位 */
    public static final int BIT_BINDING = 0x01;
    /** 状态字节：充电位 */
    public static final int BIT_CHARGING = 0x02;

    /**
     * 是否为戒指的广播
     */
    public static boolean isNeedRing(byte[] scanRecord) {
        return findRingData(scanRecord) >= 0;
    }

    /**
     * 从戒指的广播中读取协议版本、绑定位和充电位；不是戒指的广播时返回 null
     */
    public static BleDeviceInfo getInfoByByte(byte[] scanRecord) {
        int at = findRingData(scanRecord);
        if (at < 0) return null;
        int state = scanRecord[at + 1] & 0xFF;
        BleDeviceInfo info = new BleDeviceInfo(null, 0);
        info.setCommunicationProtocolVersion(scanRecord[at] & 0xFF);
        info.setBindingIndicatorBit((state & BIT_BINDING) != 0 ? 1 : 0);
        info.setChargingIndicator((state & BIT_CHARGING) != 0 ? 1 : 0);
        return info;
    }

    /**
     * Index of the protocol version byte in the ring's manufacturer AD structure, or -1.
     */
    private static int findRingData(byte[] scanRecord) {
        if (scanRecord == null) return -1;
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) break;
            int p = i + 1;
            if ((scanRecord[p] & 0xFF) == AD_TYPE_MANUFACTURER && length >= 7
                    && ((scanRecord[p + 1] & 0xFF) | (scanRecord[p + 2] & 0xFF) << 8) == COMPANY_ID
                    && scanRecord[p + 3] == MARKER[0] && scanRecord[p + 4] == MARKER[1]) {
                return p + 5;
            }
            i += length + 1;
        }
        return -1;
    }
}
