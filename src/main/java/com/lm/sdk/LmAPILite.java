/*
 * Connects an app to a Bluetooth device through static methods. Request methods frame a payload
 * with convertToBytes and pass it to SEND_CMD, which hands it to BLEService only while
 * BLEUtils.isGetToken() is true. Replies arrive as local broadcasts on receivers that
 * addWLSCmdListener registers for each Context. setIBLEResponseListener skips a packet equal to
 * the previous one, then decodes it by command and sub-command and calls the listener stored in
 * that command's single static slot. History packets are queued and drained on the main looper
 * every two seconds, then written through DataApi. init must run before anything else.
 */
package com.lm.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lm.sdk.greenDao.DayLastBeanDao;
import com.lm.sdk.inter.IWebHistoryResult;
import com.lm.sdk.library.LmLibrary;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.lmApiInter.IAlarmClockListenerLite;
import com.lm.sdk.lmApiInter.IAudioListenerLite;
import com.lm.sdk.lmApiInter.IBatteryListenerLite;
import com.lm.sdk.lmApiInter.IBindConnectRefreshListenerLite;
import com.lm.sdk.lmApiInter.IBloodOxygenListenerLite;
import com.lm.sdk.lmApiInter.IBloodPressureAPPListenerLite;
import com.lm.sdk.lmApiInter.IBloodPressureListenerLite;
import com.lm.sdk.lmApiInter.IBloodPressureTestListenerLite;
import com.lm.sdk.lmApiInter.IBreathLightListenerLite;
import com.lm.sdk.lmApiInter.IECGListenerLite;
import com.lm.sdk.lmApiInter.IHIDListenerLite;
import com.lm.sdk.lmApiInter.IHeartListenerLite;
import com.lm.sdk.lmApiInter.IHistoryListenerLite;
import com.lm.sdk.lmApiInter.IOneTestListenerLite;
import com.lm.sdk.lmApiInter.IRateTestListenerLite;
import com.lm.sdk.lmApiInter.IRealTimePPGBpListenerLite;
import com.lm.sdk.lmApiInter.IResponseListenerLite;
import com.lm.sdk.lmApiInter.ISportListenerLite;
import com.lm.sdk.lmApiInter.IStepListenerLite;
import com.lm.sdk.lmApiInter.ISyncTimeListenerLite;
import com.lm.sdk.lmApiInter.ISystemControlListenerLite;
import com.lm.sdk.lmApiInter.ITempListenerLite;
import com.lm.sdk.lmApiInter.IVersionListenerLite;
import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.GestureSupport;
import com.lm.sdk.mode.GreenAndIrBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HolidayResult;
import com.lm.sdk.mode.SystemControlLiteBean;
import com.lm.sdk.mode.TouchSupport;
import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.BitOperator;
import com.lm.sdk.utils.ByteKit;
import com.lm.sdk.utils.CMDUtils;
import com.lm.sdk.utils.ConvertUtils;
import com.lm.sdk.utils.DataCovertUtils;
import com.lm.sdk.utils.ImageSaverUtil;
import com.lm.sdk.library.utils.Logger;
import com.lm.sdk.utils.StringUtils;
import com.lm.sdk.utils.TimeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


/**
 * 用于外部用户直接使用操纵蓝牙的类，包括连接，发数据，收数据等功能
 */
public class LmAPILite {
    //是否打印log
    public static boolean isShowLog = false;
    /**
     * Command codes sit in byte 2 of every framed packet, both in requests built by convertToBytes
     * and in replies read by setIBLEResponseListener. The same code serves the request and its
     * reply, and the sub-command in byte 3 separates the operations under one code.
     */
    public static final byte CMD_HID = (byte) 0x85;
    public static final byte CMD_AUDIO = 0x71;
    private static final byte CMD_VOICE_ERROR = (byte) 0xFF;
    private static final byte CMD_APP = (byte) 0xA0;
    private static final byte CMD_SYNC_TIME = 0x10;
    private static final byte CMD_GET_BATTERY = 0x12;
    private static final byte CMD_SOFT_VERSION = 0x11;
    private static final byte CMD_SETTING_NUMBER = 0x19;
    private static final byte CMD_UPDATE_START = 0x14;
    private static final byte CMD_UPDATE_NEXT = 0x16;
    private static final byte CMD_STEP_COUNTING = 0x35;
    private static final byte CMD_GET_HEART_Q2 = 0x32;
    private static final byte CMD_GET_HEART_ROTA = 0x31;
    private static final byte CMD_TEMP_RESULT = 0x34;
    private static final byte CMD_RGB_RESULT = 0x27;
    private static final byte CMD_LIGHT_STATUS_NEW = 0x1F;
    public static final byte STAR_ECG = 0x04;
    private static final byte CMD_GET_UN_HISTORY = 0x36;//0011 0110
    private static final byte CMD_SYSTEM_CONTROL = 0x37;//0011 0111
    private static final byte CMD_REALTIME_BP = 0x3A;//0011 1010
    private static final byte CMD_SPORT_TYPE = 0x38;
    private static final byte CMD_BREATH_LIGHT = (byte) 0x91;
    private static final byte CMD_BLOOD_PRESSURE_M = 0x3B;//0011 1011
    /**
     * SEND_CMD broadcasts this action through Application.sendBroadcast when BLEUtils.isGetToken()
     * is false. It goes out on the global broadcast path, so receivers registered only with the
     * LocalBroadcastManager below never see it.
     */
    public static final String UNKNOWN_COMMAND = "lm.UNKNOWN_COMMAND";
    private static final byte CMD_BLOOD_PRESSURE_APP = 0x3E;
    private static final byte ALARM_CLOCK = (byte) 0x87;
    private static final byte CMD_BLOOD_PRESSURE = (byte) 0xF2;
    public static String needHardconnection = "NeedHardconnection";

    private static final byte CMD_LIGHT_ERROR_ALERT = 0x2E;//是否支持灯故障提醒 2E


    /**
     * Only init sets this. addWLSCmdListener, removeWLSCmdListener and clearWLSCmdListener use it
     * without a null check, so init must come first; sendBroadcast checks it and does nothing
     * instead.
     */
    private static LocalBroadcastManager localBroadcastManager;

    /**
     * Stores the Application that SEND_CMD and the dispatcher pass to ImageSaverUtil. It also
     * builds the local broadcast manager, then initializes OtaApi, DataApi and LmLibrary with the
     * same Application; the history drain later writes through DataApi.instance.
     */
    public static void init(Application application1) {
        application = application1;
        localBroadcastManager = LocalBroadcastManager.getInstance(application);
        OtaApi.init(application);
        DataApi.instance.init(application);

        LmLibrary.init(application);
    }

    /**
     * Sets this class's log flag and the library-wide Constant flag together, so both layers log
     * or stay quiet as one.
     */
    public static void setDebug(boolean b) {
        isShowLog = b;
        Constant.isShowLog = b;
    }

    /**
     * Both maps use the same Context as key, one holding the command receiver and the other the
     * connection-state receiver, so one lookup finds the pair to unregister. Keys compare by
     * HashMap equality, so removal needs the Context object that was added.
     */
    private static Map<Context, BroadcastReceiver> broadcastReceiverMap_cmd = new HashMap<>();
    private static Map<Context, BroadcastReceiver> broadcastReceiverMap_bleState = new HashMap<>();
    /**
     * Hex text of the last packet dispatched. Every registered receiver calls the dispatcher with
     * the same packet, so only the first receiver to get it calls saveData and parses it, and the
     * others see a repeat and skip it. An identical packet that arrives right after the previous
     * one is dropped the same way.
     */
    static String lastCmdStrData = "";

    /**
     * 监听型号cmd
     */

    public static void addWLSCmdListener(Context context, final IResponseListenerLite ibleResponse) {
        // Registers two local receivers for the Context. The first takes data and timeout
        // broadcasts and forwards packets to setIBLEResponseListener. The second maps
        // connection-state numbers onto the listener's connecting, succeeded and failed callbacks.
        Logger.show("#############", "addWLSCmdListener" + context.getClass().getSimpleName());
        // Adding a Context again first unregisters its old pair, so each Context keeps at most one
        // command receiver and one state receiver.
        if (broadcastReceiverMap_cmd.containsKey(context)) removeWLSCmdListener(context);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    Logger.show("#############", "action=" + action);
                    // A timeout broadcast carries the text of the failed command in the CMD_ERROR
                    // extra. When that extra is missing the listener gets an empty string rather
                    // than null.
                    if ("com.nokelock.y.ble_data_time_out".equalsIgnoreCase(action)) {
                        String cmdErr = intent.getStringExtra("CMD_ERROR");
                        if (cmdErr != null) {
                            ibleResponse.timeOut(cmdErr);
                        } else {
                            ibleResponse.timeOut("");
                        }
                    } else {
                        // The filter admits only the data and timeout actions, so any other action
                        // here is a data packet. Its raw bytes go to the dispatcher together with
                        // the listener captured by this receiver.
                        byte[] value = intent.getByteArrayExtra("com.nokelock.y.ble_data_byte");
                        setIBLEResponseListener(value, ibleResponse);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.nokelock.y.ble_data");
        intentFilter.addAction("com.nokelock.y.ble_data_time_out");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        broadcastReceiverMap_cmd.put(context, broadcastReceiver);

        BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing extra gives 0, which matches no case and is ignored, as is any
                    // value above 11. States 1 to 6 go to lmBleConnecting, 7 to
                    // lmBleConnectionSucceeded and 8 to 11 to lmBleConnectionFailed, each with the
                    // raw number.
                    int state = intent.getIntExtra("com.nokelock.y.ble_connect_state", 0);
                    switch (state) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            ibleResponse.lmBleConnecting(state);
                            break;
                        case 7:
                            ibleResponse.lmBleConnectionSucceeded(state);
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            ibleResponse.lmBleConnectionFailed(state);
                            break;
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(connectStateReceiver, new IntentFilter("com.nokelock.y.ble_connect_state_change"));
        broadcastReceiverMap_bleState.put(context, connectStateReceiver);

    }

    /**
     * Unregisters both receivers stored for the Context, then drops them from the maps. Lookups
     * use the same Context key that addWLSCmdListener stored.
     */
    public static void removeWLSCmdListener(Context context) {
        Logger.show("#############", "removeWLSCmdListener" + context.getClass().getSimpleName());
        localBroadcastManager.unregisterReceiver(broadcastReceiverMap_cmd.get(context));
        localBroadcastManager.unregisterReceiver(broadcastReceiverMap_bleState.get(context));
        broadcastReceiverMap_cmd.remove(context);
        broadcastReceiverMap_bleState.remove(context);
    }

    /**
     * Unregisters every stored pair inside the loop and clears both maps only after it, so the key
     * set is never changed while being iterated.
     */
    public static void clearWLSCmdListener() {
        for (Context context :
                broadcastReceiverMap_cmd.keySet()) {
            localBroadcastManager.unregisterReceiver(broadcastReceiverMap_cmd.get(context));
            localBroadcastManager.unregisterReceiver(broadcastReceiverMap_bleState.get(context));
        }
        broadcastReceiverMap_cmd.clear();
        broadcastReceiverMap_bleState.clear();
    }

    /**
     * Does nothing until init has set both the application and the local broadcast manager, so
     * calling it early is silently ignored.
     */
    public static void sendBroadcast(Intent intent) {
        if (application != null) {
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * Decodes one incoming packet. Byte 3 is the sub-command and later bytes are the payload, read
     * with the same framing convertToBytes builds. Each case passes the decoded values to that
     * command's static listener. Most cases also record the hex text with ImageSaverUtil under
     * command.txt.
     */
    private static void setIBLEResponseListener(byte[] value, IResponseListenerLite ibleResponse) {
        try {
            String HexString = CMDUtils.toHexString(value);

            Logger.show("BLEService", HexString + "");
            // The dedup check and saveData both run before parsing, so raw text reaches saveData
            // even for a packet whose parsing fails later.
            if (!TextUtils.isEmpty(HexString)) {
                if (!lastCmdStrData.equals(HexString)) {
                    lastCmdStrData = HexString;
                    ibleResponse.saveData(HexString);
                    // Any exception during parsing is caught at the end of this method and only
                    // printed. That covers a packet shorter than a case reads and a listener slot
                    // that was never set. lastCmdStrData already holds the failed packet, so an
                    // identical resend is skipped as well.
                    switch (value[2]) {//第3位是命令
                        case LmAPILite.CMD_SYNC_TIME:
                            if (iSyncTimeListenerLite != null) {
                                // Sub-command 0 matches the leading 0x00 of the SYNC_TIME payload
                                // and reports success with time 0. Any other value carries 9 bytes
                                // from offset 4, which ConvertUtils.BytesToLong turns into the
                                // time passed with false.
                                if (value[3] == 0x00) {
                                    iSyncTimeListenerLite.syncTime(true, 0);
                                } else {
                                    byte[] times = new byte[9];
                                    System.arraycopy(value, 4, times, 0, 9);
                                    iSyncTimeListenerLite.syncTime(false, ConvertUtils.BytesToLong(times));
                                }
                            }
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            break;
                        case LmAPILite.CMD_SOFT_VERSION:
                            // The level byte picks which argument receives the 10-byte text at
                            // offset 4: 0 fills the first and any other value the second, leaving
                            // the other empty. new String without a charset uses the platform
                            // default, and zero padding stays in the text.
                            byte lev = value[3];
                            byte[] version = new byte[10];
                            System.arraycopy(value, 4, version, 0, 10);
                            if (iVersionListenerLite != null) {
                                if (lev == 0x00) {
                                    iVersionListenerLite.versionResult(new String(version), "");
                                } else {
                                    iVersionListenerLite.versionResult("", new String(version));
                                }
                            }
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            break;
                        case LmAPILite.CMD_GET_BATTERY:
                            if (iBatteryListenerLite != null) {
                                // Status 0x02 goes to battery_push and every other status to
                                // battery. Either way the level is the single byte at offset 4.
                                byte status = value[3];
                                if (status == 0x02) {//连接的情况下电量变化
                                    iBatteryListenerLite.battery_push(status, value[4]);
                                } else {
                                    iBatteryListenerLite.battery(status, value[4]);
                                }
                            }
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            break;
                        case LmAPILite.CMD_STEP_COUNTING:
                            if (iStepListenerLite != null) {
                                // Status 1 reports that the count was cleared, which answers
                                // CLEAR_COUNTING's 0x01 payload. Status 0 carries a 2-byte count
                                // at offset 4. Other statuses reach no callback.
                                byte status = value[3];
                                if (status == 0x01) {
                                    iStepListenerLite.clearStepCount();
                                } else if (status == 0x00) {
                                    byte[] bytes_step = new byte[2];
                                    System.arraycopy(value, 4, bytes_step, 0, 2);
                                    iStepListenerLite.stepCount(ConvertUtils.BytesToInt(bytes_step));
                                }
                            }
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            break;
                        case LmAPILite.CMD_GET_HEART_Q2:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            // Sub-command 6 is the same code STOP_Q2 sends, and it reports the
                            // stop. Every other sub-command goes to handlerQ2, which calls
                            // iBloodOxygenListenerLite without a null check, so a measuring
                            // request must set it first.
                            if (value[3] == 0x06) {
                                if (iBloodOxygenListenerLite != null) {
                                    iBloodOxygenListenerLite.stopQ2();
                                }
                            } else {
                                handlerQ2(value);
                            }
                            break;
                        case LmAPILite.CMD_REALTIME_BP:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            // Every other sub-command, including the progress code 0xFF, goes to
                            // realtimeBP. That method uses iRealTimePPGBpListener directly, so
                            // GET_REAL_TIME_BP or STOP_REAL_TIME_BP must have set it.
                            if (value[3] == 0x03) {//停止测试
                                if (iRealTimePPGBpListener != null) {
                                    iRealTimePPGBpListener.stopRealTimeBP();
                                }
                            } else {
                                realtimeBP(value);
                            }
                            break;
                        case LmAPILite.CMD_BLOOD_PRESSURE_M:
                            // bloodPressure calls iBloodPressureListener with no null check, so
                            // GET_BLOOD_PRESSURE_M or STOP_BLOOD_PRESSURE_M must have set it.
                            // Unlike most cases, this command is not recorded to command.txt.
                            if (value[3] == 0x03) {//停止测试
                                if (iBloodPressureListener != null) {
                                    iBloodPressureListener.stopBloodPressure();
                                }
                            } else {
                                bloodPressure(value);
                            }
                            break;
                        case LmAPILite.CMD_BLOOD_PRESSURE_APP:
                            // Both branches use iBloodPressureAPPListener directly, and only
                            // BLOOD_PRESSURE_APP sets it. STOP_BLOOD_PRESSURE_APP leaves the slot
                            // as it was.
                            if (value[3] == 0x06) {//停止测试
                                iBloodPressureAPPListener.stop();
                            } else {
                                handlerBloodPressure(value);
                            }
                            break;
                        case LmAPILite.CMD_GET_HEART_ROTA:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            // Any sub-command other than 4 goes to handlerHeart, which needs
                            // iHeartListener set by GET_HEART_ROTA or STOP_HEART.
                            if (value[3] == 0x04) {//停止测试
                                if (iHeartListener != null) {
                                    iHeartListener.stopHeart();
                                }
                            } else {
                                handlerHeart(value);
                            }
                            break;
                        case LmAPILite.CMD_TEMP_RESULT:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            // tempPrecise comes from the last READ_TEMP or READ_TEMP_PRECISE call.
                            // It only moves the temperature field from offset 5 to offset 6; both
                            // handlers read the status byte at offset 4.
                            if (tempPrecise) handlerTempPrecise(value);
                            else handlerTemp(value);
                            break;
                        case LmAPILite.CMD_GET_UN_HISTORY:
                            // Every other sub-command goes to handlerHistory, which queues record
                            // packets for the timed drain in startRepeatingTask rather than
                            // parsing them at once.
                            if (value[3] == 0x03) {//清空未上传历史数据
                                if (iHistoryListener != null) {
                                    iHistoryListener.clearHistory();
                                }
                            } else {
                                handlerHistory(value);
                            }
                            break;
                        case LmAPILite.CMD_SYSTEM_CONTROL:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            // The sub-command tests run in order, and the final else takes every
                            // value not listed, including 0x00 from SET_COLLECTION, and treats
                            // byte 4 equal to 1 as success. The CMD_APP branch runs only while
                            // iSystemControlListenerLite is set, and then it reports to the bind
                            // listener.
                            if (iSystemControlListenerLite != null) {
                                if (value[3] == 0x02) {//复位
                                    iSystemControlListenerLite.reset();
                                } else if (value[3] == 0x03) {//设置蓝牙名称
                                    iSystemControlListenerLite.setBlueToolName(value[4] == 0x01);
                                } else if (value[3] == 0x04) {//读取蓝牙名称
                                    // Byte 4 holds the name length and the name bytes start at
                                    // offset 5, decoded as UTF-8. Set_BlueTooth_Name writes the
                                    // same length-then-bytes form.
                                    byte length_temp = value[4];
                                    byte[] ble_name = new byte[length_temp];
                                    System.arraycopy(value, 5, ble_name, 0, length_temp);
                                    String name = new String(ble_name, StandardCharsets.UTF_8);
                                    iSystemControlListenerLite.readBlueToolName(length_temp, name);
                                } else if (value[3] == 0x08) {//硬件序列号
                                    // The serial number is the 15 bytes from offset 4, passed as
                                    // hex text. SET_SERIAL sends at most 15 serial bytes in the
                                    // same place.
                                    byte[] ble_serial = new byte[15];
                                    System.arraycopy(value, 4, ble_serial, 0, 15);
                                    iSystemControlListenerLite.getSerialNum(CMDUtils.toHexString(ble_serial));
                                } else if (value[3] == 0x09) {//设置硬件序列号
                                    iSystemControlListenerLite.setSerialNum(value[4] == 0x01);
                                } else if (value[3] == LmAPILite.CMD_APP) {//数据同步

                                    if (iBindConnectRefreshListenerLite != null) {
                                        iBindConnectRefreshListenerLite.appRefresh(getSystemControl(value));
                                    }
                                } else if (value[3] == 0x01) {//采集间隔
                                    // The interval is the 4 bytes at offset 4 as decoded by
                                    // ConvertUtils.BytesToInt. SET_COLLECTION writes those bytes
                                    // in the reverse of integerTo4Bytes order.
                                    byte[] interval = new byte[4];
                                    System.arraycopy(value, 4, interval, 0, 4);
                                    iSystemControlListenerLite.getCollection(ConvertUtils.BytesToInt(interval));

                                } else {
                                    iSystemControlListenerLite.setCollection(value[4] == 0x01);

                                }

                            }
                            break;
                        case LmAPILite.CMD_SPORT_TYPE:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            if (iSportListenerLite != null) {
                                // Sub-commands 1 and 2 carry a 4-byte timestamp at offset 4, a
                                // 2-byte sport type at 8, a test value at 10 and progress at 11.
                                // Sub-commands 3 and 4 pass only their code with zeros, and other
                                // codes reach no callback.
                                if (value[3] == 0x01 || value[3] == 0x02) {
                                    int sportType = ByteKit.getInstance().parseIntFromBytes(value, 8, 2);//运动类型;
                                    int testValue = ByteKit.getInstance().parseIntFromBytes(value, 10, 1);// 检测类型
                                    int progress = ByteKit.getInstance().parseIntFromBytes(value, 11, 1);//进度

                                    long timestamp = ByteKit.getInstance().parseLongFromBytes(value, 4, 4);
                                    iSportListenerLite.onSport(value[3], sportType, testValue, progress,timestamp);

                                } else if (value[3] == 0x03) {
                                    iSportListenerLite.onSport(0x03 ,0, 0, 0,0);
                                } else if (value[3] == 0x04) {
                                    iSportListenerLite.onSport(0x04 ,0, 0, 0,0);
                                }
                            }
                            break;
                        case LmAPILite.CMD_APP:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            if (iBindConnectRefreshListenerLite != null) {
                                // Each reply decodes the full status block through
                                // getSystemControl, so it must be at least 64 bytes long or the
                                // parse throws and the packet is dropped.
                                if (value[3] == 0x00) {
                                    iBindConnectRefreshListenerLite.appBind(getSystemControl(value));
                                } else if (value[3] == 0x01) {
                                    iBindConnectRefreshListenerLite.appConnect(getSystemControl(value));
                                } else if (value[3] == 0x02) {
                                    iBindConnectRefreshListenerLite.appRefresh(getSystemControl(value));
                                }
                            }
                            break;

                        case LmAPILite.CMD_BREATH_LIGHT:
                            if (iBreathLightListenerLite != null) {
                                // Only byte 4 is passed on; the sub-command is not checked.
                                // BREATH_LIGHT sends its value at the same position after a
                                // leading 0.
                                iBreathLightListenerLite.breathLight(value[4]);
                            }
                            break;

                        case LmAPILite.ALARM_CLOCK:
                            // The four sub-command tests are separate ifs, but byte 3 holds a
                            // single value, so at most one of them runs per packet. A zero at byte
                            // 4 means an empty alarm or holiday result and is reported as null.
                            if (value[3] == 0x01) {
                                if (iAlarmClockListenerLite != null) {
                                    if (value[4] == 0x00) {
                                        iAlarmClockListenerLite.result(null);
                                    } else {
                                        List<AlarmClockBean> timeBeans = new ArrayList<>();
                                        // The 40 bytes from offset 4 include byte 4 itself, so the
                                        // packet must be at least 44 bytes long. Each chunk from
                                        // ConvertUtils.splitBytes is read up to index 7, so each
                                        // needs at least 8 bytes.
                                        byte[] alarmClocks = new byte[40];
                                        System.arraycopy(value, 4, alarmClocks, 0, 40);
                                        List<byte[]> timesList = ConvertUtils.splitBytes(alarmClocks);
                                        for (byte[] times : timesList) {
                                            byte[] time = new byte[4];
                                            System.arraycopy(times, 0, time, 0, 4);
                                            AlarmClockBean alarmClockBean = new AlarmClockBean();
                                            alarmClockBean.setTime(ConvertUtils.fourBytesToLongLittleEndian(time));
                                            alarmClockBean.setRepetitiveType(times[4]);
                                            alarmClockBean.setVibrationEffect(times[5]);
                                            alarmClockBean.setOnOrOff(times[6]);
                                            // Bit i of the mask becomes weekdays[i], lowest bit
                                            // first. For example 0x05 gives {1,0,1,0,0,0,0,0};
                                            // ALARM_CLOCK_SETTING packs the array back the same
                                            // way.
                                            int[] weekdays = new int[8];
                                            for (int i = 0; i < 8; i++) {
                                                weekdays[i] = (times[7] >> i) & 1;
                                            }
                                            alarmClockBean.setWeekday(weekdays);
                                            timeBeans.add(alarmClockBean);
                                        }
                                        iAlarmClockListenerLite.result(timeBeans);
                                    }
                                }
                            }
                            if (value[3] == 0x05) {
                                if (iAlarmClockListenerLite != null) {
                                    if (value[4] == 0x00) {
                                        iAlarmClockListenerLite.holidayResult(null);
                                    } else {
                                        // The year comes from offsets 4 and 5 and the holiday
                                        // count n from offset 6, followed by n 2-byte holiday
                                        // entries from offset 7. The weekend working-day count m
                                        // sits at 7+2n, followed by m 2-byte entries from 8+2n.
                                        // For n=2, holidays fill bytes 7 to 10, m is byte 11 and
                                        // its list starts at 12.
                                        HolidayResult holidayResult = new HolidayResult();
                                        byte[] year = new byte[2];
                                        System.arraycopy(value, 4, year, 0, 2);
                                        holidayResult.setYear(DataCovertUtils.byteArray2LittleInt(year) + "");
                                        holidayResult.setNonWeekendHolidayCount(value[6]);
                                        byte[] holidayBytes = new byte[holidayResult.getNonWeekendHolidayCount() * 2];
                                        System.arraycopy(value, 7, holidayBytes, 0, holidayResult.getNonWeekendHolidayCount() * 2);
                                        holidayResult.setNonWeekendHolidayIndexList(DataCovertUtils.byteArrayToIntList(holidayBytes));
                                        holidayResult.setWorkingDaysOnWeekends(value[7 + value[6] * 2]);
                                        byte[] workingDaysOnWeekends = new byte[holidayResult.getWorkingDaysOnWeekends() * 2];
                                        System.arraycopy(value, 8 + value[6] * 2, workingDaysOnWeekends, 0, holidayResult.getWorkingDaysOnWeekends() * 2);
                                        holidayResult.setWorkingDaysOnWeekendsList(DataCovertUtils.byteArrayToIntList(workingDaysOnWeekends));
                                        iAlarmClockListenerLite.holidayResult(holidayResult);
                                    }
                                }
                            }

                            if (value[3] == 0x04) {
                                if (iAlarmClockListenerLite != null) {
                                    iAlarmClockListenerLite.setHolidayResult(value[4] == 0x01);
                                }
                            }
                            if (value[3] == 0x03) {
                                if (iAlarmClockListenerLite != null) {
                                    iAlarmClockListenerLite.setAlarmResult(value[4] == 0x01);
                                }
                            }

                            break;

                        case LmAPILite.STAR_ECG:
                            if (iecgListener != null) {
                                // The mask keeps a high count from going negative, so 0x80 gives
                                // 128*2=256. The samples run from offset 17 up to, but not
                                // including, the last two bytes. The return ends the method, which
                                // has nothing after the switch anyway.
                                int samplesNum = ((value[7] & 0xFF)) * 2;
                                int[] samples = DataCovertUtils.convertByteArrayToUShortArray(Arrays.copyOfRange(value, 7 + 10, value.length - 2));
                                iecgListener.result(samplesNum, samples);
                                return;
                            }
                            break;
                        case LmAPILite.CMD_BLOOD_PRESSURE:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);

                            // Error-code packets with sub-command 0x18 are handled even when no
                            // test listener is set. The calibration and waveform branches still
                            // need iBloodPressureTestListenerLite, which GET_BPwaveData or
                            // MOTION_CALIBRATION set.
                            if (iBloodPressureTestListenerLite != null || value[3] == 0x18) {
                                if (value[3] == 0x1D) {//运动校准
                                    iBloodPressureTestListenerLite.motionCalibration(value[4]);
                                } else if (value[3] == 0x18) {//错误码
                                    ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                                    byte[] errorBytes = new byte[2];
                                    System.arraycopy(value, 4, errorBytes, 0, errorBytes.length);
                                    BitOperator bitOperator = new BitOperator();
                                    int errorCode = bitOperator.byteToInteger(errorBytes);
                                    if (iOneTestListenerLite != null) {
                                        iOneTestListenerLite.oneTestErrorCode(errorCode);
                                    }
                                } else if (value[3] != 0x3A && value[3] != 0x3B) {
                                    byte led = value[4];
                                    byte state = value[5];
                                    // Byte 5 counts 22-byte records that start at offset 6. For
                                    // example a count of 3 copies 66 bytes, offsets 6 to 71, which
                                    // BPdata turns into three lines.
                                    int len = state * 22;
                                    byte[] bytes_bp = new byte[len];
                                    System.arraycopy(value, 6, bytes_bp, 0, len);
                                    String bpData = BPdata(bytes_bp);
                                    iBloodPressureTestListenerLite.BPwaveformData(led, state, bpData);
                                }
                            }
                            // These are replies to the two speed tests. Sub-command 0x3A passes
                            // byte 4 and a 4-byte value from offset 5. Sub-command 0x3B passes a
                            // 4-byte value from offset 4 and byte 7. Both need more than 6 bytes.
                            if (iRateTestListenerLite != null) {
                                if (value[3] == 0x3A && value.length > 6) {
                                    byte[] longs = new byte[4];
                                    System.arraycopy(value, 5, longs, 0, longs.length);
                                    iRateTestListenerLite.result(value[4], ConvertUtils.BytesToInt(longs));
                                }
                                if (value[3] == 0x3B && value.length > 6) {
                                    byte[] longs = new byte[4];
                                    System.arraycopy(value, 4, longs, 0, longs.length);
                                    iRateTestListenerLite.result(ConvertUtils.BytesToInt(longs), value[7]);
                                }
                            }
                            break;
                        case LmAPILite.CMD_HID:
                            ImageSaverUtil.saveImageToInternalStorage(application, HexString + "", "", "command.txt", true);
                            if (ihidListenerLite != null) {
                                // Sub-command 1 answers SET_HID and 2 answers GET_HID. Any other
                                // code is a 17-byte support block from offset 4, laid out like the
                                // one getSystemControl reads at offset 34: byte 0 is the HID flag,
                                // byte 1 the touch mask and byte 9 the gesture mask.
                                if (value[3] == 0x01) {
                                    ihidListenerLite.setHIDResut(value[4] == 0x01);
                                } else if (value[3] == 0x02) {
                                    ihidListenerLite.getHIDInfo(value[4], value[5], value[6]);
                                } else {
                                    byte[] hidCode = new byte[17];
                                    System.arraycopy(value, 4, hidCode, 0, hidCode.length);
                                    char[] bits = byteToBitString(hidCode[1]).toCharArray();
                                    char[] touchBits = byteToBitString(hidCode[9]).toCharArray();

                                    ihidListenerLite.getHidCode(hidCode[0] == 0x01, getTouchSupport(bits, hidCode[1]), getGestureSupport(touchBits, hidCode[9]));
                                }
                            }
                            break;
                        case LmAPILite.CMD_AUDIO:
                            if (iAudioListenerLite != null) {
                                // Sub-codes 1, 2, 3 and 4 each have a branch, and every code not
                                // listed also reaches the audio branch. That branch reads a 2-byte
                                // length at offset 4, copies that many bytes from offset 10 and
                                // decodes them through AdPcmTool. Only sub-command 1 passes the
                                // decoded PCM on; other codes decode it and drop it.
                                if (value[3] == 0x03) {
                                    iAudioListenerLite.getControlAudioAdpcmResult(value[4] == 0x01);
                                } else if (value[3] == 0x02) {
                                    iAudioListenerLite.pushAudioInformationResult(value[4] == 0x01);
                                } else if (value[3] == 0x04) {//讯飞听写结束
                                    iAudioListenerLite.TOUCH_AUDIO_FINISH_XUN_FEI();
                                } else {
                                    int pdmLength = ByteKit.getInstance().parseIntFromBytes(value, 4, 2);
                                    byte[] pdmData = new byte[pdmLength];
                                    System.arraycopy(value, 10, pdmData, 0, pdmLength);
                                    AdPcmTool adPcmTool = new AdPcmTool();
                                    byte[] pcm=adPcmTool.adpcmToPcmFromJNI(pdmData);
                                    if (value[3] == 0x01) {
                                        iAudioListenerLite.controlAudioResult(pcm);
                                    }
                                }

                            }
                            break;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the bits from the highest to the lowest, so index 0 is bit 7 and the last index is
     * bit 0. Shifting the sign-extended byte still gives the right bit because of the & 1. For
     * example (byte) 0x85 gives "10000101".
     */
    public static String byteToBitString(byte b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }


    /**
     * Decodes the status block shared by the bind, connect and refresh replies. It holds firmware
     * text at 4–13, hardware text at 14–23, battery at 24, charging at 25, interval at 26–29 as
     * hex, steps at 30–31 and key test at 32–33. The 17-byte HID block sits at 34–50, HID codes at
     * 51–53 and one-byte feature flags at 54–63.
     */
    private static SystemControlLiteBean getSystemControl(byte[] value) {
        SystemControlLiteBean systemControlLiteBean = new SystemControlLiteBean();
        byte[] soft_Version = new byte[10];
        System.arraycopy(value, 4, soft_Version, 0, 10);
        systemControlLiteBean.setFirmwareVersion(new String(soft_Version, StandardCharsets.UTF_8));

        byte[] hard_Version = new byte[10];
        System.arraycopy(value, 14, hard_Version, 0, 10);
        systemControlLiteBean.setHardwareVersion(new String(hard_Version, StandardCharsets.UTF_8));

        systemControlLiteBean.setBattery(value[24]);
        systemControlLiteBean.setChargingStatus(value[25]);

        byte[] interval = new byte[4];
        System.arraycopy(value, 26, interval, 0, 4);
        systemControlLiteBean.setCollectionInterval(ConvertUtils.bytes2HexString(interval));

        byte[] step_counting = new byte[2];
        System.arraycopy(value, 30, step_counting, 0, 2);
        systemControlLiteBean.setStepCounting(new BitOperator().byteToInteger(step_counting));

        byte[] key_test = new byte[2];
        System.arraycopy(value, 32, key_test, 0, 2);
        systemControlLiteBean.setKeyTest(new BitOperator().byteToInteger(key_test));

        byte[] supported_hid = new byte[17];
        System.arraycopy(value, 34, supported_hid, 0, 17);

        char[] bits = byteToBitString(supported_hid[1]).toCharArray();
        char[] touchBits = byteToBitString(supported_hid[9]).toCharArray();
        systemControlLiteBean.setHIDSupport(supported_hid[0] == 0x01);
        systemControlLiteBean.setTouchSupport(getTouchSupport(bits, supported_hid[1]));
        systemControlLiteBean.setGestureSupport(getGestureSupport(touchBits, supported_hid[9]));

        byte[] hidcode = new byte[3];
        System.arraycopy(value, 51, hidcode, 0, 3);
        systemControlLiteBean.setHidTouch(hidcode[0]);
        systemControlLiteBean.setHidGesture(hidcode[1]);
        systemControlLiteBean.setHidSystem(hidcode[2]);

        systemControlLiteBean.setHeartRate(value[54]);
        systemControlLiteBean.setBlood(value[55]);
        systemControlLiteBean.setVariability(value[56]);
        systemControlLiteBean.setPressure(value[57]);
        systemControlLiteBean.setTemperature(value[58]);
        systemControlLiteBean.setWomenHealth(value[59]);


        systemControlLiteBean.setVibration(value[60]);
        systemControlLiteBean.setElectrocardiogram(value[61]);
        systemControlLiteBean.setMicrophone(value[62]);
        systemControlLiteBean.setSport(value[63]);

        // Offsets 64 to 66 are optional and are read only when the packet is long enough. A
        // 65-byte packet sets blood pressure but leaves blood sugar and file system unset.
        if (value.length >= 64 + 1) {
            systemControlLiteBean.setBloodPressure(value[64]);
        }

        if (value.length >= 64 + 2) {
            systemControlLiteBean.setBloodSugar(value[65]);
        }

        if (value.length >= 64 + 3) {
            systemControlLiteBean.setFileSystem(value[66]);
        }

        return systemControlLiteBean;
    }

    /**
     * Touch mode support is true only when the whole mask is zero. Each feature is one bit:
     * photograph bit 0, short video bit 1, music bit 2 and audio bit 4. For example 0x05 sets
     * photograph and music and leaves mode support false.
     */
    private static TouchSupport getTouchSupport(char[] bits, byte supported_hid) {
        TouchSupport touchSupport = new TouchSupport();
        touchSupport.setTouchModeSupport("00000000".equals(byteToBitString(supported_hid)));
        touchSupport.setPhotograph(bits[bits.length - 1] == '1');
        touchSupport.setShortVideo(bits[bits.length - 2] == '1');
        touchSupport.setMusic(bits[bits.length - 3] == '1');
        touchSupport.setAudio(bits[bits.length - 5] == '1');//语音大模型

        return touchSupport;
    }

    /**
     * Gesture mode support is true only when the whole gesture mask is zero. Photograph, short
     * video and music use bits 0 to 2 as in touch support, and bit 4 is snap fingers.
     */
    private static GestureSupport getGestureSupport(char[] touchBits, byte GestureMode) {
        GestureSupport gestureSupport = new GestureSupport();
        gestureSupport.setGestureModeSupport("00000000".equals(byteToBitString(GestureMode)));
        gestureSupport.setPhotograph(touchBits[touchBits.length - 1] == '1');
        gestureSupport.setShortVideo(touchBits[touchBits.length - 2] == '1');
        gestureSupport.setMusic(touchBits[touchBits.length - 3] == '1');
        gestureSupport.setSnapFingers(touchBits[touchBits.length - 5] == '1');
        return gestureSupport;
    }

    /**
     * Case -1 is the byte 0xFF read as signed. Every case calls iRealTimePPGBpListener without a
     * null check.
     */
    private static void realtimeBP(byte[] value) {
        switch (value[3]) {
            case -1:

                byte progress = value[4];
                iRealTimePPGBpListener.progress(progress);
                break;
            case 1:
                byte bpResult = value[4];
                iRealTimePPGBpListener.bpResult(bpResult);
                break;
            case 2:
                // Byte 5 counts 4-byte samples that start at offset 6. For example 5 copies 20
                // bytes, and parseBPData gives five lines, one integer each.
                int dataLength = value[5] * 4;
                byte[] dataValue = new byte[dataLength];
                System.arraycopy(value, 6, dataValue, 0, dataLength);
                String resultData = parseBPData(dataValue);
                iRealTimePPGBpListener.resultData(resultData);
                break;
        }
    }

    /**
     * Sub-command 0xFF reports progress and 1 carries a status code. For status code 1, 0x03 is
     * the full sensor result and the other listed codes map to error texts. Sub-command 2 carries
     * 22-byte waveform records.
     */
    private static void bloodPressure(byte[] value) {
        switch (value[3]) {
            case -1:
                byte progress = value[4];
                iBloodPressureListener.progress(progress);
                break;
            case 1:
                byte error = value[4];
                // A status code not listed, such as 0x01 or 0x07, reaches no callback.
                if (error == 0) {
                    iBloodPressureListener.error(error, "");
                } else if (error == 0x02) {
                    iBloodPressureListener.error(error, "充电不允许采集");
                } else if (error == 0x04) {
                    iBloodPressureListener.error(error, "繁忙，不执行");
                } else if (error == 0x05) {
                    iBloodPressureListener.error(error, "数据采集超时");
                } else if (error == 0x06) {
                    iBloodPressureListener.error(error, "动作幅度过大");
                } else if (error == 0x03) {
                    GreenAndIrBean greenAndIrBean = new GreenAndIrBean();
                    boolean green1_a = false;
                    if (value[5] == 0x00 && value[6] == 0x00) {
                        green1_a = false;
                    } else {
                        green1_a = true;

                    }
                    greenAndIrBean.setGreen1_A(green1_a);
                    int green1_b = ByteKit.getInstance().parseIntFromBytes(value, 7, 2);
                    greenAndIrBean.setGreen1_B(green1_b);
                    int green1_c = ByteKit.getInstance().parseIntFromBytes(value, 9, 2);
                    greenAndIrBean.setGreen1_C(green1_c);
                    int green1_d = ByteKit.getInstance().parseIntFromBytes(value, 11, 2);
                    greenAndIrBean.setGreen1_D(green1_d);

                    long green1_e = ByteKit.getInstance().parseLongFromBytes(value, 13, 4);
                    greenAndIrBean.setGreen1_E(green1_e);
                    int green1_f = ByteKit.getInstance().parseIntFromBytes(value, 17, 2);
                    greenAndIrBean.setGreen1_F(green1_f);
                    int green1_g = ByteKit.getInstance().parseIntFromBytes(value, 19, 2);
                    greenAndIrBean.setGreen1_G(green1_g);
                    long green1_h = ByteKit.getInstance().parseLongFromBytes(value, 21, 4);
                    greenAndIrBean.setGreen1_H(green1_h);
                    long green1_i = ByteKit.getInstance().parseLongFromBytes(value, 25, 4);
                    greenAndIrBean.setGreen1_I(green1_i);
                    long green1_j = ByteKit.getInstance().parseLongFromBytes(value, 29, 4);
                    greenAndIrBean.setGreen1_J(green1_j);

//2
                    boolean green2_a = false;
                    if (value[33] == 0x00 && value[34] == 0x00) {
                        green2_a = false;
                    } else {
                        green2_a = true;
                    }
                    greenAndIrBean.setGreen2_A(green2_a);
                    int green2_b = ByteKit.getInstance().parseIntFromBytes(value, 35, 2);
                    greenAndIrBean.setGreen2_B(green2_b);
                    int green2_c = ByteKit.getInstance().parseIntFromBytes(value, 37, 2);
                    greenAndIrBean.setGreen2_C(green2_c);
                    int green2_d = ByteKit.getInstance().parseIntFromBytes(value, 39, 2);
                    greenAndIrBean.setGreen2_D(green2_d);

                    long green2_e = ByteKit.getInstance().parseLongFromBytes(value, 41, 4);
                    greenAndIrBean.setGreen2_E(green2_e);
                    int green2_f = ByteKit.getInstance().parseIntFromBytes(value, 45, 2);
                    greenAndIrBean.setGreen2_F(green2_f);
                    int green2_g = ByteKit.getInstance().parseIntFromBytes(value, 47, 2);
                    greenAndIrBean.setGreen2_G(green2_g);
                    long green2_h = ByteKit.getInstance().parseLongFromBytes(value, 49, 4);
                    greenAndIrBean.setGreen2_H(green2_h);
                    long green2_i = ByteKit.getInstance().parseLongFromBytes(value, 53, 4);
                    greenAndIrBean.setGreen2_I(green2_i);
                    long green2_j = ByteKit.getInstance().parseLongFromBytes(value, 57, 4);
                    greenAndIrBean.setGreen2_J(green2_j);

//3
                    boolean ir1_a = false;
                    if (value[61] == 0x00 && value[62] == 0x00) {
                        ir1_a = false;
                    } else {
                        ir1_a = true;
                    }
                    greenAndIrBean.setIr1_A(ir1_a);
                    int ir1_b = ByteKit.getInstance().parseIntFromBytes(value, 63, 2);
                    greenAndIrBean.setIr1_B(ir1_b);
                    int ir1_c = ByteKit.getInstance().parseIntFromBytes(value, 65, 2);
                    greenAndIrBean.setIr1_C(ir1_c);
                    int ir1_d = ByteKit.getInstance().parseIntFromBytes(value, 67, 2);
                    greenAndIrBean.setIr1_D(ir1_d);

                    long ir1_e = ByteKit.getInstance().parseLongFromBytes(value, 69, 4);
                    greenAndIrBean.setIr1_E(ir1_e);
                    int ir1_f = ByteKit.getInstance().parseIntFromBytes(value, 73, 2);
                    greenAndIrBean.setIr1_F(ir1_f);
                    int ir1_g = ByteKit.getInstance().parseIntFromBytes(value, 75, 2);
                    greenAndIrBean.setIr1_G(ir1_g);
                    long ir1_h = ByteKit.getInstance().parseLongFromBytes(value, 77, 4);
                    greenAndIrBean.setIr1_H(ir1_h);
                    long ir1_i = ByteKit.getInstance().parseLongFromBytes(value, 81, 4);
                    greenAndIrBean.setIr1_I(ir1_i);
                    long ir1_j = ByteKit.getInstance().parseLongFromBytes(value, 85, 4);
                    greenAndIrBean.setIr1_J(ir1_j);

//4
                    boolean ir2_a = false;
                    if (value[89] == 0x00 && value[90] == 0x00) {
                        ir2_a = false;
                    } else {
                        ir2_a = true;
                    }
                    greenAndIrBean.setIr2_A(ir2_a);

                    int ir2_b = ByteKit.getInstance().parseIntFromBytes(value, 91, 2);
                    greenAndIrBean.setIr2_B(ir2_b);
                    int ir2_c = ByteKit.getInstance().parseIntFromBytes(value, 93, 2);
                    greenAndIrBean.setIr2_C(ir2_c);
                    int ir2_d = ByteKit.getInstance().parseIntFromBytes(value, 95, 2);
                    greenAndIrBean.setIr2_D(ir2_d);

                    long ir2_e = ByteKit.getInstance().parseLongFromBytes(value, 97, 4);
                    greenAndIrBean.setIr2_E(ir2_e);
                    int ir2_f = ByteKit.getInstance().parseIntFromBytes(value, 101, 2);
                    greenAndIrBean.setIr2_F(ir2_f);
                    int ir2_g = ByteKit.getInstance().parseIntFromBytes(value, 103, 2);
                    greenAndIrBean.setIr2_G(ir2_g);
                    long ir2_h = ByteKit.getInstance().parseLongFromBytes(value, 105, 4);
                    greenAndIrBean.setIr2_H(ir2_h);
                    long ir2_i = ByteKit.getInstance().parseLongFromBytes(value, 109, 4);
                    greenAndIrBean.setIr2_I(ir2_i);
                    long ir2_j = ByteKit.getInstance().parseLongFromBytes(value, 113, 4);
                    greenAndIrBean.setIr2_J(ir2_j);
                    // The last field ends at offset 116, so this branch needs a packet of at least
                    // 117 bytes.
                    iBloodPressureListener.bpResultData(greenAndIrBean);

                }
                break;
            case 2:
                // The record count in byte 5 times 22 bytes is copied from offset 6.
                // bloodPressureResult turns those records into text, one line per record.
                byte led = value[4];
                byte state = value[5];
                int len = state * 22;
                byte[] bytes_bp = new byte[len];
                System.arraycopy(value, 6, bytes_bp, 0, len);
                String bpData = bloodPressureResult(bytes_bp);
                iBloodPressureListener.waveformData(led, state, bpData);
                break;
        }

    }

    /**
     * Reads each 22-byte record in little-endian order as four ints and three shorts. Only the
     * first two values get labels. The remaining five are appended with empty separators, so their
     * digits run together up to the CRLF ending. Bytes past the last whole record are ignored.
     */
    private static String bloodPressureResult(byte[] bytes_bp) {
        String cacheData = "";
        for (int i = 0; i < bytes_bp.length / 22; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes_bp, i * 22, 22);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int green_1 = buffer.getInt();
            int green_2 = buffer.getInt();
            int green_3 = buffer.getInt();
            int g = buffer.getInt();
            int x = buffer.getShort();
            int y = buffer.getShort();
            int z = buffer.getShort();
            String d = "green1:" + green_1 + ";green2:" + green_2 + "" + green_3 + "" + g + "" + x + "" + y + "" + z + "\r\n";
            cacheData = cacheData + d;
        }
        return cacheData;
    }

    /**
     * Sub-command 0xFF reports the device's code from byte 4 as an error. A record packet whose
     * total count is zero means there is no history left and reports success at once. Any other
     * packet is queued for the timed drain.
     */
    private static void handlerHistory(byte[] value) {
        if (value[3] == 0x03) {//错误
            iHistoryListener.error(value[3]);
            return;
        }
        if (value[3] == (byte) 0xFF) {
            iHistoryListener.error(value[4]);
            return;
        }

        long totalNumber = ByteKit.getInstance().parseLongFromBytes(value, 4, 4);//总数据序号
        if (totalNumber == 0) {//已加载完，无未上传历史记录
            iHistoryListener.success();
            return;
        }
        // startRepeatingTask creates a task only when none exists, so while one is active this
        // packet waits for that task's next pass.
        dataDeque.addLast(value);
        startRepeatingTask();
    }

    /**
     * FIFO of raw history packets waiting to be parsed. handlerHistory appends at the tail and the
     * drain task removes from the head.
     */
    public static Deque<byte[]> dataDeque = new ArrayDeque<>();
    /**
     * Bound to the main looper, so the drain and its database writes run on the main thread.
     * Receivers registered with LocalBroadcastManager also run there, which keeps them in step
     * with dataDeque.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a drain task exists, which is how startRepeatingTask avoids creating a second
     * one. The task clears it when the queue empties or the last record arrives.
     */
    private static Runnable runnable;

    /**
     * Creates the drain task and posts its first pass at once. Each pass parses up to 200 queued
     * packets, reports progress, and collects them for upload when mac is set. It then inserts the
     * batch, folds it into today's DayLastBean and posts itself again two seconds later.
     */
    public static void startRepeatingTask() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Stopping on an empty queue at the top means any pass that gets past this
                    // line parses at least one packet. That guarantee is why list.get(0) below is
                    // always safe.
                    if (dataDeque.isEmpty()) {
                        stopRepeatingTask();
                        runnable = null;
                        return;
                    }

                    List<HistoryDataBean> list = new ArrayList<>();
                    // Caps each pass at 200 packets. For example 450 queued packets are handled as
                    // 200, 200 and 50 over three passes two seconds apart.
                    for (int i = 0; i < 200; i++) {
                        // Clearing runnable lets the next startRepeatingTask create a fresh task.
                        // This instance still posts itself once more at the end, and that pass
                        // finds the queue empty and stops.
                        if (dataDeque.isEmpty()) {
                            runnable = null;
                            break;
                        }
                        byte[] bytes = dataDeque.removeFirst();
                        /*
                         * 4-8 总数据序号
                         * 8-12 当前数据序号
                         * 12-16 时间戳
                         * 16-18 步数
                         * 18-19 心率
                         * 19-20 血氧
                         * 20-21 心率变异性
                         * 21-22 压力指数
                         * 22-24 温度
                         * 24-25 运动强度
                         * 25-26 睡眠类型
                         * 26-27 测量标志
                         * 27-28 预留
                         * 28-29 rr个数
                         * 29- rr间期
                         */

                        HistoryDataBean historyDataBean = new HistoryDataBean();
                        // The record takes BLEUtils.mac, not the mac field that controls
                        // uploading.
                        historyDataBean.setMac(BLEUtils.mac);
                        historyDataBean.setTotalNumber(ByteKit.getInstance().parseLongFromBytes(bytes, 4, 4));
                        historyDataBean.setIndexNumber(ByteKit.getInstance().parseLongFromBytes(bytes, 8, 4));
                        historyDataBean.setTime(ByteKit.getInstance().parseLongFromBytes(bytes, 12, 4));
                        historyDataBean.setStepCount(ByteKit.getInstance().parseIntFromBytes(bytes, 16, 2));
                        historyDataBean.setHeartRate(ByteKit.getInstance().parseIntFromBytes(bytes, 18, 1));
                        historyDataBean.setBloodOxygen(ByteKit.getInstance().parseIntFromBytes(bytes, 19, 1));
                        historyDataBean.setHeartRateVariability(ByteKit.getInstance().parseIntFromBytes(bytes, 20, 1));
                        historyDataBean.setStressIndex(ByteKit.getInstance().parseIntFromBytes(bytes, 21, 1));
                        historyDataBean.setTemperature(ByteKit.getInstance().parseIntFromBytes(bytes, 22, 2));
                        historyDataBean.setExerciseIntensity(ByteKit.getInstance().parseIntFromBytes(bytes, 24, 1));
                        historyDataBean.setSleepType(ByteKit.getInstance().parseIntFromBytes(bytes, 25, 1));
                        historyDataBean.setMeasurementMarker(ByteKit.getInstance().parseIntFromBytes(bytes, 26, 1));
                        historyDataBean.setReserve(ByteKit.getInstance().parseIntFromBytes(bytes, 27, 1));
                        int rrCount = ByteKit.getInstance().parseIntFromBytes(bytes, 28, 1);
                        historyDataBean.setRrCount(rrCount);
                        // Each RR interval takes 2 bytes from offset 29. For example a count of 3
                        // needs bytes 29 to 34. If the packet is shorter, the copy is skipped and
                        // the record keeps no RR bytes.
                        int rrLength = rrCount * 2;
                        try {
                            byte[] rrIntervals=new byte[rrLength];
                            if (bytes.length > 29 && bytes.length - 29 >= rrLength) {
                                System.arraycopy(bytes, 29, rrIntervals, 0, rrLength);
                                historyDataBean.setRrBytes(rrIntervals);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Integer division, so a heart rate of 75 gives "18".
                        historyDataBean.setRespiratoryRate(String.valueOf(historyDataBean.getHeartRate() / 4));

                        // Index over total as a percentage. For example record 50 of 200 gives
                        // 25.0.
                        double progress = (double) historyDataBean.getIndexNumber() / historyDataBean.getTotalNumber() * 100.0;
                        iHistoryListener.progress(progress, historyDataBean);

                        // Records are kept for upload only while mac is non-empty. mac is set by
                        // the two UPDATE_TO_SERVER methods and stays set until one of them
                        // overwrites it.
                        if (!StringUtils.isEmpty(mac)) {
                            uploadHistoryData.add(historyDataBean);
                        }
                        // When the index reaches the total, success fires and the collected list
                        // is uploaded through LogicalApi. Any packets still queued in this pass
                        // keep being parsed and are inserted too.
                        if (historyDataBean.getIndexNumber() >= historyDataBean.getTotalNumber()) {//最后一次
                            iHistoryListener.success();
                            if (!StringUtils.isEmpty(mac)) {//mac不为空时上传
                                LogicalApi.updateHistoryDataToServer(mac, uploadHistoryData, iWebHistoryResult);
                            }
                            runnable = null;
                        }
                        list.add(historyDataBean);
                    }
                    DataApi.instance.insertBatch(list);

                    // The day summary is keyed by today's date string and BLEUtils.mac. When none
                    // exists, one is seeded from the first record of the batch and inserted, so a
                    // later update has a row to change.
                    String time = "";
                    try {
                        time = TimeUtils.date2String(new Date(), TimeUtils.YYYY_MM_DD_2);
                        List<DayLastBean> daoList = DataApi.instance.getDaoSession().getDayLastBeanDao().queryBuilder()
                                .where(DayLastBeanDao.Properties.Date.eq(time),
                                        DayLastBeanDao.Properties.Mac.eq(BLEUtils.mac))
                                .list();
                        if (daoList.size() == 0) {
                            HistoryDataBean historyDataBean = list.get(0);
                            DayLastBean dayLastBean = new DayLastBean();
                            dayLastBean.setDate(time);
                            dayLastBean.setMac(BLEUtils.mac);
                            int bloodOxygen = historyDataBean.getBloodOxygen();
                            int heartRate = historyDataBean.getHeartRate();
                            int stepCount = historyDataBean.getStepCount();

                            dayLastBean.setHighBloodOxygen(bloodOxygen);
                            dayLastBean.setLowBloodOxygen(bloodOxygen);

                            dayLastBean.setLowHeartRate(heartRate);
                            dayLastBean.setHighHeartRate(heartRate);

                            dayLastBean.setStepCount(stepCount);
                            DataApi.instance.getDaoSession().getDayLastBeanDao().insert(dayLastBean);
                            daoList.add(dayLastBean);
                        }
                        DayLastBean dayLastBean = daoList.get(0);

                        // Widens the low and high heart rate and blood oxygen over the whole
                        // batch. The seed record is visited again, which leaves the values
                        // unchanged.
                        for (int i = 0; i < list.size(); i++) {
                            HistoryDataBean historyDataBean = list.get(i);
                            int bloodOxygen = historyDataBean.getBloodOxygen();
                            int heartRate = historyDataBean.getHeartRate();
                            if (dayLastBean.getLowHeartRate() > heartRate) {
                                dayLastBean.setLowHeartRate(heartRate);
                            }
                            if (dayLastBean.getHighHeartRate() < heartRate) {
                                dayLastBean.setHighHeartRate(heartRate);
                            }

                            if (dayLastBean.getLowBloodOxygen() > bloodOxygen) {
                                dayLastBean.setLowBloodOxygen(bloodOxygen);
                            }
                            if (dayLastBean.getHighBloodOxygen() < bloodOxygen) {
                                dayLastBean.setHighBloodOxygen(bloodOxygen);
                            }
                            // Each record with positive steps overwrites the stored value rather
                            // than adding to it. For example steps 250 then 100 leave 100.
                            long stepCount = historyDataBean.getStepCount();
                            if (stepCount > 0) {
                                dayLastBean.setStepCount((int) stepCount);
                            }
                        }
                        DataApi.instance.getDaoSession().getDayLastBeanDao().update(dayLastBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Posted again on every pass that parsed packets, even after the last record.
                    // The empty-queue check at the top ends the chain.
                    handler.postDelayed(this, 2 * 1000);

                }
            };
            handler.post(runnable);
        }

    }


    /**
     * Removes only the pending posts and leaves runnable as it is. When the task calls this
     * itself, it clears runnable right after.
     */
    public static void stopRepeatingTask() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Switches on byte 4, not byte 3. Status 0 is an ongoing reading and 1 the final one, each a
     * 2-byte value at offset 5. Statuses 2 to 5 are passed to error as they are, and any other
     * status is ignored.
     */
    private static void handlerTemp(byte[] value) {
        switch (value[4]) {
            case 0x00:
                iTempListener.testing(ByteKit.getInstance().parseIntFromBytes(value, 5, 2));//体温值
                break;
            case 0x01:
                iTempListener.resultData(ByteKit.getInstance().parseIntFromBytes(value, 5, 2));//体温值
                break;
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
                iTempListener.error(value[4]);
                break;
        }

    }

    /**
     * Same status codes as handlerTemp, but the 2-byte value sits at offset 6.
     */
    private static void handlerTempPrecise(byte[] value) {
        switch (value[4]) {
            case 0x00:
                iTempListener.testing(ByteKit.getInstance().parseIntFromBytes(value, 6, 2));//体温值
                break;
            case 0x01:
                iTempListener.resultData(ByteKit.getInstance().parseIntFromBytes(value, 6, 2));//体温值
                break;
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
                iTempListener.error(value[4]);
                break;
        }

    }

    //APP 基础版血压交互
    private static void handlerBloodPressure(byte[] value) {
        // Sub-command 0xFF carries progress, and a value of 100 or more also fires success; the
        // byte is signed, so only 100 to 127 count. Result 0x03 passes the three bytes at offsets
        // 5 to 7, and unlisted result codes are ignored. Waveform records are 14 bytes long and
        // start at offset 7, one byte later than in handlerQ2.
        switch (value[3]) {
            case -1:
                iBloodPressureAPPListener.progress(value[4]);
                if (value[4] >= 100) {
                    iBloodPressureAPPListener.success();
                }
                break;
            case 0:
                byte result = value[4];
                if (result == 0) {
                    iBloodPressureAPPListener.error(0);
                } else if (result == 0x02) {//充电中无法测量
                    iBloodPressureAPPListener.error(2);
                } else if (result == 0x03) {
                    byte s = value[5];
                    byte d = value[6];
                    byte h = value[7];
                    iBloodPressureAPPListener.resultData(s, d, h);
                } else if (result == 0x04) {
                    iBloodPressureAPPListener.error(4);
                } else if (result == 0x05) {
                    iBloodPressureAPPListener.error(5);
                }
                break;
            case 1:
                byte led = value[4];
                byte state = value[5];
                int len = state * 14;
                byte[] bytes_bp = new byte[len];
                System.arraycopy(value, 7, bytes_bp, 0, len);
                String bpData = spo2hr(bytes_bp);
                iBloodPressureAPPListener.waveformData(led, state, bpData);
                break;
        }
    }

    /**
     * Records are 8 bytes for led 1 or 2 and 4 bytes otherwise. Led 0 emits a green line, 1 green
     * and infrared, and 2 red and infrared. Any other led value still steps through 4-byte records
     * but emits nothing. For example 16 bytes with led 1 give two lines.
     */
    private static String bloodWave(byte[] bytes1, byte led) {
        int num = 4;
        if (led == 0x01 || led == 0x02) {
            num = 8;
        }
        String cacheData1 = "";
        for (int i = 0; i < bytes1.length / num; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes1, i * num, num);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int green_1 = buffer.getInt();
            if (led == 0x00) {
                String d = "green:" + green_1 + "\r\n";
                cacheData1 = cacheData1 + d;
            }

            if (led == 0x01) {
                int g = buffer.getInt();
                String d = "green:" + green_1 + ";" + "infrared:" + g + "\r\n";
                cacheData1 = cacheData1 + d;
            }

            if (led == 0x02) {
                int g = buffer.getInt();
                String d = "red:" + green_1 + ";" + "infrared:" + g + "\r\n";
                cacheData1 = cacheData1 + d;
            }

        }
        return cacheData1;
    }

    /**
     * Sub-command 0xFF reports progress and fires success at 100 or more. Result 0x03 carries SpO2
     * at offset 5, heart rate at 6 and a 2-byte RR value at 7. Unlisted result codes are ignored.
     * Waveform records are 14 bytes long and start at offset 6.
     */
    private static void handlerQ2(byte[] value) {
        switch (value[3]) {
            case -1:
                iBloodOxygenListenerLite.progress(value[4]);
                if (value[4] >= 100) {
                    iBloodOxygenListenerLite.success();
                }
                break;
            case 0:
                byte result = value[4];
                if (result == 0) {
                    iBloodOxygenListenerLite.error(0, "");
                } else if (result == 0x02) {//充电中无法测量
                    iBloodOxygenListenerLite.error(2, "充电中不允许测试");
                } else if (result == 0x03) {
                    byte spo2 = value[5];
                    byte hr = value[6];
                    int rri = ByteKit.getInstance().parseIntFromBytes(value, 7, 2);
                    iBloodOxygenListenerLite.resultData(spo2, hr, rri);
                } else if (result == 0x04) {
                    iBloodOxygenListenerLite.error(4, "繁忙，不能执行");
                }
                break;
            case 1:
                byte led = value[4];
                byte state = value[5];
                int len = state * 14;
                byte[] bytes_bp = new byte[len];
                System.arraycopy(value, 6, bytes_bp, 0, len);
                String bpData = spo2hr(bytes_bp);
                iBloodOxygenListenerLite.waveformData(led, state, bpData);
                break;
        }
    }

    /**
     * Reads each 14-byte record in little-endian order as two ints and three shorts. Only the
     * first value is labelled, and the other four follow with empty separators before the CRLF.
     * For example 28 bytes give two lines.
     */
    private static String spo2hr(byte[] s) {
        int step = 14;
        String cacheData1 = "";
        for (int i = 0; i < s.length / step; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(s, i * step, step);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int red = buffer.getInt();
            int infrared = buffer.getInt();
            int spo2 = buffer.getShort();
            int hr = buffer.getShort();
            int rri = buffer.getShort();
            String d = "red:" + red + "" + infrared + "" + spo2 + "" + hr + "" + rri + "\r\n";
            cacheData1 = cacheData1 + d;
        }
        return cacheData1;
    }

    /**
     * Reads each 22-byte record in little-endian order as four ints and three shorts. The first
     * two values are labelled and the rest follow with empty separators. Trailing bytes short of a
     * full record are ignored.
     */
    private static String BPdata(byte[] s) {
        int step = 22;
        String cacheData1 = "";
        for (int i = 0; i < s.length / step; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(s, i * step, step);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int red = buffer.getInt();
            int infrared = buffer.getInt();
            int spo2 = buffer.getInt();
            int hr = buffer.getInt();
            int rri = buffer.getShort();
            int rri2 = buffer.getShort();
            int rri3 = buffer.getShort();
            String d = "green1:" + red + " green2:" + infrared + "" + spo2 + "" + hr + "" + rri + "" + rri2 + "" + rri3 + "\r\n";
            cacheData1 = cacheData1 + d;
        }
        return cacheData1;
    }

    /**
     * One little-endian int per 4 bytes, each on its own CRLF line. For example 8 bytes give two
     * lines.
     */
    private static String parseBPData(byte[] s) {
        int step = 4;
        String cacheData1 = "";
        for (int i = 0; i < s.length / step; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(s, i * step, step);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int green1 = buffer.getInt();
            String d = "" + green1 + "\r\n";
            cacheData1 = cacheData1 + d;
        }
        return cacheData1;
    }

    /**
     * Sub-command 0xFF reports progress. Result 0x03 carries heart rate, RMSSD and respiration at
     * offsets 5 to 7, plus a 2-byte pulse length at 8. Sub-command 1 carries 10-byte waveform
     * records. Sub-command 2 carries 2-byte RR values, and its byte 4 also serves as progress,
     * firing success at 100 or more.
     */
    private static void handlerHeart(byte[] value) {
        switch (value[3]) {
            case -1:
                iHeartListener.progress(value[4]);
                if (value[4] >= 100) {
                    iHeartListener.success();
                }
                break;
            case 0:
                byte result = value[4];
                if (result == 0) {
                    iHeartListener.error(0, "");
                } else if (result == 0x02) {//充电状态不能测试
                    iHeartListener.error(2, "充电不允许采集");
                } else if (result == 0x03) {
                    byte hr = value[5];
                    byte rmssd = value[6];
                    byte resp = value[7];
                    int pulseLength = ByteKit.getInstance().parseIntFromBytes(value, 8, 2);
                    iHeartListener.resultData(hr, rmssd, resp, pulseLength);
                } else if (result == 0x04) {//繁忙，不执行
                    iHeartListener.error(4, "繁忙，不执行");
                } else if (result == 0x05) {//数据采集超时
                    iHeartListener.error(5, "数据采集超时");
                }
                break;
            case 1:
                byte green = value[4];
                byte state = value[5];
                int len = state * 10;
                byte[] bytes_rawData = new byte[len];
                System.arraycopy(value, 6, bytes_rawData, 0, len);
                String rawData = hrhrv(bytes_rawData);
                iHeartListener.waveformData(green, state, rawData);
                break;
            case 2:
                byte current = value[4];
                byte state_2 = value[5];
                int len_2 = state_2 * 2;
                byte[] bytes_rri = new byte[len_2];
                System.arraycopy(value, 6, bytes_rri, 0, len_2);
                String rri = convertToRR(bytes_rri);
                iHeartListener.rriData(current, state_2, rri);
                iHeartListener.progress(current);
                if (current >= 100) {
                    iHeartListener.success();
                }
                break;
        }
    }

    /**
     * Reads each 10-byte record in little-endian order as one int and three shorts. The values are
     * joined with empty separators after the green label.
     */
    private static String hrhrv(byte[] s) {
        int step = 10;
        String cacheData1 = "";
        for (int i = 0; i < s.length / step; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(s, i * step, step);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int green_1 = buffer.getInt();
            int green_2 = buffer.getShort();
            int green_3 = buffer.getShort();
            int green_4 = buffer.getShort();
            String d = "green:" + green_1 + "" + green_2 + "" + green_3 + "" + green_4 + "\r\n";
            cacheData1 = cacheData1 + d;
        }
        return cacheData1;
    }

    /**
     * Each little-endian 2-byte value is read as a signed short, so values above 32767 come out
     * negative. For example bytes 0x20 0x03 give 800.
     */
    private static String convertToRR(byte[] s) {
        int step = 2;
        String cacheData1 = "";
        for (int i = 0; i < s.length / step; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(s, i * step, step);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int red = buffer.getShort();
            String d = "" + red + "\r\n";
            cacheData1 = cacheData1 + d;
        }
        return cacheData1;
    }

    /**
     * Every request passes through here. It records the hex text with ImageSaverUtil under
     * command.txt and logs it. The packet goes to BLEService only when BLEUtils.isGetToken() is
     * true; otherwise nothing is sent and UNKNOWN_COMMAND is broadcast.
     */
    public static void SEND_CMD(byte[] value) {
        String hexString = CMDUtils.toHexString(value);
        ImageSaverUtil.saveImageToInternalStorage(application, hexString + "", "", "command.txt", true);

        Logger.show("BLEService", hexString + "");
        if (BLEUtils.isGetToken()) {
            BLEService.sendCmd(value);
        } else {
            application.sendBroadcast(new Intent(UNKNOWN_COMMAND));
        }

    }

    private static ISyncTimeListenerLite iSyncTimeListenerLite;

    /**
     * Builds a 10-byte payload: 0x00, then the 8 bytes of ConvertUtils.longTo8Bytes for the
     * current time, then a final 0x08.
     */
    public static void SYNC_TIME(ISyncTimeListenerLite listener) {
        iSyncTimeListenerLite = listener;
        long currentTime = System.currentTimeMillis();
        byte[] times = ConvertUtils.longTo8Bytes(currentTime);
        byte[] bytes = new byte[10];
        bytes[0] = 0x00;
        System.arraycopy(times, 0, bytes, 1, times.length);
        bytes[bytes.length - 1] = 0x08;
        SEND_CMD(convertToBytes(CMD_SYNC_TIME, bytes));
    }

    /**
     * An empty payload under the same command. Its reply uses a non-zero sub-command, which the
     * dispatcher reads as the device time.
     */
    public static void READ_TIME(ISyncTimeListenerLite listener) {
        iSyncTimeListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_SYNC_TIME, new byte[]{}));
    }

    //----------设备状态、系统版本、参数信息---------------------------
    private static IBatteryListenerLite iBatteryListenerLite;

    /**
     * Only types 0 and 1 send a request. Any other type still replaces the listener but sends
     * nothing.
     */
    public static void GET_BATTERY(int type, IBatteryListenerLite listener) {
        iBatteryListenerLite = listener;
        if (type == 0) {
            SEND_CMD(convertToBytes(CMD_GET_BATTERY, new byte[]{(byte) type}));
        }
        if (type == 1) {
            SEND_CMD(convertToBytes(CMD_GET_BATTERY, new byte[]{(byte) type}));
        }
    }

    private static IVersionListenerLite iVersionListenerLite;

    public static void GET_VERSION(boolean ota, IVersionListenerLite listener) {
        iVersionListenerLite = listener;
        if (ota) {
            SEND_CMD(convertToBytes(CMD_SOFT_VERSION, new byte[]{}));
        } else {
            SEND_CMD(convertToBytes(CMD_SOFT_VERSION, new byte[]{}));
        }

    }

    //------------设置部分-----------------------------------------------

    public static void STEP_COUNTING(IStepListenerLite listener) {
        // Sends an empty payload, which reads the count; CLEAR_COUNTING sends 0x01 instead.
        iStepListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING, new byte[]{}));
    }

    public static void CLEAR_COUNTING(IStepListenerLite listener) {
        iStepListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING, new byte[]{0x01}));
    }

    //---------------健康数据----------------------------------

    public static void GET_HEART_Q2_WITH_TIME(byte triggerType, byte stopTime, IBloodOxygenListenerLite onListener) {
        // The payload is 0x00, stopTime, 0x19, triggerType, 0x01. Replies and the stop code 6 go
        // to the listener stored here.
        iBloodOxygenListenerLite = onListener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x00, stopTime, 0x19, triggerType, 0x01}));

    }


    public static void GET_HEART_Q2(byte waveForm, IBloodOxygenListenerLite onq2Listener) {

        iBloodOxygenListenerLite = onq2Listener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x00}));

    }

    /**
     * Both ints are cast to bytes, so values above 255 wrap; for example stopTime 300 is sent as
     * 44.
     */
    public static void GET_HEART_ROTA(int command, int stopTime, IHeartListenerLite onListener) {
        iHeartListener = onListener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA, new byte[]{
                0x00,
                (byte) stopTime,
                0x19,
                (byte) command,
                0x01,
                0x01}));
    }

    /**
     * Set by READ_TEMP to false and by READ_TEMP_PRECISE to true. It decides which offset the next
     * temperature reply is read from.
     */
    private static boolean tempPrecise;

    /**
     * Sends an empty request and marks replies to be read from offset 5.
     */
    public static void READ_TEMP(ITempListenerLite onListener) {
        iTempListener = onListener;
        tempPrecise = false;
        SEND_CMD(convertToBytes(CMD_TEMP_RESULT, new byte[]{}));
    }

    /**
     * Sends the same empty request as READ_TEMP but marks replies to be read from offset 6.
     */
    public static void READ_TEMP_PRECISE(ITempListenerLite onListener) {
        iTempListener = onListener;
        tempPrecise = true;
        SEND_CMD(convertToBytes(CMD_TEMP_RESULT, new byte[]{}));
    }

    /**
     * 读取历史记录
     */
    public static void READ_HISTORY(int containCur, long recordUuid, IHistoryListenerLite listener) {

        // Sends a 5-byte payload: the containCur byte, then the 4 bytes of
        // ConvertUtils.longTo4Bytes for recordUuid. When recordUuid is 0 the four bytes are
        // written as zeros. mac is not touched, so an earlier upload setting still applies.
        iHistoryListener = listener;
        byte[] timeBytes = ConvertUtils.longTo4Bytes(recordUuid);

        if (recordUuid != 0) {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) containCur;
            System.arraycopy(timeBytes, 0, bytes, 1, timeBytes.length);
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, bytes));
        } else {
            byte[] no_bytes = new byte[]{
                    (byte) containCur,
                    0x00,
                    0x00,
                    0x00,
                    0x00
            };
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, no_bytes));
        }
    }

    /**
     * uploadHistoryData collects parsed records for one upload. iWebHistoryResult receives that
     * upload's result. mac enables collecting while it is non-empty.
     */
    private static List<HistoryDataBean> uploadHistoryData = new ArrayList<>();
    private static IWebHistoryResult iWebHistoryResult;
    private static String mac;

    /**
     * Like READ_HISTORY, but it first sets the upload target and clears records left from an
     * earlier upload. The drain task then collects each record and uploads them after the last
     * one.
     */
    public static void READ_HISTORY_UPDATE_TO_SERVER(byte containCur, long recordUuid, String Mac, IHistoryListenerLite listener, IWebHistoryResult mIWebHistoryResult) {
        iHistoryListener = listener;
        iWebHistoryResult = mIWebHistoryResult;
        mac = Mac;
        uploadHistoryData.clear();
        byte[] timeBytes = ConvertUtils.longTo4Bytes(recordUuid);

        if (recordUuid != 0) {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) containCur;
            System.arraycopy(timeBytes, 0, bytes, 1, timeBytes.length);
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, bytes));
        } else {
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{
                    containCur,
                    0x00,
                    0x00,
                    0x00,
                    0x00
            }));
        }
    }

    /**
     * Sends nothing. It only arms the listener, upload callback and mac and clears the upload
     * list, so history packets the device sends on its own are collected and uploaded.
     */
    public static void READ_HISTORY_AUTO_UPDATE_TO_SERVER(String Mac, IHistoryListenerLite listenerLite, IWebHistoryResult mIWebHistoryResult) {
        iHistoryListener = listenerLite;
        iWebHistoryResult = mIWebHistoryResult;
        mac = Mac;
        uploadHistoryData.clear();

    }

    /**
     * Sends nothing; it only sets the listener for history packets that arrive without a request.
     */
    public static void READ_HISTORY_AUTO(IHistoryListenerLite listener) {
        iHistoryListener = listener;

    }

    /**
     * The 0x03 payload matches the sub-command the dispatcher reports as clearHistory.
     */
    public static void CLEAN_HISTORY(IHistoryListenerLite listener) {
        iHistoryListener = listener;
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{0x03}));
    }

    /**
     * The 0x02 payload matches the reply sub-command that calls reset.
     */
    public static void RESET(ISystemControlListenerLite listenerLite) {
        iSystemControlListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x02}));
    }

    /**
     * Sends sub-command 0x00 followed by the four bytes of ConvertUtils.integerTo4Bytes in reverse
     * order. The reply falls into the dispatcher's final else and reports setCollection.
     */
    public static void SET_COLLECTION(int time, ISystemControlListenerLite listenerLite) {
        iSystemControlListenerLite = listenerLite;
        byte[] c_time = ConvertUtils.integerTo4Bytes(time);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{
                0x00,
                c_time[3],
                c_time[2],
                c_time[1],
                c_time[0]
        }));
    }

    /**
     * Sub-command 0x01 asks for the interval, and the reply carries it as 4 bytes at offset 4.
     */
    public static void GET_COLLECTION(ISystemControlListenerLite listenerLite) {
        iSystemControlListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x01}));
    }

    /**
     * The payload is sub-command 0x29, time, 0x64 and the three LED values, each int cast to a
     * byte. Waveform replies come back as 22-byte records in the CMD_BLOOD_PRESSURE case.
     */
    public static void GET_BPwaveData(int time, int ledGreen1, int ledGreen2, int ledIr, IBloodPressureTestListenerLite listener) {
        iBloodPressureTestListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, new byte[]{
                0x29,
                (byte) time,
                0x64,
                (byte) ledGreen1,
                (byte) (ledGreen2),
                (byte) (ledIr)

        }));
    }

    /**
     * Sends a raw single byte with no sequence or command header from convertToBytes.
     */
    public static void TURN_DFU() {
        SEND_CMD(new byte[]{1});
    }

    /**
     * The payload is 0 then s, and the reply passes byte 4 back to the listener.
     */
    public static void BREATH_LIGHT(byte s, IBreathLightListenerLite breathLightListener) {
        iBreathLightListenerLite = breathLightListener;
        SEND_CMD(convertToBytes(CMD_BREATH_LIGHT, new byte[]{0, s}));

    }

    /**
     * Sub-command 0x08 asks for the serial number, which comes back as 15 bytes in hex.
     */
    public static void GET_SERIAL(ISystemControlListenerLite listenerLite) {
        iSystemControlListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x08}));
    }

    /**
     * The payload is 16 bytes: 0x09 and up to 15 serial bytes, zero-padded. A longer array makes
     * System.arraycopy throw.
     */
    public static void SET_SERIAL(byte[] address, ISystemControlListenerLite listener) {
        iSystemControlListenerLite = listener;
        byte[] bytes = new byte[16];
        bytes[0] = 0x09;
        System.arraycopy(address, 0, bytes, 1, address.length);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, bytes));
    }

    /**
     * Maps touch and gesture codes -1 to 4 onto bytes, with -1 sent as 0xFF. Any other input stays
     * 0. It then builds a 28-byte payload: 0x01, touch, gesture, 0, then 20 bytes of model name,
     * then height and width as 2-byte little-endian values at offsets 24 and 26.
     */
    public static void SET_HID(int touch, int gesture, Context context, IHIDListenerLite listenerLite) {
        byte newTouch = 0;
        byte newgesture = 0;
        switch (touch) {
            case -1://不支持
                newTouch = -1;
                break;
            case 0:
                newTouch = 0;
                break;
            case 1:
                newTouch = 0x01;
                break;
            case 2:
                newTouch = 0x02;
                break;
            case 3:
                newTouch = 0x03;
                break;
            case 4:
                newTouch = 0x04;
                break;
        }

        switch (gesture) {
            case -1://不支持
                newgesture = -1;
                break;
            case 0:
                newgesture = 0;
                break;
            case 1:
                newgesture = 0x01;
                break;
            case 2:
                newgesture = 0x02;
                break;
            case 3:
                newgesture = 0x03;
                break;
            case 4:
                newgesture = 0x04;
                break;
        }

        byte[] bytes = new byte[]{newTouch, newgesture, 0};
        ihidListenerLite = listenerLite;
        // getBytes uses the platform charset. The copy stops at 20 bytes, and shorter names leave
        // the rest of the field zero.
        String model = Build.MODEL;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        byte[] data = new byte[28];
        data[0] = 0x01;
        System.arraycopy(bytes, 0, data, 1, 3);
        byte[] modelBytes = model.getBytes();
        System.arraycopy(modelBytes, 0, data, 4, Math.min(modelBytes.length, 20));
        // The low byte is sent first. For example a height of 2400, which is 0x0960, becomes 0x60
        // then 0x09.
        byte heightHigh = (byte) ((height >> 8) & 0xFF);
        byte heightLow = (byte) (height & 0xFF);
        byte[] heightBytes = new byte[]{heightLow, heightHigh};
        System.arraycopy(heightBytes, 0, data, 24, heightBytes.length);

        byte widthHigh = (byte) ((width >> 8) & 0xFF);
        byte widthLow = (byte) (width & 0xFF);
        byte[] widthBytes = new byte[]{widthLow, widthHigh};
        System.arraycopy(widthBytes, 0, data, 26, widthBytes.length);

        SEND_CMD(convertToBytes(LmAPILite.CMD_HID, data));

    }

    /**
     * Sub-command 0x02 gets a reply whose bytes 4 to 6 go to getHIDInfo.
     */
    public static void GET_HID(IHIDListenerLite listenerLite) {
        ihidListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x02}));

    }

    /**
     * Only 1 and 2 are passed through, and any other system value is sent as 0x00. The reply is
     * the 17-byte support block that getHidCode receives.
     */
    public static void GET_HID_CODE(int system, IHIDListenerLite listenerLite) {
        ihidListenerLite = listenerLite;
        byte systemCode = 0x00;
        if (system == 2) {
            systemCode = 0x02;
        } else if (system == 1) {
            systemCode = 0x01;
        }
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x03, systemCode}));
    }

    //通知主板端侧是使用PCM数据格式还是AdPcm
    public static void CONTROL_ADPCM_TRANSFER(boolean isAdPcm, IAudioListenerLite listenerLite) {
        iAudioListenerLite = listenerLite;
        if (isAdPcm) {
            SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
        } else {
            SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
        }

    }

    //语音芯片的工作状态
    public static void PUSH_AUDIO_INFORMATION(boolean isOpen, IAudioListenerLite listenerLite) {
        iAudioListenerLite = listenerLite;
        if (isOpen) {
            SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
        } else {
            SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
        }

    }

    //佩戴时，APP收到开始按钮时，通知主板端侧可以开始。
    public static void CONTROL_AUDIO_ADPCM(int onOrOff, IAudioListenerLite listenerLite) {
        // The payload is 0x01 then onOrOff as a byte. Audio replies with sub-command 0x01 deliver
        // decoded PCM to controlAudioResult.
        iAudioListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{0x01, (byte) onOrOff}));
    }

    public static void GET_CONTROL_AUDIO_ADPCM(IAudioListenerLite listenerLite) {

        iAudioListenerLite = listenerLite;
        SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
    }

    /**
     * A stopTime of 0 or less is replaced with 0x1E, which is 30. Positive values are cast to a
     * byte, so 300 is sent as 44. The payload is 0x00, stop time, wave and progress.
     */
    public static void GET_REAL_TIME_BP(int stopTime, int wave, int progress, IRealTimePPGBpListenerLite iRealTimePPGBpListener) {
        LmAPILite.iRealTimePPGBpListener = iRealTimePPGBpListener;
        byte stopTime_ = (byte) stopTime;
        if (stopTime <= 0) {
            stopTime_ = 0x1E;
        }
        SEND_CMD(convertToBytes(CMD_REALTIME_BP, new byte[]{
                0x00,
                stopTime_,
                (byte) wave,
                (byte) progress
        }));
    }

    /**
     * Sends an empty payload under the real-time command and reassigns the listener, so the stop
     * reply with sub-command 3 reaches it.
     */
    public static void STOP_REAL_TIME_BP(IRealTimePPGBpListenerLite iRealTimePPGBpListener) {
        LmAPILite.iRealTimePPGBpListener = iRealTimePPGBpListener;
        SEND_CMD(convertToBytes(CMD_REALTIME_BP, new byte[]{}));
    }

    /**
     * 修改蓝牙名称
     *
     * @param blueToothName
     */
    public static void Set_BlueTooth_Name(String blueToothName, ISystemControlListenerLite listener) {
        // The payload is 0x03, a one-byte name length, then the name bytes in the platform
        // charset. The dispatcher reads the name back in the same length-then-bytes form.
        iSystemControlListenerLite = listener;

        byte[] nameBytes = blueToothName.getBytes();
        byte[] bytes = new byte[2 + nameBytes.length];
        for (int i = 0; i < bytes.length; i++) {
            if (i == 0) {
                bytes[0] = 0x03;
            } else if (i == 1) {
                bytes[1] = (byte) nameBytes.length;
            } else {
                bytes[i] = nameBytes[i - 2];
            }
        }

        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, bytes));
    }

    /**
     * 获取蓝牙名称
     */
    public static void Get_BlueTooth_Name(ISystemControlListenerLite listener) {
        // Sub-command 0x04 asks for the name, and the reply decodes its bytes as UTF-8.
        iSystemControlListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x04}));

    }

    /**
     * Sends an empty payload under the heart command and reassigns the listener that handles the
     * stop and the remaining heart replies.
     */
    public static void STOP_HEART(IHeartListenerLite iHeartListener) {
        LmAPILite.iHeartListener = iHeartListener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA, new byte[]{}));
    }

    /**
     * The 0x06 payload is the same code the dispatcher treats as the Q2 stop reply.
     */
    public static void STOP_Q2(IBloodOxygenListenerLite iq2Listener) {
        LmAPILite.iBloodOxygenListenerLite = iq2Listener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x06}));
    }

    /**
     * Frames a request as 0x00, a random sequence byte from 0 to 253, the command, then the
     * payload. For example command 0x12 with payload {0x01} gives {0x00, seq, 0x12, 0x01}. The
     * dispatcher reads replies with this layout but never checks the sequence byte.
     */
    public static byte[] convertToBytes(int command, byte[] data) {
        int seq = new Random().nextInt(254);
        byte[] send = new byte[data.length + 3];

        send[0] = 0x00;
        send[1] = (byte) seq;
        send[2] = (byte) command;
        System.arraycopy(data, 0, send, 3, data.length);
        return send;
    }

    /**
     * Each feature has one static slot. Every request method overwrites its slot, so all later
     * replies of that command, including ones the device sends on its own, go to the last caller.
     */
    private static IStepListenerLite iStepListenerLite;

    private static Application application;
    private static IHeartListenerLite iHeartListener;
    private static IBloodOxygenListenerLite iBloodOxygenListenerLite;
    private static ITempListenerLite iTempListener;
    private static IHistoryListenerLite iHistoryListener;
    private static IBreathLightListenerLite iBreathLightListenerLite;
    private static IBloodPressureTestListenerLite iBloodPressureTestListenerLite;
    private static ISportListenerLite iSportListenerLite;
    private static IHIDListenerLite ihidListenerLite;
    private static IAudioListenerLite iAudioListenerLite;
    private static IRealTimePPGBpListenerLite iRealTimePPGBpListener;
    private static ISystemControlListenerLite iSystemControlListenerLite;
    private static IAlarmClockListenerLite iAlarmClockListenerLite;
    private static IRateTestListenerLite iRateTestListenerLite;

    private static IECGListenerLite iecgListener;


    public static void START_SPORT(ISportListenerLite listener) {
        iSportListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }

    public static void HIS_SPORT(ISportListenerLite listener) {
        iSportListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }

    public static void STOP_SPORT(ISportListenerLite listener) {
        iSportListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }

    /**
     * Sends a raw two-byte packet without the framing that convertToBytes adds.
     */
    public static void STOP_ELECTROCARDIOGRAM() {
        SEND_CMD(new byte[]{(byte) 0xc3, 0x00});
    }

    /**
     * Sends sub-command CMD_APP with the 8-byte current time and 0x08, 0x00. The reply's CMD_APP
     * branch forwards the decoded status block to the bind listener's appRefresh, and only while
     * the system-control slot set here is non-null.
     */
    public static void SYSTEM_CONTROL(ISystemControlListenerLite listenerLite) {
        iSystemControlListenerLite = listenerLite;
        long currentTime = System.currentTimeMillis();
        byte[] times = ConvertUtils.longTo8Bytes(currentTime);

        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL,
                new byte[]{
                        CMD_APP,
                        times[0],
                        times[1],
                        times[2],
                        times[3],
                        times[4],
                        times[5],
                        times[6],
                        times[7],
                        0x08,
                        0x00
                })
        );
    }

    /**
     * The payload is 0x00, the first argument, 0x64, the three LED values, progress and waveCup.
     * An infrared value above 50 is sent as 50.
     */
    public static void GET_BLOOD_PRESSURE_M(byte excitationTime_algorithmGroups, byte led_green1, byte led_green2, byte led_infrared, byte progress, byte waveCup, IBloodPressureListenerLite listener) {
        iBloodPressureListener = listener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_M, new byte[]{
                0x00,
                excitationTime_algorithmGroups,
                0x64,
                led_green1,
                led_green2,
                led_infrared > 50 ? 50 : led_infrared,
                progress,
                waveCup
        }));
    }

    /**
     * Sends an empty payload and reassigns the listener that bloodPressure uses without a null
     * check.
     */
    public static void STOP_BLOOD_PRESSURE_M(IBloodPressureListenerLite listener) {
        iBloodPressureListener = listener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_M, new byte[]{}));
    }

    /**
     * Sends sub-command 0x1D with the cup value. The reply with sub-command 0x1D calls
     * motionCalibration on the test listener set here.
     */
    public static void MOTION_CALIBRATION(byte calibrationCup, IBloodPressureTestListenerLite listener) {
        iBloodPressureTestListenerLite = listener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, new byte[]{0x1D, calibrationCup}));
    }

    /**
     * Clears records waiting for upload, then sends sub-command 0x00 with the 8-byte current time
     * and 0x08, 0x00. The reply with sub-command 0 calls appBind with the decoded status block.
     */
    public static void APP_BIND(IBindConnectRefreshListenerLite listener) {
        iBindConnectRefreshListenerLite = listener;
        long currentTime = System.currentTimeMillis();
        byte[] times = ConvertUtils.longTo8Bytes(currentTime);
        uploadHistoryData.clear();//先清空
        SEND_CMD(convertToBytes(LmAPILite.CMD_APP,
                new byte[]{
                        0x00,
                        times[0],
                        times[1],
                        times[2],
                        times[3],
                        times[4],
                        times[5],
                        times[6],
                        times[7],
                        0x08,
                        0x00
                })
        );
    }

    /**
     * Same frame as APP_BIND but with sub-command 0x01, which the reply maps to appConnect.
     */
    public static void APP_CONNECT(IBindConnectRefreshListenerLite listener) {
        iBindConnectRefreshListenerLite = listener;
        long currentTime = System.currentTimeMillis();
        byte[] times = ConvertUtils.longTo8Bytes(currentTime);
        uploadHistoryData.clear();//先清空
        SEND_CMD(convertToBytes(LmAPILite.CMD_APP,
                new byte[]{
                        0x01,
                        times[0],
                        times[1],
                        times[2],
                        times[3],
                        times[4],
                        times[5],
                        times[6],
                        times[7],
                        0x08,
                        0x00
                })
        );
    }

    private static IBindConnectRefreshListenerLite iBindConnectRefreshListenerLite;

    /**
     * Same frame as APP_BIND but with sub-command 0x02, which the reply maps to appRefresh.
     */
    public static void APP_REFRESH(IBindConnectRefreshListenerLite listener) {
        iBindConnectRefreshListenerLite = listener;
        long currentTime = System.currentTimeMillis();
        byte[] times = ConvertUtils.longTo8Bytes(currentTime);
        uploadHistoryData.clear();//先清空
        SEND_CMD(convertToBytes(LmAPILite.CMD_APP,
                new byte[]{
                        0x02,
                        times[0],
                        times[1],
                        times[2],
                        times[3],
                        times[4],
                        times[5],
                        times[6],
                        times[7],
                        0x08,
                        0x00
                })
        );
    }

    private static IOneTestListenerLite iOneTestListenerLite;
    /**
     * Returns before storing the listener when there is no token, so an earlier listener stays in
     * place. Error-code replies with sub-command 0x18 go to this listener.
     */
    public static void ONE_KEY_TEST(IOneTestListenerLite listener) {
        if (!BLEUtils.isGetToken()){
            return;
        }
        iOneTestListenerLite = listener;
        Logger.show("BLEService", "===一键自检===ONE_KEY_TEST");
        SEND_CMD(convertToBytes(LmAPILite.CMD_BLOOD_PRESSURE,new byte[]{}));
    }



    /**
     * Sends command 0x83 with sub-command 0x03, the 4 bytes of ConvertUtils.intToByteArray for
     * level, and the low byte of timeOut; for example 300 becomes 44.
     */
    public static void SET_MOTOR(int level, int timeOut) {
        byte[] levelBytes = ConvertUtils.intToByteArray(level);
        byte[] payload = new byte[6];
        payload[0]=0x03;
        System.arraycopy(levelBytes, 0, payload, 1, 4);
        payload[5]=(byte) (timeOut & 0xFF);
        SEND_CMD(convertToBytes(0x83, payload));

    }


    private static IBloodPressureListenerLite iBloodPressureListener;

    /**
     * The payload is 0x00, excitationTime, waveCup and progress. Replies go to
     * handlerBloodPressure and the listener stored here.
     */
    public static void BLOOD_PRESSURE_APP(byte excitationTime, byte waveCup, byte progress, IBloodPressureAPPListenerLite iBloodPressureAPPListener) {
        LmAPILite.iBloodPressureAPPListener = iBloodPressureAPPListener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_APP, new byte[]{0x00,
                excitationTime,
                waveCup,
                progress
        }));
    }

    /**
     * Sends an empty payload but leaves the APP listener as it was, so the stop reply goes to
     * whatever BLOOD_PRESSURE_APP last stored.
     */
    public static void STOP_BLOOD_PRESSURE_APP() {
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_APP, new byte[]{}));

    }

    private static IBloodPressureAPPListenerLite iBloodPressureAPPListener;

    //生成心电
    public static void STAR_ELEC(IECGListenerLite mIecgListener) {
        // Sends a raw two-byte packet without the convertToBytes header. ECG replies arrive under
        // command code 0x04.
        iecgListener = mIecgListener;
        SEND_CMD(new byte[]{(byte) 0xc2, 0x00});

    }


    /**
     * Packs each alarm into 8 bytes: the 4 time bytes from ConvertUtils.longTo4Bytes, repeat type,
     * vibration, on/off, and a weekday mask with weekday[i] in bit i. A null weekday array leaves
     * the mask 0. The listener slot is not changed.
     */
    public static void ALARM_CLOCK_SETTING(List<AlarmClockBean> timeBeans) {
        List<byte[]> byteData = new ArrayList<>();
        for (AlarmClockBean timeBean : timeBeans) {
            byte[] bytes = new byte[8];
            byte[] time = ConvertUtils.longTo4Bytes(timeBean.getTime());
            System.arraycopy(time, 0, bytes, 0, time.length);
            bytes[4] = timeBean.getRepetitiveType();
            bytes[5] = timeBean.getVibrationEffect();
            bytes[6] = timeBean.getOnOrOff();
            if (timeBean.getWeekday() != null) {
                byte b = 0;
                for (int i = 0; i < timeBean.getWeekday().length; i++) {
                    b |= (timeBean.getWeekday()[i] << i);
                }
                bytes[7] = b;
            }
            byteData.add(bytes);
        }
        byte[] bytes = ConvertUtils.valueListConvertToBytes(LmAPILite.ALARM_CLOCK & 0xFF, byteData);


        LmAPILite.SEND_CMD(bytes);

    }

    /**
     * Builds 5+2n+2m bytes: 0x04, a 2-byte year, the holiday count n, n 2-byte holidays, the
     * weekend working count m, then m entries. For example n=2 and m=1 give 11 bytes, with m at
     * offset 8. The list sizes must match the counts.
     */
    public static void HOLIDAY_SETTING(HolidayResult holidayResult, IAlarmClockListenerLite mIAlarmClockListenerLite) {
        iAlarmClockListenerLite = mIAlarmClockListenerLite;

        byte[] holidayCommand = new byte[5 + holidayResult.getNonWeekendHolidayCount() * 2 + holidayResult.getWorkingDaysOnWeekends() * 2];
        holidayCommand[0] = 0x04;
        byte[] yearBytes = ConvertUtils.intToTwoByteArray(Integer.parseInt(holidayResult.getYear()));
        System.arraycopy(yearBytes, 0, holidayCommand, 1, yearBytes.length);
        holidayCommand[3] = (byte) holidayResult.getNonWeekendHolidayCount();
        byte[] holidayBytes = DataCovertUtils.convertListToByteArray(holidayResult.getNonWeekendHolidayIndexList());
        System.arraycopy(holidayBytes, 0, holidayCommand, 4, holidayBytes.length);

        holidayCommand[4 + holidayResult.getNonWeekendHolidayCount() * 2] = (byte) holidayResult.getWorkingDaysOnWeekends();
        byte[] workingBytes = DataCovertUtils.convertListToByteArray(holidayResult.getWorkingDaysOnWeekendsList());
        System.arraycopy(workingBytes, 0, holidayCommand, 5 + holidayResult.getNonWeekendHolidayCount() * 2, workingBytes.length);

        LmAPILite.SEND_CMD(LmAPILite.convertToBytes(LmAPILite.ALARM_CLOCK, holidayCommand));

    }

    /**
     * Sends sub-command 0x05 with the 2-byte year from ConvertUtils.intToTwoByteArray. The reply
     * with sub-command 0x05 is decoded into a HolidayResult.
     */
    public static void GET_HOLIDAY_SETTING(int year, IAlarmClockListenerLite mIAlarmClockListenerLite) {
        iAlarmClockListenerLite = mIAlarmClockListenerLite;
        byte[] holidayCommand = new byte[3];
        holidayCommand[0] = 0x05;

        byte[] yearBytes = ConvertUtils.intToTwoByteArray(year);
        System.arraycopy(yearBytes, 0, holidayCommand, 1, yearBytes.length);
        LmAPILite.SEND_CMD(LmAPILite.convertToBytes(LmAPILite.ALARM_CLOCK, holidayCommand));
    }

    /**
     * Sends an empty payload and stores the listener that receives the alarm replies.
     */
    public static void GET_ALARM_CLOCK(IAlarmClockListenerLite mIAlarmClockListenerLite) {
        iAlarmClockListenerLite = mIAlarmClockListenerLite;

        LmAPILite.SEND_CMD(LmAPILite.convertToBytes(LmAPILite.ALARM_CLOCK, new byte[]{}));
    }

    /**
     * 通信回环速率测试
     */


    public static void COMMUNICATION_LOOPBACK_RATE(int length, int data, IRateTestListenerLite mRateTestListenerLite) {
        // The payload is 0x3A, length cast to a byte, then the bytes of
        // ConvertUtils.intToByteArray for data. The reply comes back under CMD_BLOOD_PRESSURE with
        // sub-command 0x3A.
        LmAPILite.iRateTestListenerLite = mRateTestListenerLite;


        byte[] dataBytes = ConvertUtils.intToByteArray(data);
        byte[] bytes = new byte[2 + dataBytes.length];
        bytes[0] = 0x3A;
        bytes[1] = (byte) length;
        System.arraycopy(dataBytes, 0, bytes, 2, dataBytes.length);

        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, bytes));

    }

    /**
     * 上传速度测试
     */

    public static void COMMUNICATION_UPLOAD_SPEED(int onOrOff, int length, IRateTestListenerLite mRateTestListenerLite) {
        // The payload is 0x3B with onOrOff and length each cast to a byte. Replies with
        // sub-command 0x3B reach the rate-test listener stored here.
        LmAPILite.iRateTestListenerLite = mRateTestListenerLite;
        byte[] bytes = new byte[]{0x3B, (byte) onOrOff, (byte) length};

        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, bytes));
    }

}
