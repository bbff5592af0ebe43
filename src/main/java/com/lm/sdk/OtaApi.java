/*
 * Checks a device's firmware version with a server, downloads the newer image and flashes it over
 * Bluetooth. The update engine is chosen by the first character of the server's version string:
 * AMOTA, the PHY OTACore, or DFU. Control runs from checkVersion to downloadFile to setUpdateFile,
 * then to the VersionCallback, whose success starts otaUpdateWithVersion. All state is static and
 * shared: fileName names the downloaded image, mActivity and lmOtaProgressListener are overwritten
 * by each request, and otaCore must be set by init before a download completes. DFU completion and
 * failure arrive as broadcasts handled by MsgReceiver.
 */
package com.lm.sdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lm.sdk.amota.AmotaUtils;
import com.lm.sdk.android.dfu.DfuProgressListener;
import com.lm.sdk.android.dfu.DfuProgressListenerAdapter;
import com.lm.sdk.android.dfu.DfuServiceInitiator;
import com.lm.sdk.android.dfu.DfuServiceListenerHelper;
import com.lm.sdk.inter.ICheckOtaVersion;
import com.lm.sdk.inter.LmOTACallback;
import com.lm.sdk.inter.LmOtaProgressListener;
import com.lm.sdk.inter.VersionCallback;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.library.utils.PreferencesUtils;
import com.lm.sdk.library.utils.ToastUtils;
import com.lm.sdk.mode.VersionBean;
import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.DfuService;
import com.lm.sdk.utils.FileUtil;
import com.lm.sdk.library.utils.Logger;
import com.lm.sdk.utils.StringUtils;
import com.phy.otalib.ble.OTACallback;
import com.phy.otalib.ble.OTACore;
import com.phy.otalib.model.PhyDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：OTA升级接口
 */
public class OtaApi {

    /**
     * Must run before any download finishes, because downloadFile hands the image to
     * otaCore.parseFile and isUpgrade reads otaCore directly.
     */
    public static void init(Application context) {
        otaCore = OTACore.getInstance(context);
    }

    /**
     * Name of the last downloaded firmware file, set by downloadFile from the server response; the
     * AMOTA and DFU routes resolve it to a path with FileUtil.getSDPath, so a download has to have
     * completed first.
     */
    public static String fileName;

    /**
     * Shared PHY OTA engine; stays null until init is called.
     */
    public static OTACore otaCore;

    /**
     * DFU status receiver; dfuUpData replaces it with a new instance on each call, and it
     * unregisters itself when the update finishes or fails.
     */
    private static MsgReceiver msgReceiver;

    /**
     * Activity of the most recent request; the delayed AMOTA tasks, the DFU start and
     * MsgReceiver's string lookups read it when they run, so a later request changes which
     * activity they use.
     */
    private static Activity mActivity;

    /**
     * Listener of the most recent otaUpdateWithVersion call; all three update routes report
     * progress, completion and errors to it.
     */
    private static LmOtaProgressListener lmOtaProgressListener;
    /**
     * 升级范例
     * @param firmwareVersion 当前版本
     */
    public static void otaUpdateWithCheckVersion(String firmwareVersion, Activity activity, final BluetoothDevice bluetoothDevice,  int rssi, LmOtaProgressListener listener) {
        // With no stored token a toast is shown and the method returns without calling the
        // listener, so the caller gets no callback at all.
        if (StringUtils.isEmpty(PreferencesUtils.getString(Constant.TOKEN))) {

            ToastUtils.show("token无效，请调用createToken接口获取");

            return;
        }
        mActivity = activity;
        // Success fires only after the new image has been downloaded and parsed, and it passes the
        // server's version rather than firmwareVersion, so the engine is picked by the target
        // firmware. Network errors, a non-200 status, an empty result, unreadable JSON and
        // download failures all reach error() and so appear to the caller as isLatestVersion.
        checkVersion(firmwareVersion, new VersionCallback() {
            @Override
            public void success(String version) {
                otaUpdateWithVersion(version, bluetoothDevice, rssi, activity, listener);
            }

            @Override
            public void error() {
                if(listener!=null){
                    listener.isLatestVersion();
                }
            }
        }, mActivity);
    }

    /**
     * 检查当前版本固件是否需要升级
     * @param firmwareVersion 当前版本
     */
    public static void checkCurrentVersionNeedUpdate(String firmwareVersion, Activity activity, ICheckOtaVersion iCheckOtaVersion) {

        if (StringUtils.isEmpty(PreferencesUtils.getString(Constant.TOKEN))) {

            ToastUtils.show("token无效，请调用createToken接口获取");

            return;
        }

        mActivity = activity;

        // True means a newer image was found and has already been downloaded. False covers both
        // "no update" and the failure paths of checkVersion, which cannot be told apart. An empty
        // firmwareVersion produces no result at all.
        checkVersion(firmwareVersion, new VersionCallback() {
            @Override
            public void success(String version) {
                if(iCheckOtaVersion!=null){
                    iCheckOtaVersion.checkVersionResult(true);
                }
            }

            @Override
            public void error() {
                if(iCheckOtaVersion!=null){
                    iCheckOtaVersion.checkVersionResult(false);
                }
            }
        }, mActivity);
    }

    /**
     * Routes by the first character of version: "7.0.1" goes to AMOTA, "2.3" or "10.0" (starts
     * with "1") to the PHY OTACore, and anything else such as "3.1" to DFU. version must be
     * non-null, and the listener and activity are stored statically before branching.
     */
    public static void otaUpdateWithVersion(String version, BluetoothDevice bluetoothDevice, int rssi, Activity activity, LmOtaProgressListener listener) {

        lmOtaProgressListener = listener;

        mActivity = activity;
        if (version.startsWith("7")) {
            final String outputPath = FileUtil.getSDPath(mActivity, fileName);
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread. AMOTA is initialised 2000 ms after the call
            // with the downloaded file and the device address, then started 3000 ms later, about 5
            // s in total.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AmotaUtils.init(outputPath, bluetoothDevice.getAddress(), mActivity);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AmotaUtils.startAmota(mActivity, lmOtaProgressListener);
                        }
                    }, 3000);
                }
            }, 2000);

        } else if(version.startsWith("1") || version.startsWith("2")) {

            // The BLEUtils upgrade flag is set before the PHY engine starts and is not cleared in
            // this class.
            BLEUtils.setUpgrade(true);
            startUpdate(bluetoothDevice, rssi, new LmOTACallback() {

                @Override
                public void onDeviceStateChange(final int state) {


                }

                // Only progress is forwarded and total is dropped; at 100 or more the listener is
                // also told the update is complete.
                @Override
                public void onProgress(final int total, final int progress) {

                    if(lmOtaProgressListener!=null){
                        lmOtaProgressListener.onProgress(progress);

                        if (progress >= 100) {
                            lmOtaProgressListener.onComplete();
                        }
                    }

                }

                // Reached once startUpdate's callback has removed the last PHY device from
                // otaCore's list.
                @Override
                public void onComplete() {

                    if(lmOtaProgressListener!=null){
                        lmOtaProgressListener.onComplete();
                    }
                }
            });

        } else {
            // The static listener is registered on each DFU start; progress comes through it,
            // while completion and errors come through MsgReceiver.
            DfuServiceListenerHelper.registerProgressListener(mActivity, mDfuProgressListener);
            dfuUpData(bluetoothDevice.getAddress(), bluetoothDevice.getName(), mActivity);
        }
    }



    /**
     * Calls only the AMOTA teardown; the PHY engine and the DFU receiver are not touched here.
     */
    public static void destoryOta(Activity context) {
        AmotaUtils.destoryAmota(context);
    }

    /**
     * Apart from onProgressChanged, which forwards the percentage, these overrides only log;
     * completion and failure reach the caller through the broadcast that MsgReceiver handles.
     */
    private final static DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            super.onDeviceConnecting(deviceAddress);
            Log.e("RxBaseActivity", "onDeviceConnecting = " + deviceAddress);

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            Log.e("RxBaseActivity", "onDeviceConnected = " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            super.onDfuProcessStarting(deviceAddress);
            Log.e("RxBaseActivity", "onDfuProcessStarting = " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            super.onDfuProcessStarted(deviceAddress);
            Log.e("RxBaseActivity", "onDfuProcessStarted = " + deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            Log.e("RxBaseActivity", "onEnablingDfuMode = " + deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            Log.e("RxBaseActivity", "onProgressChanged = " + percent);

            if (lmOtaProgressListener != null) {

                lmOtaProgressListener.onProgress(percent);

            }

        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);
            Log.e("RxBaseActivity", "onFirmwareValidating = " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);
            Log.e("RxBaseActivity", "onDeviceDisconnecting = " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            Log.e("RxBaseActivity", "onDeviceDisconnected = " + deviceAddress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);

            Log.e("RxBaseActivity", "onDfuCompleted = " + deviceAddress);

        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            Log.e("RxBaseActivity", "onDfuAborted = " + deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            Log.e("RxBaseActivity", "onError = " + message);
        }
    };

    /**
     * Needs the image already downloaded under fileName. If the file is missing, a toast is shown
     * and nothing starts, with no listener callback.
     */
    private static void dfuUpData(String macAddress, String deviceName, Activity context) {
        String outputPath = FileUtil.getSDPath(context, fileName);

        Log.d("dfuUpData:", "dfuUpData:" + outputPath);

        File file = new File(outputPath);
        if (!file.exists()) {

            ToastUtils.show(R.string.dfu_updata_file);

            return;
        }


        // Bond is not kept, DFU is not forced, failures are retried 3 times, packet receipt
        // notifications are off, and the experimental buttonless option is enabled.
        final DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
                .setDeviceName(deviceName)
                .setKeepBond(false)
                .setForceDfu(false)
                .setNumberOfRetries(3) // 设置重试次数
                .setPacketsReceiptNotificationsEnabled(false)
                .setPacketsReceiptNotificationsValue(12)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // The local image is passed both as a file Uri and as its path.
        starter.setZip(Uri.fromFile(file), outputPath);

        // On Android 8.0 (API 26) and above a notification channel has to exist before a
        // notification can be posted, so it is created before the service starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            DfuServiceInitiator.createDfuNotificationChannel(mActivity);

        }

        starter.start(mActivity, DfuService.class);

        // A new receiver is registered on each call and replaces the static reference; it
        // unregisters itself on status -6 or -7. On Android 12 (API 31) and above it is registered
        // with RECEIVER_EXPORTED.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.bing.RECEIVER");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mActivity.registerReceiver(msgReceiver, intentFilter,Context.RECEIVER_EXPORTED);
        } else{
            mActivity.registerReceiver(msgReceiver,intentFilter);
        }
    }

    /**
     * An empty version shows a toast and returns without calling versionCallback. Otherwise the
     * version is posted as a JSON object with one "version" field to BASE_URL plus
     * "/app/checkDeviceVersion".
     */
    public static void checkVersion(final String version, final VersionCallback versionCallback, final Activity activity) {

        if (StringUtils.isEmpty(version)) {

            ToastUtils.show(activity.getString(R.string.missing_parameter));

            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("version", version);

        String url = Constant.BASE_URL + "/app/checkDeviceVersion";
        String json = new Gson().toJson(params);
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        versionCallback.error();
                    }

                    // A newer firmware needs status 200 and a non-empty result, which is parsed
                    // into a VersionBean and downloaded; success is reported only after the
                    // download. Other statuses, an empty result and JSON that cannot be read all
                    // call error().
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                String result = jsonObject.getString("result");
                                if (TextUtils.isEmpty(result)) {
                                    // 没有新固件
                                    versionCallback.error();
                                } else {
                                    VersionBean versionBean = new Gson().fromJson(result, VersionBean.class);
                                    downloadFile(versionBean, versionCallback, activity);
                                }
                            } else {
                                versionCallback.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            versionCallback.error();
                        }
                    }
                });

    }

    /**
     * The static fileName is replaced before the download starts. A stale file of the same name is
     * deleted, so the callback writes a fresh copy into that file's directory.
     */
    private static void downloadFile(final VersionBean versionBean, final VersionCallback versionCallback, Activity activity) {

        fileName = versionBean.getFileName();
        File file = new File(FileUtil.getSDPath(activity, fileName));
        if (file.exists()) {
            file.delete();
        }
        OkHttpUtils
                .get()
                .url(versionBean.getDownload())
                .build()
                .execute(new FileCallBack(file.getParentFile().getAbsolutePath(), versionBean.getFileName()) {

                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        Logger.show("#####", e.getLocalizedMessage());
                        versionCallback.error();
                    }

                    // The image is parsed by otaCore whichever route will later flash it, then
                    // success passes versionBean's version to the caller, which picks the update
                    // engine from it.
                    @Override
                    public void onResponse(final File response, final int id) {

                        Logger.show("#####", response.getAbsolutePath());

                        setUpdateFile(response.getAbsolutePath());

                        versionCallback.success(versionBean.getVersion());
                    }
                });
    }

    public static void setUpdateFile(String path) {
        otaCore.parseFile(path);
    }

    /**
     * The device is wrapped in a one-item PHY device list together with its RSSI. The list, the
     * callback adapter and the disconnect flag are all set on the shared otaCore before the static
     * startUpgrade call.
     */
    public static void startUpdate(BluetoothDevice device, int rssi, LmOTACallback otaCallback) {
        List<PhyDevice> devices = new ArrayList<>();

        PhyDevice phyDevice = new PhyDevice(device, false, rssi);

        devices.add(phyDevice);

        otaCore.setDevicesConnectFirst(devices);

        otaCore.setOtaCallback(new OTACallback() {
            @Override
            public void onDeviceStateChange(final int state) {

                otaCallback.onDeviceStateChange(state);

            }

            @Override
            public void onProgress(final int total, final int progress) {
                otaCallback.onProgress(total, progress);

            }

            // Each finished device is removed from otaCore's list. Only when the list is empty is
            // the upgrade flag cleared and completion reported, so with the single device added
            // above this fires once.
            @Override
            public void onComplete(final int otaState, final PhyDevice phyDevice) {
                otaCore.getDevices().remove(phyDevice);

                if (otaCore.getDevices().size() == 0) {
                    otaCore.setUpgrade(false);
                    otaCallback.onComplete();
                }
            }
        });

        otaCore.setShouldDisconnected(true);

        OTACore.startUpgrade();
    }


    /**
     * Delegates to otaCore, so init must have been called first.
     */
    public static boolean isUpgrade() {
        return otaCore.isUpgrade();
    }

    /**
     * Handles DFU status broadcasts with action "com.smart.bing.RECEIVER". The int extra
     * "progress" holds either a percentage or a negative status code, and it defaults to 0 when
     * missing.
     */
    private static class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            // 完成或出错 本次升级结束 注销广播
            if (progress == -6 || progress == -7) {
                context.unregisterReceiver(this);
            }
            // -7 sends the localized error text to listener.error, -6 calls onComplete, and -5 to
            // -1 are only logged. Any other value is logged as a percentage; for example, 42 logs
            // the progress text followed by "42%...". Every branch reads strings through
            // mActivity, which must still be set.
            if (progress == -7) {
                String state = mActivity.getString(R.string.dfu_updata_state7);
                Log.e("MsgReceiver", state);

                if (lmOtaProgressListener != null) {
                    lmOtaProgressListener.error(state);

                }

            } else if (progress == -6) {
                if (lmOtaProgressListener != null) {
                    lmOtaProgressListener.onComplete();
                }
            } else if (progress == -5) {
                String state = mActivity.getString(R.string.dfu_updata_state5);
                Log.e("MsgReceiver", state);
            } else if (progress == -4) {
                String state = mActivity.getString(R.string.dfu_updata_state4);
                Log.e("MsgReceiver", state);
            } else if (progress == -3) {
                String state = mActivity.getString(R.string.dfu_updata_state3);
                Log.e("MsgReceiver", state);
            } else if (progress == -2) {
                String state = mActivity.getString(R.string.dfu_updata_state2);
                Log.e("MsgReceiver", state);
            } else if (progress == -1) {
                String state = mActivity.getString(R.string.dfu_updata_state1);
                Log.e("MsgReceiver", state);
            } else {

                String state = mActivity.getString(R.string.dfu_updata_state);

                Log.e("MsgReceiver", state + progress + "%...");

            }
        }
    }
}
