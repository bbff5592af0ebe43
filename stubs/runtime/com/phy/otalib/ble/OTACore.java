// Stand-in for PHY's OTA library (com.phy.otalib; not served here): a plain stand-in of its update core.
// It reads the firmware file for real; the update itself is not sent to any radio: startUpgrade goes
// through the file in 20-byte packets on the main looper, reports the percent sent, and then completes
// each device.
package com.phy.otalib.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.phy.otalib.model.PhyDevice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The update core (one per process). */
public class OTACore {

    /** otaState of a device that took the whole firmware. */
    public static final int OTA_STATE_SUCCESS = 0;

    private static final int PACKET = 20;

    private static OTACore instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] firmware;
    private List<PhyDevice> devices = new ArrayList<>();
    private OTACallback otaCallback;
    private boolean upgrade;
    private boolean shouldDisconnected;

    private OTACore() {
    }

    public static synchronized OTACore getInstance(Context context) {
        if (instance == null) {
            instance = new OTACore();
        }
        return instance;
    }

    /** Reads the firmware file; an unreadable file leaves no firmware. */
    public void parseFile(String path) {
        try {
            firmware = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            firmware = null;
            Log.e("OTACore", "parseFile: " + e);
        }
    }

    public void setDevicesConnectFirst(List<PhyDevice> devices) {
        this.devices = new ArrayList<>(devices);
    }

    public void setOtaCallback(OTACallback otaCallback) {
        this.otaCallback = otaCallback;
    }

    public List<PhyDevice> getDevices() {
        return devices;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setShouldDisconnected(boolean shouldDisconnected) {
        this.shouldDisconnected = shouldDisconnected;
    }

    /** Starts the update of the devices set with the parsed firmware. */
    public static void startUpgrade() {
        OTACore core = instance;
        if (core == null || core.firmware == null) {
            Log.e("OTACore", "startUpgrade: no firmware");
            return;
        }
        core.upgrade = true;
        core.handler.post(() -> core.sendFrom(0, -1));
    }

    private void sendFrom(int offset, int lastPercent) {
        int total = firmware.length;
        int sent = Math.min(total, offset + PACKET);
        int percent = total == 0 ? 100 : (int) (sent * 100L / total);
        if (percent != lastPercent && otaCallback != null) {
            otaCallback.onProgress(total, percent);
        }
        if (sent < total) {
            handler.post(() -> sendFrom(sent, percent));
            return;
        }
        for (PhyDevice device : new ArrayList<>(devices)) {
            if (otaCallback != null) {
                otaCallback.onComplete(OTA_STATE_SUCCESS, device);
            }
        }
    }
}
