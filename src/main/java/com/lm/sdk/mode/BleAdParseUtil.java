package com.lm.sdk.mode;

import java.util.UUID;

/**
 * Reads the AD structures of a scan record ([length, type, data...] repeated; a zero length ends it).
 * Service UUID lists (types 0x02/0x03 16-bit, 0x04/0x05 32-bit, 0x06/0x07 128-bit, all little-endian)
 * go into {@link ParsedAdInfo#uuids}; 16- and 32-bit ones are placed on the Bluetooth base UUID
 * 0000xxxx-0000-1000-8000-00805f9b34fb, so the HID service shows as 00001812-....
 */
public class BleAdParseUtil {
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

    public static ParsedAdInfo parseScanRecodeData(ParsedAdInfo info, byte[] scanRecord) {
        if (scanRecord == null) return info;
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) break;
            int type = scanRecord[i + 1] & 0xFF;
            int start = i + 2;
            int end = i + 1 + length;//结构的结尾（不含）
            switch (type) {
                case 0x02://16位UUID列表
                case 0x03:
                    for (int p = start; p + 2 <= end; p += 2) {
                        info.uuids.add(fromShort(littleEndian(scanRecord, p, 2)));
                    }
                    break;
                case 0x04://32位UUID列表
                case 0x05:
                    for (int p = start; p + 4 <= end; p += 4) {
                        info.uuids.add(fromShort(littleEndian(scanRecord, p, 4)));
                    }
                    break;
                case 0x06://128位UUID列表
                case 0x07:
                    for (int p = start; p + 16 <= end; p += 16) {
                        info.uuids.add(new UUID(littleEndian(scanRecord, p + 8, 8), littleEndian(scanRecord, p, 8)));
                    }
                    break;
            }
            i = end;
        }
        return info;
    }

    private static UUID fromShort(long value) {
        return new UUID((value << 32) | 0x1000L, BASE_UUID_LSB);
    }

    private static long littleEndian(byte[] bytes, int offset, int count) {
        long value = 0;
        for (int k = count - 1; k >= 0; k--) {
            value = (value << 8) | (bytes[offset + k] & 0xFF);
        }
        return value;
    }
}
