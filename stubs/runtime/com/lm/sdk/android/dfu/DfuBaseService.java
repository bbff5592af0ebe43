// Stand-in for the DFU library the SDK carries (com.lm.sdk.android.dfu; its original is not served here):
// the service base. A plain stand-in: it reads the firmware package (a zip) for real but sends it to no
// radio; it goes through the package in 20-byte packets and reports the stages and the percent.
package com.lm.sdk.android.dfu;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Service base of a DFU update, run like an IntentService: each start is handled on a worker thread,
 * one after another. The stages and the percent go to the listeners registered with
 * {@link DfuServiceListenerHelper} and to {@link #onProgressUpdate(int)}, on the main thread.
 */
public abstract class DfuBaseService extends Service {

    public static final String EXTRA_DEVICE_ADDRESS = "com.lm.sdk.android.dfu.extra.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "com.lm.sdk.android.dfu.extra.EXTRA_DEVICE_NAME";
    public static final String EXTRA_KEEP_BOND = "com.lm.sdk.android.dfu.extra.EXTRA_KEEP_BOND";
    public static final String EXTRA_FORCE_DFU = "com.lm.sdk.android.dfu.extra.EXTRA_FORCE_DFU";
    public static final String EXTRA_MAX_DFU_ATTEMPTS = "com.lm.sdk.android.dfu.extra.EXTRA_MAX_DFU_ATTEMPTS";
    public static final String EXTRA_PACKET_RECEIPT_NOTIFICATIONS_ENABLED = "com.lm.sdk.android.dfu.extra.EXTRA_PRN_ENABLED";
    public static final String EXTRA_PACKET_RECEIPT_NOTIFICATIONS_VALUE = "com.lm.sdk.android.dfu.extra.EXTRA_PRN_VALUE";
    public static final String EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU = "com.lm.sdk.android.dfu.extra.EXTRA_BUTTONLESS_DFU";
    public static final String EXTRA_FILE_URI = "com.lm.sdk.android.dfu.extra.EXTRA_FILE_URI";
    public static final String EXTRA_FILE_PATH = "com.lm.sdk.android.dfu.extra.EXTRA_FILE_PATH";

    /** Stage codes given to {@link #onProgressUpdate(int)}; 0..100 is the percent sent. */
    public static final int PROGRESS_CONNECTING = -1;
    public static final int PROGRESS_STARTING = -2;
    public static final int PROGRESS_ENABLING_DFU_MODE = -3;
    public static final int PROGRESS_VALIDATING = -4;
    public static final int PROGRESS_DISCONNECTING = -5;
    public static final int PROGRESS_COMPLETED = -6;
    public static final int PROGRESS_ERROR = -7;

    /** Error code of a package that cannot be read or holds nothing. */
    public static final int ERROR_FILE_INVALID = 4099;
    public static final int ERROR_TYPE_OTHER = 0;

    private static final int PACKET = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread worker;
    private Handler workHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new HandlerThread("DfuBaseService");
        worker.start();
        workHandler = new Handler(worker.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        workHandler.post(() -> {
            onHandleIntent(intent);
            mainHandler.post(() -> stopSelf(startId));
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called on the main thread with each stage code (PROGRESS_*) and each new percent (0..100). */
    protected void onProgressUpdate(int progress) {
    }

    /** One update, on the worker thread. */
    protected void onHandleIntent(Intent intent) {
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        publish(address, PROGRESS_CONNECTING, null);
        long size;
        try {
            size = readZip(intent.getStringExtra(EXTRA_FILE_PATH), intent.getParcelableExtra(EXTRA_FILE_URI));
        } catch (IOException e) {
            publish(address, PROGRESS_ERROR, e.getMessage());
            return;
        }
        publish(address, PROGRESS_STARTING, null);
        publish(address, PROGRESS_ENABLING_DFU_MODE, null);
        int last = -1;
        for (long sent = 0; sent < size; ) {
            sent = Math.min(size, sent + PACKET);
            int percent = (int) (sent * 100 / size);
            if (percent != last) {
                publish(address, percent, null);
                last = percent;
            }
        }
        publish(address, PROGRESS_VALIDATING, null);
        publish(address, PROGRESS_DISCONNECTING, null);
        publish(address, PROGRESS_COMPLETED, null);
    }

    /** Reads every entry of the zip; returns the bytes they hold. */
    private long readZip(String path, Uri uri) throws IOException {
        InputStream in = path != null ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
        long size = 0;
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buf = new byte[4096];
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries++;
                for (int n = zip.read(buf); n != -1; n = zip.read(buf)) {
                    size += n;
                }
            }
        }
        if (entries == 0 || size == 0) {
            throw new IOException("not a firmware package: " + (path != null ? path : uri));
        }
        return size;
    }

    private void publish(String address, int progress, String message) {
        mainHandler.post(() -> {
            for (DfuProgressListener l : DfuServiceListenerHelper.LISTENERS) {
                switch (progress) {
                    case PROGRESS_CONNECTING:
                        l.onDeviceConnecting(address);
                        l.onDeviceConnected(address);
                        break;
                    case PROGRESS_STARTING:
                        l.onDfuProcessStarting(address);
                        break;
                    case PROGRESS_ENABLING_DFU_MODE:
                        l.onEnablingDfuMode(address);
                        l.onDfuProcessStarted(address);
                        break;
                    case PROGRESS_VALIDATING:
                        l.onFirmwareValidating(address);
                        break;
                    case PROGRESS_DISCONNECTING:
                        l.onDeviceDisconnecting(address);
                        l.onDeviceDisconnected(address);
                        break;
                    case PROGRESS_COMPLETED:
                        l.onDfuCompleted(address);
                        break;
                    case PROGRESS_ERROR:
                        l.onError(address, ERROR_FILE_INVALID, ERROR_TYPE_OTHER, message);
                        break;
                    default:
                        l.onProgressChanged(address, progress, 0f, 0f, 1, 1);
                }
            }
            onProgressUpdate(progress);
        });
    }
}
