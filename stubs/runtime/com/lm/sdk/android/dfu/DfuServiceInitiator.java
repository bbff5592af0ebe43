// Stand-in for the DFU library the SDK carries (com.lm.sdk.android.dfu; its original is not served here):
// the settings of an update and its start.
package com.lm.sdk.android.dfu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Fluent settings of one update; {@link #start} starts the service with them in its Intent. */
public class DfuServiceInitiator {

    public static final String NOTIFICATION_CHANNEL_DFU = "dfu";

    private final String deviceAddress;
    private String deviceName;
    private boolean keepBond;
    private boolean forceDfu;
    private int numberOfRetries;
    private boolean packetsReceiptNotificationsEnabled;
    private int packetsReceiptNotificationsValue;
    private boolean unsafeExperimentalButtonlessServiceInSecureDfuEnabled;
    private Uri zipUri;
    private String zipPath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        this.keepBond = keepBond;
        return this;
    }

    public DfuServiceInitiator setForceDfu(boolean forceDfu) {
        this.forceDfu = forceDfu;
        return this;
    }

    public DfuServiceInitiator setNumberOfRetries(int numberOfRetries) {
        this.numberOfRetries = numberOfRetries;
        return this;
    }

    public DfuServiceInitiator setPacketsReceiptNotificationsEnabled(boolean enabled) {
        this.packetsReceiptNotificationsEnabled = enabled;
        return this;
    }

    public DfuServiceInitiator setPacketsReceiptNotificationsValue(int value) {
        this.packetsReceiptNotificationsValue = value;
        return this;
    }

    public DfuServiceInitiator setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(boolean enabled) {
        this.unsafeExperimentalButtonlessServiceInSecureDfuEnabled = enabled;
        return this;
    }

    /** The firmware package (a zip), by its Uri and its path. */
    public DfuServiceInitiator setZip(Uri uri, String path) {
        this.zipUri = uri;
        this.zipPath = path;
        return this;
    }

    public static void createDfuNotificationChannel(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_DFU,
                "DFU", NotificationManager.IMPORTANCE_LOW));
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress)
                .putExtra(DfuBaseService.EXTRA_DEVICE_NAME, deviceName)
                .putExtra(DfuBaseService.EXTRA_KEEP_BOND, keepBond)
                .putExtra(DfuBaseService.EXTRA_FORCE_DFU, forceDfu)
                .putExtra(DfuBaseService.EXTRA_MAX_DFU_ATTEMPTS, numberOfRetries)
                .putExtra(DfuBaseService.EXTRA_PACKET_RECEIPT_NOTIFICATIONS_ENABLED, packetsReceiptNotificationsEnabled)
                .putExtra(DfuBaseService.EXTRA_PACKET_RECEIPT_NOTIFICATIONS_VALUE, packetsReceiptNotificationsValue)
                .putExtra(DfuBaseService.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU,
                        unsafeExperimentalButtonlessServiceInSecureDfuEnabled)
                .putExtra(DfuBaseService.EXTRA_FILE_URI, zipUri)
                .putExtra(DfuBaseService.EXTRA_FILE_PATH, zipPath);
        // This stub always calls startService, which on Android 8 and later throws
        // IllegalStateException if the app is in the background. The DFU library's initiator
        // instead starts a foreground service there by default.
        context.startService(intent);
    }
}
