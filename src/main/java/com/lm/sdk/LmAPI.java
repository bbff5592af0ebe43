/*
 * Acts as the static gateway between an app and a BLE wearable. It builds command frames, sends
 * them through BLEService once a token is held, and decodes the reply frames that arrive as local
 * broadcasts. Callers first call init, then register an IResponseListener with addWLSCmdListener,
 * then call a request method such as GET_HEART_ROTA or READ_HISTORY; most request methods store
 * their listener in a static field that the reply parser reads later. Each reply is routed on its
 * command byte (index 2) and subcode (index 3) to one listener. History frames are queued and
 * drained on the main thread in batches of up to 200, which are stored through DataApi and folded
 * into a per-day summary.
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
import com.lm.sdk.inter.I6axisListener;
import com.lm.sdk.inter.IAgingModelListener;
import com.lm.sdk.inter.IBloodPressureAPPListener;
import com.lm.sdk.inter.IBloodPressureListener;
import com.lm.sdk.inter.IECGListener;
import com.lm.sdk.inter.IFileListListener;
import com.lm.sdk.inter.IHIDListener;
import com.lm.sdk.inter.IHeartListener;
import com.lm.sdk.inter.IHistoryListener;
import com.lm.sdk.inter.IPWTTListener;
import com.lm.sdk.inter.IQ2Listener;
import com.lm.sdk.inter.IRealTimePPGBpListener;
import com.lm.sdk.inter.IResponseListener;
import com.lm.sdk.inter.IShiMiListener;
import com.lm.sdk.inter.ITempListener;
import com.lm.sdk.inter.IWebHistoryResult;
import com.lm.sdk.library.LmLibrary;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.lmApiInter.IAlarmClockListenerLite;
import com.lm.sdk.lmApiInter.IRateTestListenerLite;
import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.GreenAndIrBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HolidayResult;
import com.lm.sdk.mode.SystemControlBean;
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
 * 使用前先注册广播，详情见addWLSCmdListener
 * 测试 命令请使用SEND_CMD
 */
public class LmAPI {

    //未知命令
    public final static String UNKNOWN_COMMAND = "lm.UNKNOWN_COMMAND";
    /**
     * Debug flag read by the SDK's own logging; setDebug keeps it equal to Constant.isShowLog.
     */
    public static boolean isShowLog = false;
    public static String needHardconnection = "NeedHardconnection";
    //hid
    public final static byte CMD_HID = (byte) 0x85;
    //audio
    public final static byte CMD_AUDIO = 0x71;
    //array_ecg
    public final static byte STAR_ECG = 0x04;

    //voice
    private final static byte CMD_VOICE_ERROR = (byte) 0xff;
    /**
     * Set by init; isInit reports initialisation only from this field, and sendBroadcast and
     * SEND_CMD depend on it.
     */
    private static Application application;
    /**
     * Local (in-process) broadcast bus. Both receivers registered in addWLSCmdListener sit on it,
     * so reply and connection-state intents must be sent through it, not through the global
     * Context broadcast.
     */
    private static LocalBroadcastManager localBroadcastManager;
    /**
     * Command byte for the app bind, connect and refresh handshake; replies carry the same byte
     * and are decoded with getSystemControl.
     */
    private final static byte CMD_APP = (byte) 0xa0;
    //心跳（org心率和血氧）
    private final static byte CMD_GET_HEART_ROTA = 0x31;
    /**
     * Phone-side heart-rate and SpO2 measurement; requests set iq2Listener and replies go to
     * handlerQ2.
     */
    private final static byte CMD_GET_HEART_Q2 = 0x32;
    //PWTT 数据
    private final static byte PWTT = 0x33;
    //手机端获取ppg数据
    private final static byte CMD_PPG_SHOUSHI = 0x3d;
    //血压手机端获取数据
    private final static byte CMD_BLOOD_PRESSURE_APP = 0x3e;
    //动态血压
    private final static byte CMD_BLOOD_PRESSURE = (byte) 0xf2;
    //老炼
    private final static byte AGING = (byte) 0xf2;
    //prpg实时血压
    private final static byte CMD_REALTIME_BP = 0x3a;
    //动态血压（波形）
    private final static byte CMD_BLOOD_PRESSURE_M = 0x3b;
    //SPORT控制
    private final static byte CMD_SPORT_TYPE = 0x38;
    /**
     * Battery query; the reply subcode 2 is routed to battery_push, every other subcode to
     * battery.
     */
    private final static byte CMD_GET_BATTERY = 0x12;
    //时间同步
    private final static byte CMD_SYNC_TIME = 0x10;
    //获取软硬件版本。
    private final static byte CMD_SOFT_VERSION = 0x11;
    //步数统计
    private final static byte CMD_STEP_COUNTING = 0x35;
    //历史数据
    private final static byte CMD_GET_UN_HISTORY = 0x36;
    //温度
    private final static byte CMD_TEMP_RESULT = 0x34;
    //RGB返回值
    private final static byte CMD_RGB_RESULT = 0x27;
    //闹钟
    private final static byte ALARM_CLOCK = (byte) 0x87;
    //呼吸灯
    private final static byte CMD_BREATH_LIGHT = (byte) 0x91;
    //更新
    private final static byte CMD_UPDATE_START = 0x14;
    /**
     * Declared beside CMD_UPDATE_START; neither value is compared or sent anywhere in this class.
     */
    private final static byte CMD_UPDATE_NEXT = 0x16;
    //system
    private final static byte CMD_SYSTEM_CONTROL = 0x37;
    /**
     * Declared here but not used by any sender or by the reply parser.
     */
    private final static byte CMD_SETTING_NUMBER = 0x19;
    //灯状态
    private final static byte CMD_LIGHT_STATUS_NEW = 0x1f;
    /**
     * Declared here but not used by any sender or by the reply parser.
     */
    private final static byte CMD_LIGHT_ERROR_ALERT = 0x2e;
    //陀螺仪
    private final static byte SENSORS_6AXIS = 0x40;
    /**
     * Sensor-stream command whose replies carry 6-axis or 3-axis samples plus step and calorie
     * counts, decoded field by field in the SHIMI branch.
     */
    private final static byte SHIMI = 0x43;
    //心电图回调
    private static IECGListener iecgListener;
    //老炼
    private static IAgingModelListener iAgingModelListener;
    /**
     * Set by the three 6-axis request methods; the SENSORS_6AXIS branch reads it with no null
     * check, so the exception from a reply that arrives before any request is caught and printed
     * by the parser's try block.
     */
    private static I6axisListener i6axisListener;
    /**
     * Set by the four SHIMI request methods; every SHIMI branch checks it for null before calling
     * it.
     */
    private static IShiMiListener iShiMiListener;
    /**
     * Set only by the two SET_HID_FENDA overloads and read for HID subcodes 0x04 and 0x05.
     */
    private static IHIDListener ihidListener;
    //心跳手机端
    private static IQ2Listener iq2Listener;
    //PWTT
    private static IPWTTListener ipwttListener;
    //手机端手动测量血压监听器
    private static IBloodPressureAPPListener iBloodPressureAPPListener;
    //手动动态血压监听器
    private static IBloodPressureListener iBloodPressureListener;
    /**
     * Set by GET_REAL_TIME_BP and read by realtimeBP.
     */
    private static IRealTimePPGBpListener iRealTimePPGBpListener;
    //ppg手机
    private static IHeartListener iHeartListener;
    /**
     * Set by READ_TEMP and used only inside handlerTemp.
     */
    private static ITempListener iTempListener;
    /**
     * Set by READ_HISTORY, READ_HISTORY_AUTO and READ_HISTORY_UPDATE_TO_SERVER; the history drain
     * task reports progress and success through it.
     */
    private static IHistoryListener iHistoryListener;
    //速率测试
    private static IRateTestListenerLite iRateTestListenerLite;
    /**
     * Shared by GET_FILE_LIST and GET_FILE_CONTENT. The fileType field beside it keeps the type
     * passed to the latest GET_FILE_CONTENT call, and each later content packet is decoded with
     * that type until another call changes it.
     */
    private static IFileListListener iFileListListener;
    //文件类型
    private static int fileType;
    //闹钟监听器
    private static IAlarmClockListenerLite iAlarmClockListenerLite;
    /**
     * Maps each registering Context to its data/timeout receiver; the map below holds that
     * Context's connection-state receiver. Both are filled and emptied together so a Context owns
     * at most one pair.
     */
    private static Map<Context, BroadcastReceiver> broadcastReceiverMap_cmd = new HashMap<>();
    private static Map<Context, BroadcastReceiver> broadcastReceiverMap_bleState = new HashMap<>();
    /**
     * Non-null while a history drain task exists, so startRepeatingTask creates and posts at most
     * one task at a time. The raw history frames waiting for that task are kept in the public
     * dataDeque field, filled by handlerHistory and drained from its head.
     */
    private static Runnable runnable;
    /**
     * Bound to the main looper, so the history drain, its database writes and its listener
     * callbacks all run on the main thread, the same thread on which LocalBroadcastManager
     * delivers replies.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    //历史数据
    public static Deque<byte[]> dataDeque = new ArrayDeque<>();
    //历史数据上传回调
    private static IWebHistoryResult iWebHistoryResult;
    /**
     * Device address for server upload. When non-empty, every decoded history record is also
     * collected in uploadHistoryData and sent on completion. It is set only by
     * READ_HISTORY_UPDATE_TO_SERVER and stays set for later reads.
     */
    private static String mac;
    /**
     * Records gathered for the server upload; cleared at the start of each upload read and by
     * APP_BIND, APP_CONNECT and APP_REFRESH.
     */
    private static List<HistoryDataBean> uploadHistoryData = new ArrayList<>();
    /**
     * 无脑初始化
     */
    public static void init(Application context) {
        // The application and the local broadcast manager are stored before OtaApi, DataApi and
        // LmLibrary are initialised, so every later SDK call finds both ready.
        application = context;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        OtaApi.init(application);
        DataApi.instance.init(application);
        LmLibrary.init(context);
    }

    /**
     * True once init has run; only the application reference is checked.
     */
    public static boolean isInit() {
        return application != null;
    }

    /**
     * Both debug flags are set together so this class and the library layer log under the same
     * switch.
     */
    public static void setDebug(boolean isDebug) {
        isShowLog = isDebug;
        Constant.isShowLog = isDebug;
    }

    /**
     * 添加需要接受wls广播的mChildAdapter
     */
    public static void addWLSCmdListener(Context context, IResponseListener ibleResponse) {
        // Registering the same Context twice first removes its old pair of receivers, so one
        // Context never gets duplicate callbacks.
        Logger.show("#############", "addWLSCmdListener" + context.getClass().getSimpleName());
        if (broadcastReceiverMap_cmd.containsKey(context)) removeWLSCmdListener(context);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver handles two actions: the timeout action calls timeOut(), and any
                // other action matched by the filter is treated as a data reply whose raw bytes
                // are in the byte-array extra.
                if (intent == null) return;
                String action = intent.getAction();
                Logger.show("#############", "action=" + action);
                if ("com.nokelock.y.ble_data_time_out".equalsIgnoreCase(action)) {
                    ibleResponse.timeOut();
                } else {
                    byte[] sourceByte = intent.getByteArrayExtra("com.nokelock.y.ble_data_byte");
                    setIBLEResponseListener(sourceByte, ibleResponse);
                }
            }
        };
        // The filter accepts only the data action and the timeout action; the connection-state
        // receiver below uses its own filter.
        IntentFilter intentFilter = new IntentFilter("com.nokelock.y.ble_data");
        intentFilter.addAction("com.nokelock.y.ble_data_time_out");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        broadcastReceiverMap_cmd.put(context, broadcastReceiver);


        // Maps the integer connection state from the intent to three callbacks: 1 to 6 are
        // "connecting", 7 is "succeeded", 8 to 11 are "failed". A missing extra reads as 0, and 0
        // or any value above 11 is ignored.
        BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                int connectState = intent.getIntExtra("com.nokelock.y.ble_connect_state", 0);
                switch (connectState) {
                    case 1://连接中
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        ibleResponse.lmBleConnecting(connectState);
                        break;
                    case 7://连接成功
                        ibleResponse.lmBleConnectionSucceeded(connectState);
                        break;
                    case 8://连接失败
                    case 9:
                    case 10:
                    case 11:
                        ibleResponse.lmBleConnectionFailed(connectState);
                        break;
                }
            }
        };
        // Registered on the same local bus as the data receiver and stored under the same Context
        // key so removeWLSCmdListener can drop both.
        localBroadcastManager.registerReceiver(connectStateReceiver, new IntentFilter("com.nokelock.y.ble_connect_state_change"));
        broadcastReceiverMap_bleState.put(context, connectStateReceiver);
    }

    /**
     * 移除mChildAdapter注册的wls广播
     */
    public static void removeWLSCmdListener(Context context) {
        // Unregisters both receivers of this Context and then forgets them; the Context is
        // expected to have been registered through addWLSCmdListener.
        Logger.show("#############", "removeWLSCmdListener" + context.getClass().getSimpleName());
        localBroadcastManager.unregisterReceiver(broadcastReceiverMap_cmd.get(context));
        localBroadcastManager.unregisterReceiver(broadcastReceiverMap_bleState.get(context));
        broadcastReceiverMap_cmd.remove(context);
        broadcastReceiverMap_bleState.remove(context);
    }

    /**
     * 移除mChildAdapter注册的wls广播
     */
    public static void clearWLSCmdListener() {
        // Unregisters every stored pair before emptying the maps; the maps are cleared only after
        // the loop so the loop never alters the key set it walks.
        for (Context context : broadcastReceiverMap_cmd.keySet()) {
            localBroadcastManager.unregisterReceiver(broadcastReceiverMap_cmd.get(context));
            localBroadcastManager.unregisterReceiver(broadcastReceiverMap_bleState.get(context));
        }
        broadcastReceiverMap_cmd.clear();
        broadcastReceiverMap_bleState.clear();
    }

    //发送消息
    public static void sendBroadcast(Intent intent) {
        // Silently drops the intent before init, since neither the application nor the local
        // manager exists yet.
        if (application != null && localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    //进行数据处理
    private static void setIBLEResponseListener(byte[] bytes, IResponseListener ibleResponse) {
        // The whole decode runs inside one try block. An out-of-range index from a short frame, a
        // zero-length array or a missing listener throws, is printed and then dropped, so one bad
        // frame never reaches the BroadcastReceiver.
        try {
            String str = CMDUtils.toHexString(bytes);
            Logger.show(BLEService.class.getSimpleName(), str + "");
            // An empty hex string ends the decode before saveData and before any byte is indexed.
            if (TextUtils.isEmpty(str)) return;
            //存储数据
            ibleResponse.saveData(str);
            // Reply frames follow the layout built by convertToBytes: byte 2 is the command and
            // byte 3 the subcode, with the payload from byte 4. Audio replies return right after
            // their branch and skip the chain below.
            if (bytes[2] == CMD_AUDIO) {
                if (bytes[3] == 0x01) {
                    // For audio subcode 0x01 the length is read from bytes 4 and 5, and the audio
                    // data starts at byte 10, so bytes 6 to 9 are skipped. A length of 20 copies
                    // bytes 10 to 29.
                    int dataLength = ByteKit.getInstance().parseIntFromBytes(bytes, 4, 2);
                    byte[] data = new byte[dataLength];
                    System.arraycopy(bytes, 10, data, 0, dataLength);
                    ibleResponse.CONTROL_AUDIO(data);
                } else if (bytes[3] == 0x02) {
                    ibleResponse.SET_AUDIO_ADPCM_AUDIO(bytes[4]);
                } else if (bytes[3] == 0x03) {
                    ibleResponse.GET_CONTROL_AUDIO_ADPCM(bytes[4]);
                } else if (bytes[3] == 0x04) {//触摸屏幕完成
                    ibleResponse.TOUCH_AUDIO_FINISH_XUN_FEI();
                }
                return;
            }
            //命令过滤
            if (bytes[2] == CMD_HID) {
                // HID subcodes 0x01 and 0x02 go to the general response listener, 0x04 and 0x05 go
                // to ihidListener, and every other subcode is read as a 17-byte key-code table
                // starting at byte 4.
                if (bytes[3] == 0x01) {
                    ibleResponse.SET_HID(bytes[4]);
                } else if (bytes[3] == 0x02) {
                    ibleResponse.GET_HID(bytes[4], bytes[5], bytes[6]);
                } else if (bytes[3] == 0x04) {
                    // Only a byte value of exactly 0x01 counts as true; any other value reports
                    // false.
                    ihidListener.setHIDSetting(bytes[4] == 0x01);
                } else if (bytes[3] == 0x05) {
                    ihidListener.getHIDSetting(bytes[4], bytes[5], bytes[6], bytes[7]);
                } else {
                    //请求hid按键码表
                    byte[] hid_Code = new byte[17];
                    System.arraycopy(bytes, 4, hid_Code, 0, 17);
                    ibleResponse.GET_HID_CODE(hid_Code);
                }
            } else if (bytes[2] == STAR_ECG) {
                // ECG frames go undecoded to both the general listener and the optional ECG
                // listener.
                ibleResponse.GET_ECG(bytes);
                if (iecgListener != null) {
                    iecgListener.resultData(bytes);
                }
            } else if (bytes[2] == CMD_STEP_COUNTING) {
                // Subcode 0x01 acknowledges a step reset. Subcode 0x00 hands over the two raw
                // count bytes at offsets 4 and 5 without converting them.
                if (bytes[3] == 0x01) {
                    ibleResponse.clearStepCount((byte) 0x01);
                } else if (bytes[3] == 0x00) {
                    byte[] nowCount = new byte[2];
                    System.arraycopy(bytes, 4, nowCount, 0, 2);
                    ibleResponse.stepCount(nowCount);
                }
            } else if (bytes[2] == CMD_PPG_SHOUSHI) {
                // A 0x06 subcode reports the stop and is still passed to handlerHeartSHOUSHI,
                // which has no case for 0x06 and so does nothing more with it.
                if (bytes[3] == 0x06) {
                    ibleResponse.stopHeart((byte) 0x01);
                }
                handlerHeartSHOUSHI(bytes);
            } else if (bytes[2] == CMD_BLOOD_PRESSURE_APP) {
                if (bytes[3] == 0x06) {
                    iBloodPressureAPPListener.stop();
                } else {
                    handlerBloodPressure(bytes);
                }
            } else if (bytes[2] == CMD_BLOOD_PRESSURE) {
                // CMD_BLOOD_PRESSURE and AGING share the byte 0xf2, so motion calibration, ageing,
                // rate-test and sport replies are all told apart here only by the subcode in byte
                // 3.
                if (bytes[3] == 0x1d) {//运动校准
                    ibleResponse.motionCalibration(bytes[4]);
                } else if (bytes[3] == 0x41) {//完成
                    iAgingModelListener.agingModelSuccess();
                } else if (bytes[3] == 0x42) {//老炼时间
                    byte[] agingTime = new byte[2];
                    System.arraycopy(bytes, 4, agingTime, 0, 2);
                    // The two bytes at offsets 4 and 5 are turned into the ageing time by
                    // ConvertUtils.BytesToInt.
                    iAgingModelListener.agingTime(ConvertUtils.BytesToInt(agingTime));
                } else if (bytes[3] != 0x3a && bytes[3] != 0x3b && (bytes[3] < 0x01 || bytes[3] > 0x04)) {
                    byte number = bytes[4];//波形序号
                    byte type = bytes[5];
                    byte[] waveBytes = new byte[type * 22];
                    System.arraycopy(bytes, 6, waveBytes, 0, waveBytes.length);
                    ibleResponse.BPwaveformData(number, type, BPdata(waveBytes));
                }


                // For the rate-test reply, byte 4 holds n and n+1 bytes starting at byte 5 form
                // the counter, so n=3 reads bytes 5 to 8 as one number.
                if (iRateTestListenerLite != null && bytes[3] == 0x3a) {
                    byte[] number = new byte[bytes[4] + 1];
                    System.arraycopy(bytes, 5, number, 0, number.length);
                    long num = ConvertUtils.BytesToLong(number);
                    iRateTestListenerLite.result(bytes[4], num);
                }

                //该命令同样回调运动状态
                if (bytes[3] == 0x01 || bytes[3] == 0x02) {
                    ibleResponse.onSport(bytes[3], bytes);
                } else if (bytes[3] == 0x03) {
                    ibleResponse.onSport(0x03, null);
                } else if (bytes[3] == 0x04) {
                    ibleResponse.onSport(0x04, null);
                }
            } else if (bytes[2] == CMD_REALTIME_BP) {
                // Subcode 0x03 means the real-time BP stream stopped; every other subcode goes to
                // realtimeBP.
                if (bytes[3] == 0x03) {
                    ibleResponse.stopRealTimeBP((byte) 0x01);
                } else {
                    realtimeBP(bytes);
                }
            } else if (bytes[2] == CMD_BLOOD_PRESSURE_M) {
                // Subcode 0x03 means the dynamic BP run stopped; every other subcode goes to
                // bloodPressure.
                if (bytes[3] == 0x03) {
                    ibleResponse.stopBloodPressure((byte) 0x01);
                } else {
                    bloodPressure(bytes);
                }
            } else if (bytes[2] == CMD_GET_HEART_Q2) {
                // Subcode 0x06 means the phone-side heart and SpO2 run stopped; every other
                // subcode goes to handlerQ2.
                if (bytes[3] == 0x06) {
                    ibleResponse.stopQ2((byte) 0x01);
                } else {
                    handlerQ2(bytes);
                }
            } else if (bytes[2] == PWTT) {
                // Subcode 0x06 means the PWTT run stopped; every other subcode goes to
                // handlerPWTT.
                if (bytes[3] == 0x06) {
                    ipwttListener.stop();
                } else {
                    handlerPWTT(bytes);
                }
            } else if (bytes[2] == CMD_GET_HEART_ROTA) {
                // CMD_GET_HEART_ROTA uses 0x04 as its stop subcode, not the 0x06 used by the other
                // measurement commands.
                if (bytes[3] == 0x04) {
                    iHeartListener.stop();
                } else {
                    handlerHeart(bytes);
                }
            } else if (bytes[2] == CMD_GET_BATTERY) {
                // Byte 3 picks the callback, and both callbacks receive byte 3 and byte 4
                // unchanged.
                if (bytes[3] == 2) {//有线充电
                    ibleResponse.battery_push(bytes[3], bytes[4]);
                } else {
                    ibleResponse.battery(bytes[3], bytes[4]);
                }


            } else if (bytes[2] == CMD_SOFT_VERSION) {
                // The firmware version is the 10 bytes at offsets 4 to 13, decoded with the
                // platform default charset, and byte 3 is passed alongside it.
                byte[] version = new byte[10];
                System.arraycopy(bytes, 4, version, 0, 10);
                ibleResponse.VERSION(bytes[3], new String(version));
            } else if (bytes[2] == CMD_TEMP_RESULT) {
                handlerTemp(bytes);
            } else if (bytes[2] == CMD_SYNC_TIME) {
                // Only subcode 0x01 carries 9 time-zone bytes at offsets 4 to 12; every other
                // subcode gets an empty array.
                if (bytes[3] == 0x01) {
                    byte[] timeZone = new byte[9];
                    System.arraycopy(bytes, 4, timeZone, 0, 9);
                    //同步时区成功
                    ibleResponse.syncTime(bytes[3], timeZone);
                } else {
                    ibleResponse.syncTime(bytes[3], new byte[]{});
                }

            } else if (bytes[2] == CMD_SYSTEM_CONTROL) {
                // System-control subcodes are checked in this order: 2, 3, 4, 8, 9, 0xa0, 0x10,
                // 0x11, 0x01. Any other subcode, 0x00 included, falls to the final branch and is
                // reported as a set-collection reply.
                if (bytes[3] == 2) {
                    ibleResponse.reset(bytes);
                } else if (bytes[3] == 3) {//设置蓝牙昵称
                    ibleResponse.setBlueToolName(bytes[4]);
                } else if (bytes[3] == 4) {//获取蓝牙昵称
                    // Byte 4 gives the name length and the name starts at byte 5. Because the
                    // length is a signed byte, a value above 127 makes the array size negative,
                    // and the exception is caught and printed by the outer handler.
                    byte length = bytes[4];
                    byte[] blueName = new byte[length];
                    System.arraycopy(bytes, 5, blueName, 0, blueName.length);
                    String result = new String(blueName, StandardCharsets.UTF_8);
                    ibleResponse.readBlueToolName(length, result);
                } else if (bytes[3] == 8) {//序列号获取
                    // The serial number is a fixed 15 bytes at offsets 4 to 18, passed on raw.
                    byte[] serial = new byte[15];
                    System.arraycopy(bytes, 4, serial, 0, serial.length);
                    ibleResponse.getSerialNum(serial);
                } else if (bytes[3] == 9) {//序列号设置
                    ibleResponse.setSerialNum(bytes[4]);
                } else if (bytes[3] == (byte) 0xa0) {//连接手机成功
                    ibleResponse.SystemControl(getSystemControl(bytes));
                } else if (bytes[3] == 0x10) {//设置用户信息
                    ibleResponse.setUserInfo(bytes[4]);
                } else if (bytes[3] == 0x11) {//获取用户信息
                    byte gender = bytes[4];
                    //用户身高
                    byte height = bytes[5];
                    //用户体重
                    byte[] weight = new byte[2];
                    System.arraycopy(bytes, 6, weight, 0, 2);
                    //用户年龄
                    byte[] age = new byte[2];
                    System.arraycopy(bytes, 8, age, 0, 2);
                    // Height is masked to 0 to 255 so a byte such as 0xB4 gives 180 rather than
                    // -76. Weight and age are the two-byte fields at offsets 6 and 8.
                    ibleResponse.getUserInfo(gender, height & 0xFF, ConvertUtils.BytesToInt(weight), ConvertUtils.BytesToInt(age));
                } else if (bytes[3] == 0x01) {//获取采集频率
                    // The collection frequency is passed on as the 4 raw bytes at offsets 4 to 7.
                    byte[] hz = new byte[4];
                    System.arraycopy(bytes, 4, hz, 0, hz.length);
                    ibleResponse.getCollection(hz);
                } else {//设置采集频率
                    ibleResponse.setCollection(bytes[4]);
                }
            } else if (bytes[2] == CMD_SPORT_TYPE) {
                // Sport subcodes 1 and 2 pass the full frame; 3 and 4 pass null; any other subcode
                // is ignored.
                if (bytes[3] == 0x01 || bytes[3] == 0x02) {
                    ibleResponse.onSport(bytes[3], bytes);
                } else if (bytes[3] == 0x03) {
                    ibleResponse.onSport(0x03, null);
                } else if (bytes[3] == 0x04) {
                    ibleResponse.onSport(0x04, null);
                }
            } else if (bytes[2] == CMD_GET_UN_HISTORY) {
                if (bytes[3] == 0x10) {//文件列表
                    // A zero in byte 4 is reported as an empty file list. Otherwise the fields are
                    // little-endian: total at 4, index at 8, size at 12, then a 27-byte name at
                    // 16. The raw name bytes are also passed back so they can be sent unchanged to
                    // GET_FILE_CONTENT.
                    if (bytes[4] == 0) {
                        if (iFileListListener != null) {
                            iFileListListener.file(0, 0, 0, "", null);
                        }
                    } else {
                        byte[] totalBytes = new byte[4];
                        System.arraycopy(bytes, 4, totalBytes, 0, totalBytes.length);
                        int fileTotal = DataCovertUtils.byteArray2LittleInt(totalBytes);
                        byte[] indexBytes = new byte[4];
                        System.arraycopy(bytes, 8, indexBytes, 0, indexBytes.length);
                        int fileIndex = DataCovertUtils.byteArray2LittleInt(indexBytes);
                        byte[] sizeBytes = new byte[4];
                        System.arraycopy(bytes, 12, sizeBytes, 0, sizeBytes.length);
                        // The size is converted from bytes to whole kilobytes by integer division,
                        // so 3000 bytes reports 2 and anything under 1024 reports 0.
                        int fileSize = DataCovertUtils.byteArray2LittleInt(sizeBytes) / 1024;
                        byte[] fileName = new byte[27];
                        System.arraycopy(bytes, 16, fileName, 0, fileName.length);
                        String result = new String(fileName, StandardCharsets.UTF_8);
                        Logger.show("fileSize", "" + fileSize);
                        Logger.show("result", result);
                        if (iFileListListener != null) {
                            iFileListListener.file(fileTotal, fileIndex, fileSize, result, fileName);
                        }
                    }
                } else if (bytes[3] == 0x11) {//文件内容
                    // A zero in byte 4 gives empty content. Otherwise the packet is decoded with
                    // the fileType saved by the most recent GET_FILE_CONTENT call.
                    if (bytes[4] == 0) {
                        if (iFileListListener != null) {
                            iFileListListener.fileContent("");
                        }
                    } else if (iFileListListener != null) {
                        iFileListListener.fileContent(fileContentType(bytes, fileType));
                    }
                } else if (bytes[3] == 0x03) {//清除历史数据
                    // A 0x03 subcode is answered here as a clean-history reply, so it never
                    // reaches handlerHistory.
                    ibleResponse.cleanHistory((byte) 0x01);
                } else {
                    // Every other history subcode, including the error code 0xff and the data
                    // records, is left to handlerHistory.
                    handlerHistory(bytes);
                }
            } else if (bytes[2] == CMD_APP) {
                // The hex string of each app handshake reply is passed to ImageSaverUtil with the
                // file name command.txt before it is decoded.
                ImageSaverUtil.saveImageToInternalStorage(application, str + "", "", "command.txt", true);
                if (bytes[3] == 0x00) {//app绑定
                    ibleResponse.appBind(getSystemControl(bytes));
                } else if (bytes[3] == 0x01) {//app连接
                    ibleResponse.appConnect(getSystemControl(bytes));
                } else if (bytes[3] == 0x02) {//app更新数据
                    ibleResponse.appRefresh(getSystemControl(bytes));
                }
            } else if (bytes[2] == ALARM_CLOCK) {
                // Subcode 0x01 returns the alarm table: 40 bytes from byte 4, split into five
                // 8-byte entries, so the list always has five beans whenever byte 4 is non-zero.
                if (bytes[3] == 0x01 && iAlarmClockListenerLite != null) {
                    if (bytes[4] == 0) {//没有数据
                        iAlarmClockListenerLite.result(null);
                    } else {
                        List<AlarmClockBean> list = new ArrayList<>();
                        byte[] data = new byte[40];
                        System.arraycopy(bytes, 4, data, 0, data.length);
                        byte[][] alarmList = splitBytes(data);
                        for (byte[] alarmBytes : alarmList) {
                            byte[] timeBytes = new byte[4];
                            System.arraycopy(alarmBytes, 0, timeBytes, 0, 4);
                            AlarmClockBean alarmClockBean = new AlarmClockBean();
                            // Each 8-byte entry holds a 4-byte little-endian time, then the repeat
                            // type, vibration effect and on/off bytes, then a weekday bitmask.
                            alarmClockBean.setTime(ConvertUtils.fourBytesToLongLittleEndian(timeBytes));
                            alarmClockBean.setRepetitiveType(alarmBytes[4]);
                            alarmClockBean.setVibrationEffect(alarmBytes[5]);
                            alarmClockBean.setOnOrOff(alarmBytes[6]);
                            int[] weekday = new int[8];
                            for (int i = 0; i < weekday.length; i++) {
                                // Bit i of the mask becomes weekday[i], so a mask byte of 0x05
                                // gives {1,0,1,0,0,0,0,0}.
                                weekday[i] = (alarmBytes[7] >> i) & 1;
                            }
                            alarmClockBean.setWeekday(weekday);
                            list.add(alarmClockBean);
                        }
                        iAlarmClockListenerLite.result(list);
                    }
                }
                if (bytes[3] == 0x05 && iAlarmClockListenerLite != null) {//节假日
                    if (bytes[4] == 0) {//结束
                        iAlarmClockListenerLite.holidayResult(null);
                    } else {
                        // The holiday reply is variable length: the year is at 4 and 5
                        // (little-endian), byte 6 holds the holiday count N, then N two-byte
                        // indexes follow from byte 7. The working-day count sits at 7+2N with its
                        // indexes after it. N=2 puts the working-day count at byte 11.
                        HolidayResult result = new HolidayResult();
                        byte[] year = new byte[2];
                        System.arraycopy(bytes, 4, year, 0, year.length);
                        result.setYear(DataCovertUtils.byteArray2LittleInt(year) + "");

                        //非周末法定节假日
                        result.setNonWeekendHolidayCount(bytes[6]);
                        byte[] holidayBytes = new byte[result.getNonWeekendHolidayCount() * 2];
                        System.arraycopy(bytes, 7, holidayBytes, 0, holidayBytes.length);
                        result.setNonWeekendHolidayIndexList(DataCovertUtils.byteArrayToIntList(holidayBytes));
                        //周末补班日
                        int workingIndex = bytes[6] * 2 + 7;
                        result.setWorkingDaysOnWeekends(bytes[workingIndex]);
                        byte[] workingBytes = new byte[result.getWorkingDaysOnWeekends() * 2];
                        System.arraycopy(bytes, workingIndex + 1, workingBytes, 0, workingBytes.length);
                        result.setWorkingDaysOnWeekendsList(DataCovertUtils.byteArrayToIntList(workingBytes));
                        iAlarmClockListenerLite.holidayResult(result);
                    }
                }
                if (bytes[3] == 0x04 && iAlarmClockListenerLite != null) {//设置节假日回复
                    // Only a byte value of 1 counts as success for the set-holiday and set-alarm
                    // acknowledgements.
                    iAlarmClockListenerLite.setHolidayResult(bytes[4] == 1);
                }
                if (bytes[3] == 0x03 && iAlarmClockListenerLite != null) {
                    iAlarmClockListenerLite.setAlarmResult(bytes[4] == 1);
                }
            } else if (bytes[2] == CMD_BREATH_LIGHT) {//呼吸灯
                // The breath-light reply passes byte 4 and ignores the subcode.
                ibleResponse.breathLight(bytes[4]);
            } else if (bytes[2] == SENSORS_6AXIS) {
                if (bytes[3] == 0x01 || bytes[3] == 0x04) {
                    // Subcodes 0x01 and 0x04 both carry sensor samples: the payload from byte 4
                    // onward is formatted by sensors(). Subcode 0x00 reports the sensor turned
                    // off.
                    i6axisListener.sensorsData(sensors(Arrays.copyOfRange(bytes, 4, bytes.length)));
                } else if (bytes[3] == 0x00) {
                    i6axisListener.turnOff();
                }
            } else if (bytes[2] == SHIMI) {
                if (bytes[3] == 0x00 && iShiMiListener != null) {//6轴开始
                    // 6-axis layout: type at 4, the three 2-byte accelerometer axes at 5, 7 and 9,
                    // the three gyro axes at 11, 13 and 15, a 1-byte number at 17, a 2-byte step
                    // count at 18 and a 2-byte calorie value at 20.
                    int type = ByteKit.getInstance().parseIntFromBytes(bytes, 4, 1);
                    int accx = ByteKit.getInstance().parseIntFromBytes(bytes, 5, 2);
                    int accy = ByteKit.getInstance().parseIntFromBytes(bytes, 7, 2);
                    int accz = ByteKit.getInstance().parseIntFromBytes(bytes, 9, 2);
                    int gyrox = ByteKit.getInstance().parseIntFromBytes(bytes, 11, 2);
                    int gyroy = ByteKit.getInstance().parseIntFromBytes(bytes, 13, 2);
                    int gyroz = ByteKit.getInstance().parseIntFromBytes(bytes, 15, 2);
                    int number = ByteKit.getInstance().parseIntFromBytes(bytes, 17, 1);
                    int stepCount = ByteKit.getInstance().parseIntFromBytes(bytes, 18, 2);
                    int calorie = ByteKit.getInstance().parseIntFromBytes(bytes, 20, 2);
                    iShiMiListener.startPlay6Zhou(type, accx, accy, accz, gyrox, gyroy, gyroz, number, stepCount, calorie);
                }
                if (bytes[3] == 0x01 && iShiMiListener != null) {//3轴开始
                    // The 3-axis reply uses the same first four fields as the 6-axis one: type,
                    // then accelerometer x, y and z.
                    int type = ByteKit.getInstance().parseIntFromBytes(bytes, 4, 1);
                    int accx = ByteKit.getInstance().parseIntFromBytes(bytes, 5, 2);
                    int accy = ByteKit.getInstance().parseIntFromBytes(bytes, 7, 2);
                    int accz = ByteKit.getInstance().parseIntFromBytes(bytes, 9, 2);
                    iShiMiListener.startPlay3Zhou(type, accx, accy, accz);
                }
                if (bytes[3] == 0x02 && iShiMiListener != null) {//停止
                    iShiMiListener.stopPlay(bytes[4] == 0x01 ? true : false);
                }
                if (bytes[3] == 0x03 && iShiMiListener != null) {//加速度
                    iShiMiListener.acceleration(bytes[4] == 0x01 ? true : false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the device status block shared by the 0xa0 system-control reply and the app
     * handshake replies. Firmware and hardware versions are 10-byte UTF-8 strings at 4 and 14, and
     * battery and charging state are at 24 and 25. Next come a 4-byte interval returned as hex
     * text, step and key-test counters at 30 and 32, a 17-byte HID code at 34 and a 3-byte HID
     * mode at 51, then one byte per feature from 54 to 63.
     */
    private static SystemControlBean getSystemControl(byte[] bytes) {
        SystemControlBean controllerBean = new SystemControlBean();
        byte[] firmwareVersion = new byte[10];
        System.arraycopy(bytes, 4, firmwareVersion, 0, firmwareVersion.length);
        controllerBean.setFirmwareVersion(new String(firmwareVersion, StandardCharsets.UTF_8));
        byte[] hardwareVersion = new byte[10];
        System.arraycopy(bytes, 14, hardwareVersion, 0, hardwareVersion.length);
        controllerBean.setHardwareVersion(new String(hardwareVersion, StandardCharsets.UTF_8));
        controllerBean.setBattery(bytes[24]);
        controllerBean.setChargingStatus(bytes[25]);
        byte[] collectionInterval = new byte[4];
        System.arraycopy(bytes, 26, collectionInterval, 0, collectionInterval.length);
        controllerBean.setCollectionInterval(ConvertUtils.bytes2HexString(collectionInterval));
        byte[] stepCounting = new byte[2];
        System.arraycopy(bytes, 30, stepCounting, 0, stepCounting.length);
        controllerBean.setStepCounting(new BitOperator().byteToInteger(stepCounting));
        byte[] keyTest = new byte[2];
        System.arraycopy(bytes, 32, keyTest, 0, keyTest.length);
        controllerBean.setKeyTest(new BitOperator().byteToInteger(keyTest));
        byte[] hid_CODE = new byte[17];
        System.arraycopy(bytes, 34, hid_CODE, 0, hid_CODE.length);
        controllerBean.setHID_CODE(hid_CODE);
        byte[] hid_MODE = new byte[3];
        System.arraycopy(bytes, 51, hid_MODE, 0, hid_MODE.length);
        controllerBean.setHID_MODE(hid_MODE);
        controllerBean.setHeartRate(bytes[54]);
        controllerBean.setBlood(bytes[55]);
        controllerBean.setVariability(bytes[56]);
        controllerBean.setPressure(bytes[57]);
        controllerBean.setTemperature(bytes[58]);
        controllerBean.setWomenHealth(bytes[59]);
        controllerBean.setVibration(bytes[60]);
        controllerBean.setElectrocardiogram(bytes[61]);
        controllerBean.setMicrophone(bytes[62]);
        controllerBean.setSport(bytes[63]);
        // The blood-pressure byte is read only when the frame is at least 65 bytes, so frames that
        // stop at byte 63 still decode.
        if (bytes.length >= 65) {
            controllerBean.setBloodPressure(bytes[64]);
        }
        return controllerBean;
    }

    /**
     * Subcode 0xff reports progress and 0x01 the BP result from byte 4. Subcode 0x02 carries byte
     * 5 four-byte samples starting at byte 6, so a count of 10 reads 40 bytes.
     */
    private static void realtimeBP(byte[] bytes) {
        if (bytes[3] == (byte) 0xff) {
            iRealTimePPGBpListener.progress(bytes[4]);
        } else if (bytes[3] == 0x01) {
            iRealTimePPGBpListener.bpResult(bytes[4]);
        } else if (bytes[3] == 0x02) {
            byte[] waveBytes = new byte[bytes[5] * 4];
            System.arraycopy(bytes, 6, waveBytes, 0, waveBytes.length);
            String result = parseBPData(waveBytes);
            iRealTimePPGBpListener.resultData(result);
        }
    }

    /**
     * Subcode 0x01 carries a status in byte 4: 0, 2, 4, 5 and 6 are errors and 3 holds the result;
     * any other status is ignored. Subcode 0x02 carries 22-byte waveform records, and 0xff carries
     * progress.
     */
    private static void bloodPressure(byte[] bytes) {
        if (bytes[3] == 0x01) {
            byte result = bytes[4];
            if (result == 0 || result == 2 || result == 4 || result == 5 || result == 6) {
                iBloodPressureListener.error(result);
            } else if (result == 3) {
                GreenAndIrBean data = new GreenAndIrBean();
                data.setGreen1_A((bytes[5] != 0 || bytes[6] != 0));
                data.setGreen1_B(ByteKit.getInstance().parseIntFromBytes(bytes, 7, 2));
                data.setGreen1_C(ByteKit.getInstance().parseIntFromBytes(bytes, 9, 2));
                data.setGreen1_D(ByteKit.getInstance().parseIntFromBytes(bytes, 11, 2));
                data.setGreen1_E(ByteKit.getInstance().parseLongFromBytes(bytes, 13, 4));
                data.setGreen1_F(ByteKit.getInstance().parseIntFromBytes(bytes, 17, 2));
                data.setGreen1_G(ByteKit.getInstance().parseIntFromBytes(bytes, 19, 2));
                data.setGreen1_H(ByteKit.getInstance().parseLongFromBytes(bytes, 21, 4));
                data.setGreen1_I(ByteKit.getInstance().parseLongFromBytes(bytes, 25, 4));
                data.setGreen1_J(ByteKit.getInstance().parseLongFromBytes(bytes, 29, 4));

                data.setGreen2_A((bytes[33] != 0 || bytes[34] != 0));
                data.setGreen2_B(ByteKit.getInstance().parseIntFromBytes(bytes, 35, 2));
                data.setGreen2_C(ByteKit.getInstance().parseIntFromBytes(bytes, 37, 2));
                data.setGreen2_D(ByteKit.getInstance().parseIntFromBytes(bytes, 39, 2));
                data.setGreen2_E(ByteKit.getInstance().parseLongFromBytes(bytes, 41, 4));
                data.setGreen2_F(ByteKit.getInstance().parseIntFromBytes(bytes, 45, 2));
                data.setGreen2_G(ByteKit.getInstance().parseIntFromBytes(bytes, 47, 2));
                data.setGreen2_H(ByteKit.getInstance().parseLongFromBytes(bytes, 49, 4));
                data.setGreen2_I(ByteKit.getInstance().parseLongFromBytes(bytes, 53, 4));
                data.setGreen2_J(ByteKit.getInstance().parseLongFromBytes(bytes, 57, 4));

                data.setIr1_A((bytes[61] != 0 || bytes[62] != 0));
                data.setIr1_B(ByteKit.getInstance().parseIntFromBytes(bytes, 63, 2));
                data.setIr1_C(ByteKit.getInstance().parseIntFromBytes(bytes, 65, 2));
                data.setIr1_D(ByteKit.getInstance().parseIntFromBytes(bytes, 67, 2));
                data.setIr1_E(ByteKit.getInstance().parseLongFromBytes(bytes, 69, 4));
                data.setIr1_F(ByteKit.getInstance().parseIntFromBytes(bytes, 73, 2));
                data.setIr1_G(ByteKit.getInstance().parseIntFromBytes(bytes, 75, 2));
                data.setIr1_H(ByteKit.getInstance().parseLongFromBytes(bytes, 77, 4));
                data.setIr1_I(ByteKit.getInstance().parseLongFromBytes(bytes, 81, 4));
                data.setIr1_J(ByteKit.getInstance().parseLongFromBytes(bytes, 85, 4));

                data.setIr2_A((bytes[89] != 0 || bytes[90] != 0));
                data.setIr2_B(ByteKit.getInstance().parseIntFromBytes(bytes, 91, 2));
                data.setIr2_C(ByteKit.getInstance().parseIntFromBytes(bytes, 93, 2));
                data.setIr2_D(ByteKit.getInstance().parseIntFromBytes(bytes, 95, 2));
                data.setIr2_E(ByteKit.getInstance().parseLongFromBytes(bytes, 97, 4));
                data.setIr2_F(ByteKit.getInstance().parseIntFromBytes(bytes, 101, 2));
                data.setIr2_G(ByteKit.getInstance().parseIntFromBytes(bytes, 103, 2));
                data.setIr2_H(ByteKit.getInstance().parseLongFromBytes(bytes, 105, 4));
                data.setIr2_I(ByteKit.getInstance().parseLongFromBytes(bytes, 109, 4));
                data.setIr2_J(ByteKit.getInstance().parseLongFromBytes(bytes, 113, 4));
                iBloodPressureListener.bpResultData(data);
            }
        } else if (bytes[3] == 0x02) {
            byte number = bytes[4];//波形序号
            byte type = bytes[5];
            // The record count in byte 5 is signed, so only counts 0 to 127 give a usable array
            // size.
            byte[] waveBytes = new byte[type * 22];
            System.arraycopy(bytes, 6, waveBytes, 0, waveBytes.length);
            String result = bloodPressureResult(waveBytes);
            iBloodPressureListener.waveformData(number, type, result);
        } else if (bytes[3] == (byte) 0xff) {
            iBloodPressureListener.progress(bytes[4]);
        }
    }


    /**
     * 手动测量血压波形数据
     */
    private static String bloodPressureResult(byte[] data1) {
        // Cuts the buffer into 22-byte little-endian records of four ints and three shorts, one
        // text line per record. Only the first two values are labelled and the rest are appended
        // with no delimiter. A trailing part shorter than 22 bytes is ignored.
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 22; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 22, 22);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "green1:" + byteBuffer.getInt() + ";green2:" + byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    //历史数据
    private static void handlerHistory(byte[] bytes) {
        // Subcode 0x03 and subcode 0xff are reported as errors; 0xff passes the code from byte 4.
        if (bytes[3] == 0x03) {
            iHistoryListener.error(3);
            return;
        }
        if (bytes[3] == (byte) 0xff) {
            iHistoryListener.error(bytes[4]);
            return;
        }
        // The 4 bytes at offset 4 are the same field that the drain task stores as the record
        // total, so a zero means the device has nothing to send and success is reported at once.
        long historyTime = ByteKit.getInstance().parseLongFromBytes(bytes, 4, 4);
        if (historyTime == 0) {
            Logger.show("", "\u6ca1\u6709\u5386\u53f2\u6570\u636esuccess");
            iHistoryListener.success();
            return;
        }
        // Any other frame is queued raw and decoded later on the main thread, so a burst of
        // replies does not decode and write to the database one frame at a time.
        dataDeque.addLast(bytes);
        startRepeatingTask();

    }

    //deque
    public static void startRepeatingTask() {
        // Creates and posts the drain task only when none exists. Each run takes up to 200 queued
        // frames, decodes them, reports progress, writes them as one batch and updates today's
        // summary, then posts itself again 2 seconds later. A run that finds the queue empty stops
        // without reposting, which ends the cycle.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (dataDeque.isEmpty()) {
                        stopRepeatingTask();
                        runnable = null;
                        return;
                    }
                    List<HistoryDataBean> insertList = new ArrayList<>();
                    for (int i = 0; i < 200; i++) {
                        // When the queue empties mid-batch the task reference is cleared, so the
                        // next history frame can start a fresh task. The batch collected so far is
                        // still saved and the task is still reposted once.
                        if (dataDeque.isEmpty()) {
                            runnable = null;
                            break;
                        }
                        byte[] bytes = dataDeque.removeFirst();
                        HistoryDataBean bean = new HistoryDataBean();
                        bean.setMac(BLEUtils.mac);
                        // Record layout: total at 4, index at 8, time at 12 (4 bytes each), steps
                        // at 16 (2), then 1-byte heart rate, SpO2, HRV and stress at 18 to 21,
                        // temperature at 22 (2), then 1-byte intensity, sleep type, marker and
                        // reserve at 24 to 27. The RR count sits at 28 and 2-byte RR values follow
                        // from 29.
                        long total = ByteKit.getInstance().parseLongFromBytes(bytes, 4, 4); //总数
                        bean.setTotalNumber(total);
                        bean.setIndexNumber(ByteKit.getInstance().parseLongFromBytes(bytes, 8, 4));
                        bean.setTime(ByteKit.getInstance().parseLongFromBytes(bytes, 12, 4));

                        bean.setStepCount(ByteKit.getInstance().parseIntFromBytes(bytes, 16, 2));
                        bean.setHeartRate(ByteKit.getInstance().parseIntFromBytes(bytes, 18, 1));
                        bean.setBloodOxygen(ByteKit.getInstance().parseIntFromBytes(bytes, 19, 1));


                        bean.setHeartRateVariability(ByteKit.getInstance().parseIntFromBytes(bytes, 20, 1));
                        bean.setStressIndex(ByteKit.getInstance().parseIntFromBytes(bytes, 21, 1));

                        bean.setTemperature(ByteKit.getInstance().parseIntFromBytes(bytes, 22, 2));
                        bean.setExerciseIntensity(ByteKit.getInstance().parseIntFromBytes(bytes, 24, 1));

                        bean.setSleepType(ByteKit.getInstance().parseIntFromBytes(bytes, 25, 1));

                        bean.setMeasurementMarker(ByteKit.getInstance().parseIntFromBytes(bytes, 26, 1));
                        bean.setReserve(ByteKit.getInstance().parseIntFromBytes(bytes, 27, 1));

                        int rrCount = ByteKit.getInstance().parseIntFromBytes(bytes, 28, 1);
                        bean.setRrCount(rrCount);
                        // RR bytes that run past the frame only raise an exception that is printed
                        // here, so the rest of the record is still kept.
                        try {
                            byte[] rrByte = new byte[rrCount * 2];
                            System.arraycopy(bytes, 29, rrByte, 0, rrByte.length);
                            bean.setRrBytes(rrByte);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //呼吸率按心率/4估算
                        bean.setRespiratoryRate((bean.getHeartRate() / 4) + "");

                        // Progress is the index as a percentage of the total: index 50 of 200
                        // gives 25.0.
                        double progress = (double) bean.getIndexNumber() / bean.getTotalNumber() * 100;
                        iHistoryListener.progress(progress, bean);

                        if (!StringUtils.isEmpty(mac)) {
                            uploadHistoryData.add(bean);
                        }


                        // Reaching the total index reports success and, for an upload read, sends
                        // every collected record to the server through LogicalApi.
                        if (bean.getIndexNumber() >= bean.getTotalNumber()) {//全部读取完成
                            iHistoryListener.success();
                            Logger.show("", "");
                            if (!StringUtils.isEmpty(mac)) {//完结上传
                                LogicalApi.updateHistoryDataToServer(mac, uploadHistoryData, iWebHistoryResult);
                            }
                            runnable = null;
                        }
                        insertList.add(bean);
                    }
                    // The batch is written only after the loop, so one insert call covers up to
                    // 200 records.
                    DataApi.instance.insertBatch(insertList);
                    try {
                        Date d = new Date();
                        String currentDateStr = TimeUtils.date2String(d, TimeUtils.YYYY_MM_DD_2);
                        // Looks up today's summary row for the current device, keyed by the
                        // formatted date and BLEUtils.mac.
                        List<DayLastBean> list = DataApi.instance.getDaoSession().getDayLastBeanDao().queryBuilder().
                                where(DayLastBeanDao.Properties.Date.eq(currentDateStr),
                                        DayLastBeanDao.Properties.Mac.eq(BLEUtils.mac)).list();
                        // When today has no row yet, one is created from the first record of the
                        // batch so the comparisons below start from real values.
                        if (list.size() == 0) {
                            HistoryDataBean nowDataBean = insertList.get(0);
                            DayLastBean dayLastBean = new DayLastBean();
                            dayLastBean.setDate(currentDateStr);
                            dayLastBean.setMac(BLEUtils.mac);
                            dayLastBean.setHighBloodOxygen(nowDataBean.getBloodOxygen());
                            dayLastBean.setLowBloodOxygen(nowDataBean.getBloodOxygen());
                            dayLastBean.setLowHeartRate(nowDataBean.getHeartRate());
                            dayLastBean.setHighHeartRate(nowDataBean.getHeartRate());
                            dayLastBean.setStepCount(nowDataBean.getStepCount());
                            DataApi.instance.getDaoSession().getDayLastBeanDao().insert(dayLastBean);
                            list.add(dayLastBean);
                        }
                        DayLastBean dayLastBean = list.get(0);
                        // Widens the stored heart-rate and SpO2 minimum and maximum with every
                        // record of the batch, and replaces the step count with the latest
                        // positive value rather than adding to it.
                        for (int j = 0; j < insertList.size(); j++) {
                            HistoryDataBean nowDataBean = insertList.get(j);
                            int tempBloodOxygen = nowDataBean.getBloodOxygen();
                            int tempHeartRate = nowDataBean.getHeartRate();
                            if (dayLastBean.getLowHeartRate() > tempHeartRate) {
                                dayLastBean.setLowHeartRate(tempHeartRate);
                            }
                            if (dayLastBean.getHighHeartRate() < tempHeartRate) {
                                dayLastBean.setHighHeartRate(tempHeartRate);
                            }
                            if (dayLastBean.getLowBloodOxygen() > tempBloodOxygen) {
                                dayLastBean.setLowBloodOxygen(tempBloodOxygen);
                            }
                            if (dayLastBean.getHighBloodOxygen() < tempBloodOxygen) {
                                dayLastBean.setHighBloodOxygen(tempBloodOxygen);
                            }
                            if (nowDataBean.getStepCount() > 0) {
                                dayLastBean.setStepCount(nowDataBean.getStepCount());
                            }
                        }
                        // Any error in the summary step is printed and skipped, and the task still
                        // reposts below.
                        DataApi.instance.getDaoSession().getDayLastBeanDao().update(dayLastBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.postDelayed(this, 2000); //每两秒执行一次runnable.
                }
            };
            handler.post(runnable);
        }
    }

    /**
     * Removes pending posts of the current task only while a task reference exists.
     */
    public static void stopRepeatingTask() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    //温度

    /**
     * result    0，正在采集温度数据                   data1:被采集温度
     * 1，温度测量结束                      data1:温度数据
     * 2，设备正在佩戴异常                  data0：无意义
     * 3，未检测到佩戴事件                  data0：无意义
     * 4，审核温度测试还没结束，不能启动其他测试 data0：无意义
     * 5，运动加速度阈值                   data0：无意义
     */
    private static void handlerTemp(byte[] bytes) {
        // The temperature status is read from byte 4, not from the subcode. Status 0 passes the
        // reading in progress and 1 the final value, both from the 2 bytes at offset 5; statuses 2
        // to 5 are errors and any other value is ignored.
        byte result = bytes[4];
        switch (result) {
            case 0:
                //正在进行温度数据
                iTempListener.testing(ByteKit.getInstance().parseIntFromBytes(bytes, 5, 2));
                break;
            case 1:
                //测量结束
                iTempListener.resultData(ByteKit.getInstance().parseIntFromBytes(bytes, 5, 2));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                iTempListener.error(result);
                break;
        }
    }

    //心跳手机端
    private static void handlerQ2(byte[] bytes) {
        // Subcode 0xff reports progress and also success once it reaches 100. Subcode 0x00 carries
        // a status in byte 4, and subcode 0x01 carries 14-byte waveform records.
        if (bytes[3] == (byte) 0xff) {//进度
            iq2Listener.progress(bytes[4]);
            if (bytes[4] >= 100) iq2Listener.success();
        } else if (bytes[3] == 0x00) {
            if (bytes[4] == 0x00) {
                iq2Listener.error(0);
            } else if (bytes[4] == 0x02) {
                iq2Listener.error(2);
            } else if (bytes[4] == 0x03) {
                // This reply puts SpO2 in byte 5 and heart rate in byte 6, then a 2-byte HRV
                // value, and the callback takes them in heart-rate-first order.
                byte spo2_value = bytes[5];
                byte heartRate_value = bytes[6];
                int hrvSd1 = ByteKit.getInstance().parseIntFromBytes(bytes, 7, 2);
                iq2Listener.resultData(heartRate_value, spo2_value, hrvSd1);
            } else if (bytes[4] == 0x04) {
                iq2Listener.error(4);
            }
        } else if (bytes[3] == 0x01) {
            byte number = bytes[4];//波形序号
            byte type = bytes[5];
            byte[] waveBytes = new byte[14 * type];
            System.arraycopy(bytes, 6, waveBytes, 0, waveBytes.length);
            iq2Listener.waveformData(number, type, spo2hr(waveBytes));
        }
    }

    //PWTT
    private static void handlerPWTT(byte[] bytes) {
        // Subcode 0x01 carries a result status in byte 4, 0x02 passes bytes 4 and 5 to
        // bloodPressure, and 0x03 carries 10-byte waveform records.
        if (bytes[3] == 0x01) {//结果
            if (bytes[4] == 0x00) {
                ipwttListener.error(0);
            } else if (bytes[4] == 0x02) {
                ipwttListener.error(2);
            } else if (bytes[4] == 0x03) {
                byte heartRate_value = bytes[5];
                byte hrvSd1 = bytes[6];
                byte hrvSd2 = bytes[7];
                byte hrvIndex = bytes[8];
                ipwttListener.resultData(heartRate_value, hrvSd1, hrvSd2, hrvIndex);
            } else if (bytes[4] == 0x04) {
                ipwttListener.error(4);
            } else if (bytes[4] == 0x05) {
                ipwttListener.error(5);
            }
        } else if (bytes[3] == 0x02) {
            byte number = bytes[4];
            byte type = bytes[5];
            ipwttListener.bloodPressure(number, type);
        } else if (bytes[3] == 0x03) {
            byte number = bytes[4];//波形序号
            byte type = bytes[5];
            // Each PWTT waveform record is 10 bytes, so a count of 3 copies 30 bytes from byte 6.
            byte[] waveBytes = new byte[5 * 2 * type];
            System.arraycopy(bytes, 6, waveBytes, 0, waveBytes.length);
            ipwttListener.waveformData(number, type, pwttResult(waveBytes));
        }
    }

    /**
     * 手动测量心率和血氧波形数据
     */
    private static String spo2hr(byte[] data1) {
        // Cuts the buffer into 14-byte little-endian records of two ints and three shorts. Only
        // the first value carries a label and the rest follow with no delimiter; bytes past the
        // last whole record are ignored.
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 14; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 14, 14);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "red:" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Cuts the buffer into 10-byte little-endian records: two ints followed by a short labelled
     * "elec".
     */
    private static String pwttResult(byte[] data1) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 10; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 10, 10);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "red:" + byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + ";"
                    + "elec:" + byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Same 22-byte record layout as bloodPressureResult, with a space instead of a semicolon
     * before the second label; used for the 0xf2 waveform replies.
     */
    private static String BPdata(byte[] data1) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 22; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 22, 22);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "green1:" + byteBuffer.getInt() + " green2:" + byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Formats four fields of the sensor payload, one byte then three 2-byte values, with no
     * separators between them.
     */
    private static String sensors(byte[] data1) {
        String data = " device:" +
                ByteKit.getInstance().parseIntFromBytes(data1, 0, 1) + "" +
                ByteKit.getInstance().parseIntFromBytes(data1, 1, 2) + "" +
                ByteKit.getInstance().parseIntFromBytes(data1, 3, 2) + "" +
                ByteKit.getInstance().parseIntFromBytes(data1, 5, 2);

        return data;
    }

    /**
     * Writes each 4-byte little-endian int on its own line, so 8 bytes give two lines.
     */
    private static String parseBPData(byte[] data1) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 4; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 4, 4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "" + byteBuffer.getInt() + "\r\n";
        }
        return data;
    }

    //心跳处理逻辑
    private static void handlerHeart(byte[] bytes) {
        // Progress of 100 or more also reports success. Byte 3 is a signed byte, so 0xff is
        // compared through the same cast.
        if (bytes[3] == (byte) 0xff) {//进度
            iHeartListener.progress(bytes[4]);
            if (bytes[4] >= 100) iHeartListener.success();
        } else {

            // Statuses 0 and 2 are errors and return at once; status 3 carries heart rate, SpO2, a
            // 1-byte HRV value and a 2-byte index; status 4 is an error.
            if (bytes[3] == 0x00) {
                if (bytes[4] == 0x00) {//没戴戒指
                    iHeartListener.error(0);
                    return;
                }
                if (bytes[4] == 0x02) {
                    iHeartListener.error(2);
                    return;
                }
                if (bytes[4] == 0x03) {//测试结束
                    byte heartRate_value = bytes[5];//心率结果
                    byte spo2_value = bytes[6];//血氧
                    byte hrvSd1 = bytes[7];//HRV
                    int hrvIndex = ByteKit.getInstance().parseIntFromBytes(bytes, 8, 2);
                    iHeartListener.resultData(heartRate_value,
                            spo2_value,
                            hrvSd1,
                            hrvIndex);
                } else if (bytes[4] == 0x04) {
                    iHeartListener.error(4);
                }
            } else if (bytes[3] == 0x01) {//波形数据
                // Byte 5 gives the record count and each record is 10 bytes from byte 6, so 5
                // records copy 50 bytes.
                int dataLength = bytes[5];
                byte[] data = new byte[10 * dataLength];
                System.arraycopy(bytes, 6, data, 0, data.length);
                String hrWave = hrhrv(data);
                iHeartListener.waveformData(bytes[4], bytes[5], hrWave);
            } else if (bytes[3] == 0x02) {//RR数据
                // RR values are 2 bytes each, so a count of 8 copies 16 bytes from byte 6. Byte 4
                // is then also reported as progress, and 100 or more triggers success.
                int dataLength = bytes[5];
                byte[] data = new byte[2 * dataLength];
                System.arraycopy(bytes, 6, data, 0, data.length);
                String rrData = convertToRR(data);
                iHeartListener.rriData(bytes[4], bytes[5], rrData);
                //RR数据之后同样回调进度
                iHeartListener.progress(bytes[4]);
                if (bytes[4] >= 100) iHeartListener.success();
            }
        }
    }

    //手动测量血压手机端
    private static void handlerBloodPressure(byte[] bytes) {
        // Mirrors handlerQ2 but adds status 5 as an error and passes SpO2, heart rate and a 1-byte
        // HRV value in frame order.
        if (bytes[3] == (byte) 0xff) {//进度
            iBloodPressureAPPListener.progress(bytes[4]);
            if (bytes[4] >= 100) iBloodPressureAPPListener.success();
        } else if (bytes[3] == 0x00) {
            if (bytes[4] == 0x00) {
                iBloodPressureAPPListener.error(0);
            } else if (bytes[4] == 0x02) {
                iBloodPressureAPPListener.error(2);
            } else if (bytes[4] == 0x03) {
                byte spo2_value = bytes[5];
                byte heartRate_value = bytes[6];
                byte hrvSd1 = bytes[7];
                iBloodPressureAPPListener.resultData(spo2_value, heartRate_value, hrvSd1);
            } else if (bytes[4] == 0x04) {
                iBloodPressureAPPListener.error(4);
            } else if (bytes[4] == 0x05) {
                iBloodPressureAPPListener.error(5);
            }
        } else if (bytes[3] == 0x01) {
            byte number = bytes[4];//波形序号
            byte type = bytes[5];
            //波形数据解析为字符串
            byte[] waveBytes = new byte[14 * type];
            System.arraycopy(bytes, 7, waveBytes, 0, waveBytes.length);
            iBloodPressureAPPListener.waveformData(number, type, spo2hr(waveBytes));
        }
    }

    //心跳shoushi处理逻辑
    private static void handlerHeartSHOUSHI(byte[] bytes) {
        // Same progress and status handling as handlerHeart, except that a finished test reports
        // only heart rate and SpO2.
        if (bytes[3] == (byte) 0xff) {//进度
            iHeartListener.progress(bytes[4]);
            if (bytes[4] >= 100) iHeartListener.success();
        } else {

            if (bytes[3] == 0x00) {
                if (bytes[4] == 0x00) {//没戴戒指
                    iHeartListener.error(0);
                    return;
                }
                if (bytes[4] == 0x02) {
                    iHeartListener.error(2);
                    return;
                }
                if (bytes[4] == 0x03) {//测试结束
                    byte heartRate_value = bytes[5];//心率结果
                    byte spo2_value = bytes[6];//血氧
                    iHeartListener.resultDataSHOUSHI(heartRate_value, spo2_value);
                } else if (bytes[4] == 0x04) {
                    iHeartListener.error(4);
                }
            } else if (bytes[3] == 0x01) {//波形数据
                int dataLength = bytes[5];

                // Byte 6 picks the record size: 1 means 8-byte green-and-red pairs and any other
                // value 4-byte green samples. Data starts at byte 7, so 10 pairs copy 80 bytes.
                byte[] data = new byte[(bytes[6] == 1 ? 8 : 4) * dataLength];
                System.arraycopy(bytes, 7, data, 0, data.length);
                String hrWave = ppgSHOUSHI(data, bytes[6]);
                iHeartListener.waveformData(bytes[4], bytes[5], hrWave);
            }
        }
    }

    /**
     * 心率波形数据解析
     */
    private static String hrhrv(byte[] data1) {
        // Cuts the buffer into 10-byte little-endian records of one int and three shorts. Only the
        // first value is labelled "green", and the shorts follow it with no delimiter.
        String data = "";
        for (int i = 0; i < data1.length / 10; i++) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data1, i * 10, 10);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "green:" + byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    "\r\n";
        }
        return data;
    }

    /**
     * ppg波形数据解析
     */
    private static String ppgSHOUSHI(byte[] data1, byte type) {
        // Type 1 reads 8-byte green and red pairs; type 0 reads 4-byte green samples. Any other
        // type uses 4-byte steps but writes nothing, so the result is empty.
        int size = type == 1 ? 8 : 4;
        String data = "";
        for (int i = 0; i < data1.length / size; i++) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data1, i * size, size);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int green = byteBuffer.getInt();
            if (type == 0) data += "green:" + green + "\r\n";
            if (type == 1) data += "green:" + green + ";red:" + byteBuffer.getInt() + "\r\n";
        }
        return data;
    }

    /**
     * 手机端血压波形数据
     */
    private static String bloodWave(byte[] data1, byte type) {
        // Types 1 and 2 use 8-byte records and any other type 4-byte ones. Type 0 writes green,
        // type 1 green and infrared, type 2 red and infrared; other types give an empty string.
        int size = (type == 1 || type == 2) ? 8 : 4;
        String getBloodWave = "";
        for (int i = 0; i < data1.length / size; i++) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data1, i * size, size);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int first = byteBuffer.getInt();
            if (type == 0) getBloodWave += "green:" + first + "\r\n";
            if (type == 1)
                getBloodWave += "green:" + first + ";infrared:" + byteBuffer.getInt() + "\r\n";
            if (type == 2) getBloodWave += "red:" + first + ";infrared:" + byteBuffer.getInt() + "\r\n";
        }
        return getBloodWave;
    }

    /**
     * Reads each RR value as a signed little-endian short, so the bytes E8 03 give 1000.
     */
    private static String convertToRR(byte[] data1) {
        String data = "";
        for (int i = 0; i < data1.length / 2; i++) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data1, i * 2, 2);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**********************************************
     * 发送命令
     **********************************************/
    public static void SEND_CMD(byte[] cmd) {
        // The hex form of every command is logged and passed to ImageSaverUtil with the file name
        // command.txt before the token check, so commands that get refused are recorded too.
        String str = CMDUtils.toHexString(cmd);
        ImageSaverUtil.saveImageToInternalStorage(application, str + "", "", "command.txt", true);
        Logger.show(BLEService.class.getSimpleName(), str + "");
        //未获取令牌时不发送命令
        if (!BLEUtils.isGetToken()) {//验证码验证
            // Without a token the command is dropped and UNKNOWN_COMMAND goes out as a global
            // broadcast through the application. Receivers on the local manager, such as those
            // from addWLSCmdListener, do not get it.
            application.sendBroadcast(
                    new Intent(UNKNOWN_COMMAND));
            return;
        }
        BLEService.sendCmd(cmd);
    }

    public static void HELLO() {
        // Sends a zero-length array without the usual header that convertToBytes adds.
        SEND_CMD(new byte[]{});
    }

    /**
     * Payload: a 0x00 byte, the 8 bytes of the current epoch milliseconds, then 0x08, for 10 bytes
     * in all.
     */
    public static void SYNC_TIME() {
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        byte[] dataC = new byte[10];
        dataC[0] = 0x00;
        System.arraycopy(data, 0, dataC, 1, data.length);
        dataC[9] = 0x08;
        SEND_CMD(convertToBytes(CMD_SYNC_TIME, dataC));
    }

    /**
     * Same layout as SYNC_TIME, with the caller's time-zone byte in place of the fixed last byte.
     */
    public static void SYNC_TIME_ZONE(byte timeZone) {
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        byte[] dataC = new byte[10];
        dataC[0] = 0x00;
        System.arraycopy(data, 0, dataC, 1, data.length);
        dataC[9] = timeZone;
        SEND_CMD(convertToBytes(CMD_SYNC_TIME, dataC));
    }

    /**
     * Sends the time command with no payload.
     */
    public static void READ_TIME() {
        SEND_CMD(convertToBytes(CMD_SYNC_TIME, new byte[]{}));
    }


    /**
     * The ID byte is the only payload.
     */
    public static void GET_BATTERY(byte ID) {
        SEND_CMD(convertToBytes(CMD_GET_BATTERY, new byte[]{ID}));
    }

    /**
     * The ID byte is the only payload.
     */
    public static void GET_VERSION(byte ID) {
        SEND_CMD(convertToBytes(CMD_SOFT_VERSION, new byte[]{ID}));
    }

    /**
     * An empty payload reads the count; CLEAR_COUNTING sends subcode 0x01 to reset it.
     */
    public static void STEP_COUNTING() {
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING, new byte[]{}));

    }

    /**
     * Acknowledged by the 0x01 step subcode, which calls clearStepCount.
     */
    public static void CLEAR_COUNTING() {
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING, new byte[]{0x01}));
    }

    /**
     * @param waveForm    波形配置，当前未下发
     * @param iq2Listener 结果回调
     */
    public static void GET_HEART_Q2(byte waveForm, IQ2Listener iq2Listener) {
        // The waveForm argument is not sent; only subcode 0x00 goes out. Use
        // GET_HEART_Q2_WITH_TIME to pass the time and waveform settings.
        LmAPI.iq2Listener = iq2Listener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x00}));
    }

    /**
     * 测试脉搏
     *
     * @param collectionTime
     * @param acquisitionFrequency
     * @param waveformConfiguration
     * @param ipwttListener
     */
    public static void GET_PWTT(byte collectionTime, byte acquisitionFrequency, byte waveformConfiguration, IPWTTListener ipwttListener) {
        // The listener is stored before sending so the first reply already has a receiver.
        // Payload: 0x00, then the three settings in argument order.
        LmAPI.ipwttListener = ipwttListener;
        SEND_CMD(convertToBytes(PWTT, new byte[]{0x00, collectionTime, acquisitionFrequency, waveformConfiguration}));
    }

    /**
     * 停止测试脉搏
     *
     * @param ipwttListener
     */
    public static void GET_PWTT_STOP(IPWTTListener ipwttListener) {
        // Stores the listener and sends the PWTT command with no payload.
        LmAPI.ipwttListener = ipwttListener;
        SEND_CMD(convertToBytes(PWTT, new byte[]{}));
    }

    /**
     * @param waveForm    波形配置
     * @param time        采集时间
     * @param iq2Listener 结果回调
     */
    public static void GET_HEART_Q2_WITH_TIME(byte waveForm, byte time, IQ2Listener iq2Listener) {
        // Payload: 0x00, time, the fixed byte 0x19, waveForm, then 0x01.
        LmAPI.iq2Listener = iq2Listener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x00, time, 0x19, waveForm, 0x01}));
    }

    /**
     * @param waveForm 波形配置
     * @param acqTime  采集时间
     */
    public static void GET_HEART_ROTA(byte waveForm, byte acqTime, IHeartListener iHeartListener) {
        // Payload: 0x00, acqTime, 25, waveForm, 1, 1. Replies come back through handlerHeart.
        LmAPI.iHeartListener = iHeartListener;
        SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA, new byte[]{0x00, acqTime, 25, waveForm, 1, 1}));
    }

    /**
     * @param collectionTime        采集时间
     * @param waveformConfiguration 波形配置
     * @param progressConfiguration 进度配置
     * @param waveformSetting       波形设置
     */
    public static void GET_PPG_SHOUSHI(byte collectionTime, byte waveformConfiguration, byte progressConfiguration, byte waveformSetting, IHeartListener iHeartListener) {
        // Shares iHeartListener with GET_HEART_ROTA, so starting one measurement replaces the
        // listener of the other.
        LmAPI.iHeartListener = iHeartListener;
        SEND_CMD(convertToBytes(CMD_PPG_SHOUSHI, new byte[]{0x00, collectionTime, waveformConfiguration, progressConfiguration, waveformSetting}));
    }

    /**
     * The stop frame is the command byte with an empty payload; the 0x06 reply reports stopHeart.
     */
    public static void STOP_PPG_SHOUSHI(IHeartListener iHeartListener) {
        LmAPI.iHeartListener = iHeartListener;
        SEND_CMD(convertToBytes(CMD_PPG_SHOUSHI, new byte[]{}));
    }

    /**
     * The listener is stored first; the reply status is then read from byte 4 in handlerTemp.
     */
    public static void READ_TEMP(ITempListener iTempListener) {
        LmAPI.iTempListener = iTempListener;
        SEND_CMD(convertToBytes(CMD_TEMP_RESULT, new byte[]{}));
    }

    /**
     * A non-zero timeMillis is sent after the type byte as the 4 bytes from
     * ConvertUtils.longTo4Bytes. Zero sends four zero bytes instead. Either way the payload is 5
     * bytes.
     */
    public static void READ_HISTORY(byte type, long timeMillis, IHistoryListener iHistoryListener) {
        LmAPI.iHistoryListener = iHistoryListener;
        if (timeMillis != 0) {
            byte[] data = ConvertUtils.longTo4Bytes(timeMillis);
            byte[] dataC = new byte[5];
            dataC[0] = type;
            System.arraycopy(data, 0, dataC, 1, data.length);
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, dataC));
        } else {
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{type, 0x00, 0x00, 0x00, 0x00}));
        }
    }

    /**
     * 设置自动读取历史数据的回调
     */
    public static void READ_HISTORY_AUTO(IHistoryListener iHistoryListener) {
        // Only stores the listener, for history frames that arrive without a request from this
        // call.
        LmAPI.iHistoryListener = iHistoryListener;
    }

    /**
     * Same request as READ_HISTORY, but it also stores the device address and server callback and
     * empties the collected records, so the drain task gathers this read's records and uploads
     * them when the last index arrives.
     */
    public static void READ_HISTORY_UPDATE_TO_SERVER(byte type, long timeMillis, String mMac, IHistoryListener iHistoryListener, IWebHistoryResult mWebHistoryResult) {
        LmAPI.iHistoryListener = iHistoryListener;
        iWebHistoryResult = mWebHistoryResult;
        mac = mMac;
        uploadHistoryData.clear();

        if (timeMillis != 0) {
            byte[] data = ConvertUtils.longTo4Bytes(timeMillis);
            byte[] dataC = new byte[5];
            dataC[0] = type;
            System.arraycopy(data, 0, dataC, 1, data.length);
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, dataC));
        } else {
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{type, 0x00, 0x00, 0x00, 0x00}));
        }
    }

    /**
     * Acknowledged by subcode 0x03, which reaches cleanHistory.
     */
    public static void CLEAN_HISTORY() {
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{0x03}));
    }

    /**
     * Reset request; the reply with subcode 2 passes the whole frame to reset.
     */
    public static void RESET() {
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x02}));
    }

    /**
     * Sends the four bytes from integerTo4Bytes in reverse order after subcode 0x00.
     */
    public static void SET_COLLECTION(int parseInt) {
        byte[] data = ConvertUtils.integerTo4Bytes(parseInt);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x00, data[3], data[2], data[1], data[0]}));
    }

    /**
     * The reply comes back with subcode 0x01 as 4 raw bytes.
     */
    public static void GET_COLLECTION() {
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x01}));
    }

    /**
     * 测试wave
     *
     * @param time
     * @param green1
     * @param green2
     * @param ir
     */
    public static void GET_BPwaveData(byte time, byte green1, byte green2, byte ir) {
        // Payload: subcode 0x29, time, the fixed byte 0x64, then the two green values and the IR
        // value.
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, new byte[]{0x29, time, 0x64, green1, green2, ir}));
    }

    /**
     * 进入dfu
     */
    public static void TURN_DFU() {
        // Sends one raw byte with no frame header.
        SEND_CMD(new byte[]{0x01});
    }

    //呼吸灯
    public static void BREATH_LIGHT(byte cc) {
        // Payload is 0x00 followed by the setting byte; the reply reads its value from byte 4.
        SEND_CMD(convertToBytes(CMD_BREATH_LIGHT, new byte[]{0x00, cc}));
    }

    //读取手表编号
    public static void GET_SERIAL() {
        // Read request; the reply carries a fixed 15-byte serial number.
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x08}));
    }

    //写入手表编号，手表编号必须是15字节。不足15字节以0x00在右侧补齐
    public static void SET_SERIAL(byte[] b) {
        // Sends subcode 0x09 and then the serial in a fixed 15-byte field. A shorter input leaves
        // the remaining bytes at zero, matching the right padding the comment above requires.
        byte[] data = new byte[16];
        data[0] = 0x09;//序号设置
        System.arraycopy(b, 0, data, 1, b.length);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, data));
    }

    /**
     * 上报hid
     */
    public static void SET_HID(byte[] b, Context context) {
        //获取设备的型号
        String model = Build.MODEL;
        //获取手机分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int w = dm.widthPixels;
        final int h = dm.heightPixels;

        // Layout: 0x01, the caller's bytes, then the device model in a 20-byte field, screen
        // height and screen width as little-endian 2-byte values. With a 3-byte input the fields
        // end exactly at byte 27; a 1080-pixel width is written as 0x38, 0x04.
        byte[] data = new byte[28];
        data[0] = 0x01;
        System.arraycopy(b, 0, data, 1, b.length);
        //设备型号，固定20字节
        byte[] modelBytes = model.getBytes();
        System.arraycopy(modelBytes, 0, data, (b.length + 1), Math.min(modelBytes.length, 20));
        byte[] heightBytes = new byte[2];
        heightBytes[1] = (byte) ((h >> 8) & 0xFF);
        heightBytes[0] = (byte) (h & 0xFF);
        System.arraycopy(heightBytes, 0, data, (b.length + 21), heightBytes.length);
        byte[] widthBytes = new byte[2];
        widthBytes[1] = (byte) ((w >> 8) & 0xFF);
        widthBytes[0] = (byte) (w & 0xFF);
        System.arraycopy(widthBytes, 0, data, (b.length + 23), widthBytes.length);
        SEND_CMD(convertToBytes(CMD_HID, data));
    }

    /**
     * Requests the HID state; the reply's subcode 0x02 passes bytes 4 to 6.
     */
    public static void GET_HID() {
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x02}));
    }

    /**
     * Subcode 0x03 with the selector byte; the reply falls into the 17-byte key-code branch of the
     * parser.
     */
    public static void GET_HID_CODE(byte cc) {
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x03, cc}));
    }

    //录音
    public static void SET_AUDIO(byte type) {
        // Subcode 0x01 with the type byte; audio data comes back under the same subcode.
        SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{0x01, type}));
    }

    //语音回复器 0x00为关闭；0x01为开启
    public static void CONTROL_AUDIO_ADPCM_AUDIO(byte type) {
        // Subcode 0x02 with the on/off byte; the reply reports the new state from byte 4.
        SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{0x02, type}));
    }

    //获取ADPCM开关
    public static void GET_CONTROL_AUDIO_ADPCM() {
        // Sends the audio command with no payload.
        SEND_CMD(convertToBytes(CMD_AUDIO, new byte[]{}));
    }

    /**
     * 实时血压
     */
    public static void GET_REAL_TIME_BP(byte time, byte isWave, byte isProgress, IRealTimePPGBpListener iRealTimePPGBpListener) {
        // A zero or negative time byte (0x80 to 0xFF) is replaced by 0x1E. The wave and progress
        // flags follow it unchanged.
        LmAPI.iRealTimePPGBpListener = iRealTimePPGBpListener;
        SEND_CMD(convertToBytes(CMD_REALTIME_BP, new byte[]{0x00, time > 0 ? time : 0x1E, isWave, isProgress}));
    }

    /**
     * 停止实时血压
     */
    public static void STOP_REAL_TIME_BP() {
        // Sends the real-time BP command with an empty payload; the reply with subcode 0x03
        // reports the stop.
        SEND_CMD(convertToBytes(CMD_REALTIME_BP, new byte[]{}));
    }

    /**
     * Builds 0x03, the byte length, then the name bytes in the platform default charset, so "Ring"
     * becomes 03 04 52 69 6E 67. The reply to the read request is decoded as UTF-8.
     */
    public static void Set_BlueTooth_Name(String name) {
        byte[] nameBytes = name.getBytes();
        byte[] buffer = new byte[nameBytes.length + 2];
        for (int i = 0; i < buffer.length; i++) {
            if (i == 0) {
                buffer[i] = 0x03;
            } else if (i == 1) {
                buffer[i] = (byte) nameBytes.length;
            } else {
                buffer[i] = nameBytes[i - 2];
            }
        }
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, buffer));
    }

    /**
     * Read request; the reply gives the length in byte 4 and the name from byte 5.
     */
    public static void Get_BlueTooth_Name() {
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x04}));
    }

    /**
     * 停止手动测量心率（org）
     */
    public static void STOP_HEART() {
        // Sends the heart command with an empty payload; the 0x04 reply calls iHeartListener.stop.
        SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA, new byte[]{}));
    }

    //停止q2手机端
    public static void STOP_Q2() {
        // This stop sends subcode 0x06 rather than an empty payload.
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2, new byte[]{0x06}));
    }

    /**
     * Frame header: 0x00, a random byte from 0 to 253, then the command byte, followed by the
     * payload. GET_BATTERY(0x01) therefore yields {0x00, r, 0x12, 0x01}, and the reply parser
     * reads the command back at index 2.
     */
    private static byte[] convertToBytes(int command, byte[] data) {
        Random random = new Random();
        byte[] frame = new byte[data.length + 3];
        int i = 0;
        frame[i++] = 0x00;
        frame[i++] = (byte) random.nextInt(0xfe);
        frame[i++] = (byte) command;
        System.arraycopy(data, 0, frame, i, data.length);
        return frame;
    }


    //start
    public static void START_SPORT() {
        // START_SPORT, HIS_SPORT and STOP_SPORT all send the same frame: the sport command with no
        // payload.
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }

    /**
     * Same frame as START_SPORT.
     */
    public static void HIS_SPORT() {
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }

    //pause
    public static void STOP_SPORT() {
        // Same frame as START_SPORT.
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE, new byte[]{}));
    }


    //开始心电图
    public static void STAR_ELECTROCARDIOGRAM() {
        // Sends two raw bytes without the convertToBytes header, and without setting iecgListener;
        // ECG replies still reach the general listener.
        SEND_CMD(new byte[]{(byte) 0xc2, 0x00});
    }

    //开始心电图并设置回调
    public static void STAR_ELEC(IECGListener mIecgListener) {
        // Stores the ECG listener and then sends the same two raw bytes as STAR_ELECTROCARDIOGRAM.
        iecgListener = mIecgListener;
        SEND_CMD(new byte[]{(byte) 0xc2, 0x00});
    }

    //结束心电图
    public static void STOP_ELECTROCARDIOGRAM() {
        // Sends two raw bytes without the convertToBytes header.
        SEND_CMD(new byte[]{(byte) 0xc3, 0x00});
    }

    //应用程序启动时、向手表发送当前时间戳值；
    public static void SYSTEM_CONTROL() {
        // Payload: 0xa0, the 8 bytes of the current epoch milliseconds, then 0x08 and 0x00. The
        // 0xa0 reply is decoded by getSystemControl.
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{(byte) 0xa0, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], 0x08, 0x00}));
    }

    //设置用户信息
    public static void SET_USER_INFO(int sex, int height, int weight, int age) {
        // Layout: 0x10, sex, height, a 2-byte weight at 3 and a 2-byte age at 5, in the byte order
        // of intToTwoByteArray. Sex and height are cut to one byte each.
        byte[] dataC = new byte[7];
        dataC[0] = 0x10;//序号设置
        dataC[1] = (byte) sex;
        dataC[2] = (byte) height;
        byte[] data = ConvertUtils.intToTwoByteArray(weight);
        System.arraycopy(data, 0, dataC, 3, data.length);
        byte[] data2 = ConvertUtils.intToTwoByteArray(age);
        System.arraycopy(data2, 0, dataC, 5, data2.length);
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, dataC));
    }

    //获取用户信息
    public static void GET_USER_INFO() {
        // Requests the user info that the 0x11 branch of the parser decodes.
        SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL, new byte[]{0x11}));
    }

    /**
     * 动态血压，红外灯值最大50
     */
    public static void GET_BLOOD_PRESSURE_M(byte time, byte led_green1, byte led_green2, byte led_ir, byte progress, byte wave, IBloodPressureListener iBloodPressureListener) {
        // Payload: 0x00, time, the fixed byte 0x64, the two green values, IR capped at 50, then
        // progress and wave flags.
        LmAPI.iBloodPressureListener = iBloodPressureListener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_M, new byte[]{0x00, time, 0x64, led_green1, led_green2, led_ir > 50 ? 50 : led_ir, progress, wave}));
    }

    /**
     * 停止动态血压
     */
    public static void STOP_BLOOD_PRESSURE_M() {
        // Sends the dynamic BP command with no payload; the reply with subcode 0x03 reports the
        // stop.
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_M, new byte[]{}));
    }


    //运动校准
    public static void MOTION_CALIBRATION(byte data) {
        // Subcode 0x1d with the calibration byte; the reply returns the result in byte 4.
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, new byte[]{0x1d, data}));
    }

    //绑定
    public static void APP_BIND() {
        // Empties the collected upload records, then sends subcode 0x00, the current epoch
        // milliseconds as 8 bytes, 0x08 and 0x00.
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        uploadHistoryData.clear();
        SEND_CMD(convertToBytes(CMD_APP, new byte[]{0x00, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], 0x08, 0x00}));
    }

    //连接
    public static void APP_CONNECT() {
        // Same layout as APP_BIND with subcode 0x01; also empties the collected upload records.
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        uploadHistoryData.clear();
        SEND_CMD(convertToBytes(CMD_APP, new byte[]{0x01, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], 0x08, 0x00}));
    }

    //刷新
    public static void APP_REFRESH() {
        // Same layout as APP_BIND with subcode 0x02; also empties the collected upload records.
        long l = System.currentTimeMillis();
        byte[] data = ConvertUtils.longTo8Bytes(l);
        uploadHistoryData.clear();
        SEND_CMD(convertToBytes(CMD_APP, new byte[]{0x02, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], 0x08, 0x00}));
    }

    //血压
    public static void BLOOD_PRESSURE_APP(byte collectionTime, byte waveformConfiguration, byte progressConfiguration, IBloodPressureAPPListener iBloodPressureAPPListener) {
        // Payload: 0x00 followed by the three settings; replies go to handlerBloodPressure.
        LmAPI.iBloodPressureAPPListener = iBloodPressureAPPListener;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_APP, new byte[]{0x00, collectionTime, waveformConfiguration, progressConfiguration}));
    }

    //停止手机端血压测试
    public static void STOP_BLOOD_PRESSURE_APP() {
        // Sends the app BP command with no payload; the reply with subcode 0x06 calls the
        // listener's stop.
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE_APP, new byte[]{}));
    }

    //H和L端的速率测试
    public static void COMMUNICATION_LOOPBACK_RATE(int length, long data, IRateTestListenerLite iRateTestListenerLite) {
        // Overload for a long value, written with longToBytesLittleEndian after subcode 0x3a and
        // the count byte. An int argument picks the other overload.
        LmAPI.iRateTestListenerLite = iRateTestListenerLite;
        byte[] dataBytes = ConvertUtils.longToBytesLittleEndian(data);
        byte[] payload = new byte[dataBytes.length + 2];
        payload[0] = 0x3a;
        payload[1] = (byte) length;
        System.arraycopy(dataBytes, 0, payload, 2, dataBytes.length);
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, payload));
    }

    /**
     * AGING has the same byte as CMD_BLOOD_PRESSURE, so the 0x41 reply is handled in that branch
     * and ends in agingModelSuccess.
     */
    public static void aging_model(IAgingModelListener iAgingModelListener) {
        LmAPI.iAgingModelListener = iAgingModelListener;
        SEND_CMD(convertToBytes(AGING, new byte[]{0x41}));
    }

    /**
     * The 0x42 reply returns the ageing time from bytes 4 and 5.
     */
    public static void aging_time(IAgingModelListener iAgingModelListener) {
        LmAPI.iAgingModelListener = iAgingModelListener;
        SEND_CMD(convertToBytes(AGING, new byte[]{0x42}));
    }

    /****************************************
     * 文件区域，二进制
     ******************************************/
    //获取文件列表
    public static void GET_FILE_LIST(IFileListListener iFileListListener) {
        // Subcode 0x10; the device answers with one file-list reply per file.
        LmAPI.iFileListListener = iFileListListener;
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, new byte[]{0x10}));
    }

    //获取文件
    public static void GET_FILE_CONTENT(int mFileType, byte[] fileName, IFileListListener iFileListListener) {
        // The type is saved before sending because content packets carry no type of their own.
        // Payload: 0x11 followed by the raw name bytes, normally the 27 bytes handed back by the
        // file-list callback.
        fileType = mFileType;
        LmAPI.iFileListListener = iFileListListener;
        byte[] payload = new byte[fileName.length + 1];
        payload[0] = 0x11;
        System.arraycopy(fileName, 0, payload, 1, fileName.length);
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY, payload));
    }

    /**
     * Packet header: little-endian packet number at 9, sequence at 13 and data length at 17, with
     * the data starting at 21. A length that is negative or runs past the packet throws before any
     * copy. Types 1 to 8 pick the record decoder and any other type returns an empty string.
     */
    private static String fileContentType(byte[] bytes, int type) {
        byte[] packnumBytes = new byte[4];
        System.arraycopy(bytes, 9, packnumBytes, 0, packnumBytes.length);
        int packnum = DataCovertUtils.byteArray2LittleInt(packnumBytes);//包序
        byte[] packseqBytes = new byte[4];
        System.arraycopy(bytes, 13, packseqBytes, 0, packseqBytes.length);
        int packseq = DataCovertUtils.byteArray2LittleInt(packseqBytes);//秒序

        byte[] lengthBytes = new byte[4];
        System.arraycopy(bytes, 17, lengthBytes, 0, lengthBytes.length);
        int dataLength = DataCovertUtils.byteArray2LittleInt(lengthBytes);//数据长度
        if (dataLength < 0 || dataLength > bytes.length - 21) {
            throw new IndexOutOfBoundsException("file content length " + dataLength + " exceeds packet length " + bytes.length);
        }

        //数据
        byte[] data = new byte[dataLength];
        System.arraycopy(bytes, 21, data, 0, data.length);
        String result = "";
        switch (type) {
            case 1:
                result = fileContent1Type(data, packnum, packseq);
                break;
            case 2:
                result = fileContent2Type(data, packnum, packseq);
                break;
            case 3:
                result = fileContent3Type(data, packnum, packseq);
                break;
            case 4:
                result = fileContent4Type(data, packnum, packseq);
                break;
            case 5:
                result = fileContent5Type(data, packnum, packseq);
                break;
            case 6:
                result = fileContent6Type(data, packnum, packseq);
                break;
            case 7:
                result = fileContent7Type(data, packnum, packseq);
                break;
            case 8:
                result = fileContent8Type(data, packnum, packseq);
                break;
        }
        return result;
    }

    /**
     * Six-byte records of three little-endian shorts, each line prefixed with the packet number
     * and sequence.
     */
    private static String fileContent1Type(byte[] data1, int packnum, int packseq) {

        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 6; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 6, 6);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;

    }

    /**
     * Twelve-byte records of six little-endian shorts, each line prefixed with the packet number
     * and sequence.
     */
    private static String fileContent2Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 12; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 12, 12);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Fourteen-byte records: two ints labelled ired and red, then three shorts with no delimiter.
     */
    private static String fileContent3Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 14; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 14, 14);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" + "ired:" + byteBuffer.getInt() + ";red:" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Four-byte records, each a little-endian int labelled green.
     */
    private static String fileContent4Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 4; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 4, 4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" +
                    "green:" + byteBuffer.getInt() + "\r\n";
        }
        return data;
    }

    /**
     * Four-byte records, each a little-endian int labelled ired.
     */
    private static String fileContent5Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 4; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 4, 4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" +
                    "ired:" + byteBuffer.getInt() + "\r\n";
        }
        return data;
    }

    /**
     * Eight-byte records of two ints labelled temp and ired.
     */
    private static String fileContent6Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 8; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 8, 8);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" +
                    "temp:" + byteBuffer.getInt() + ";ired:" +
                    byteBuffer.getInt() + "\r\n";
        }
        return data;
    }

    /**
     * Twenty-two-byte records: four labelled ints for ired, red, green and temp, then three
     * unlabelled shorts.
     */
    private static String fileContent7Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 22; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 22, 22);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" + "ired:" + byteBuffer.getInt() + ";red:" +
                    byteBuffer.getInt() + ";green:" +
                    byteBuffer.getInt() + ";temp:" +
                    byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    /**
     * Ten-byte records of one int labelled green and three unlabelled shorts.
     */
    private static String fileContent8Type(byte[] data1, int packnum, int packseq) {
        ByteBuffer byteBuffer;
        String data = "";
        for (int i = 0; i < data1.length / 10; i++) {
            byteBuffer = ByteBuffer.wrap(data1, i * 10, 10);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            data += "packnum:" + packnum + ";packseq:" + packseq + ";" +
                    "green:" + byteBuffer.getInt() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "" +
                    byteBuffer.getShort() + "\r\n";
        }
        return data;
    }

    //相关算法
    public static byte[][] splitBytes(byte[] data) {
        // Null or empty input gives zero chunks. Otherwise the count is rounded up, so 40 bytes
        // give five 8-byte chunks and 10 bytes give one chunk of 8 and one of 2.
        if (data == null || data.length == 0) {
            return new byte[0][];
        }
        int length = data.length;
        int numChunks = (length + 8 - 1) / 8;

        byte[][] chunks = new byte[numChunks][];
        for (int i = 0; i < numChunks; i++) {
            int start = i * 8;
            int end = Math.min(start + 8, length);
            chunks[i] = Arrays.copyOfRange(data, start, end);
        }
        return chunks;
    }

    /**
     * 闹钟相关设置
     */

    /**
     * 设置闹钟 @code:0x87
     */
    public static void ALARM_CLOCK_SETTING(List<AlarmClockBean> list) {
        // Each alarm becomes 8 bytes: 4 time bytes from longTo4Bytes, then repeat type, vibration
        // and on/off, then the weekday bitmask. The list is framed by
        // ConvertUtils.valueListConvertToBytes, not by convertToBytes.
        List<byte[]> alarmClockList = new ArrayList<>();
        for (AlarmClockBean bean : list) {
            byte[] data = new byte[8];
            byte[] timeBytes = ConvertUtils.longTo4Bytes(bean.getTime());
            System.arraycopy(timeBytes, 0, data, 0, timeBytes.length);
            data[4] = bean.getRepetitiveType();
            data[5] = bean.getVibrationEffect();
            data[6] = bean.getOnOrOff();
            if (bean.getWeekday() != null) {
                int[] arr = bean.getWeekday();
                //将int数组转换为byte
                byte byteInt = 0;
                for (int i = 0; i < arr.length; i++) {
                    byteInt |= arr[i] << i;
                }
                data[7] = byteInt;
            }
            alarmClockList.add(data);
        }
        SEND_CMD(ConvertUtils.valueListConvertToBytes(ALARM_CLOCK & 0xFF, alarmClockList));
    }

    /**
     * 设置节假日 @code:0x87+0x04
     */
    public static void HOLIDAY_SETTING(HolidayResult holidayResult, IAlarmClockListenerLite iAlarmClockListenerLite) {
        // The size is 5 fixed bytes plus 2 per index. Layout: 0x04, a 2-byte year, the holiday
        // count, the holiday indexes, the working-day count and the working-day indexes. Two
        // holidays and one working day give an 11-byte payload with the working-day count at byte
        // 8.
        LmAPI.iAlarmClockListenerLite = iAlarmClockListenerLite;
        byte[] bs = new byte[holidayResult.getNonWeekendHolidayCount() * 2 + 5 + holidayResult.getWorkingDaysOnWeekends() * 2];
        bs[0] = 0x04;
        byte[] yearBytes = ConvertUtils.intToTwoByteArray(Integer.parseInt(holidayResult.getYear()));
        System.arraycopy(yearBytes, 0, bs, 1, yearBytes.length);
        bs[3] = (byte) holidayResult.getNonWeekendHolidayCount();
        byte[] holidayBytes = DataCovertUtils.convertListToByteArray(holidayResult.getNonWeekendHolidayIndexList());
        System.arraycopy(holidayBytes, 0, bs, 4, holidayBytes.length);
        int holidayLength = holidayResult.getNonWeekendHolidayCount() * 2;
        bs[4 + holidayLength] = (byte) holidayResult.getWorkingDaysOnWeekends();
        byte[] workingBytes = DataCovertUtils.convertListToByteArray(holidayResult.getWorkingDaysOnWeekendsList());
        System.arraycopy(workingBytes, 0, bs, 4 + holidayLength + 1, workingBytes.length);
        SEND_CMD(convertToBytes(ALARM_CLOCK, bs));
    }

    /**
     * 获取节假日 @code:0x87+0x05
     */
    public static void GET_HOLIDAY_SETTING(int year, IAlarmClockListenerLite iAlarmClockListenerLite) {
        // Payload: 0x05 and the year from intToTwoByteArray. The reply is decoded into a
        // HolidayResult, or null once byte 4 is zero.
        LmAPI.iAlarmClockListenerLite = iAlarmClockListenerLite;
        byte[] bs = new byte[3];
        bs[0] = 0x05;
        byte[] yearBytes = ConvertUtils.intToTwoByteArray(year);
        System.arraycopy(yearBytes, 0, bs, 1, yearBytes.length);
        SEND_CMD(convertToBytes(ALARM_CLOCK, bs));
    }

    /**
     * 获取闹钟设置 @code:0x87
     */
    public static void GET_ALARM_CLOCK(IAlarmClockListenerLite iAlarmClockListenerLite) {
        // An empty payload asks for the alarm table, which comes back under subcode 0x01.
        LmAPI.iAlarmClockListenerLite = iAlarmClockListenerLite;
        SEND_CMD(convertToBytes(ALARM_CLOCK, new byte[]{}));
    }
    //速率测试2

    /**
     * @param length 次数
     * @param data   数据长度
     */
    public static void COMMUNICATION_LOOPBACK_RATE(int length, int data, IRateTestListenerLite iRateTestListenerLite) {
        // The int overload, chosen when the data argument is an int; the value is written with
        // intToByteArray after 0x3a and the count byte.
        LmAPI.iRateTestListenerLite = iRateTestListenerLite;
        byte[] dataBytes = ConvertUtils.intToByteArray(data);
        byte[] payload = new byte[dataBytes.length + 2];
        payload[0] = 0x3a;
        payload[1] = (byte) length;
        System.arraycopy(dataBytes, 0, payload, 2, dataBytes.length);
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, payload));
    }

    //速率测试6
    public static void COMMUNICATION_UPLOAD_SPEED(int onOrOff, int length, IRateTestListenerLite iRateTestListenerLite) {
        // Subcode 0x3b with the on/off and length bytes; the parser leaves the 0x3b reply out of
        // its waveform branch.
        LmAPI.iRateTestListenerLite = iRateTestListenerLite;
        SEND_CMD(convertToBytes(CMD_BLOOD_PRESSURE, new byte[]{0x3b, (byte) onOrOff, (byte) length}));
    }


    /**
     * 6轴传感器
     */
    public static void TURN_OFF_6_AXIS_SENSORS(I6axisListener i6axisListener) {
        // Subcode 0x00 turns the sensor off; the matching reply calls turnOff.
        LmAPI.i6axisListener = i6axisListener;
        SEND_CMD(convertToBytes(SENSORS_6AXIS, new byte[]{0x00}));
    }

    /**
     * Subcode 0x01 starts the sample stream that the parser formats with sensors().
     */
    public static void READ_6_AXIS_SENSORS(I6axisListener i6axisListener) {
        LmAPI.i6axisListener = i6axisListener;
        SEND_CMD(convertToBytes(SENSORS_6AXIS, new byte[]{0x01}));
    }

    /**
     * Subcode 0x04 returns samples in the same format as subcode 0x01.
     */
    public static void READ_6_AXIS_ACCELERATION(I6axisListener i6axisListener) {
        LmAPI.i6axisListener = i6axisListener;
        SEND_CMD(convertToBytes(SENSORS_6AXIS, new byte[]{0x04}));
    }

    //输入法
    public static void SET_HID_FENDA(byte sh, byte xh, byte dxz, byte nyn, IHIDListener ihidListener) {
        // Subcode 0x04 followed by the four setting bytes; the reply reports success when byte 4
        // is 1.
        LmAPI.ihidListener = ihidListener;
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x04, sh, xh, dxz, nyn}));
    }

    /**
     * Subcode 0x05 reads the four setting bytes back.
     */
    public static void SET_HID_FENDA(IHIDListener ihidListener) {
        LmAPI.ihidListener = ihidListener;
        SEND_CMD(convertToBytes(CMD_HID, new byte[]{0x05}));
    }

    //SHIMI传感器
    public static void READ_6_AXIS_SENSORS_SHIMI(IShiMiListener shiMiListener) {
        // Subcode 0x00 starts the 6-axis stream decoded in the SHIMI branch.
        LmAPI.iShiMiListener = shiMiListener;
        SEND_CMD(convertToBytes(SHIMI, new byte[]{0x00}));
    }

    /**
     * Subcode 0x01 starts the 3-axis stream.
     */
    public static void READ_3_AXIS_SENSORS_SHIMI(IShiMiListener shiMiListener) {
        LmAPI.iShiMiListener = shiMiListener;
        SEND_CMD(convertToBytes(SHIMI, new byte[]{0x01}));
    }

    /**
     * Subcode 0x02 stops playback; the reply reports true only for byte value 0x01.
     */
    public static void STOP_PLAY_SHIMMI(IShiMiListener shiMiListener) {
        LmAPI.iShiMiListener = shiMiListener;
        SEND_CMD(convertToBytes(SHIMI, new byte[]{0x02}));
    }

    /**
     * Subcode 0x03; the reply reports true only for byte value 0x01.
     */
    public static void ACCELERATION_SHIMI(IShiMiListener shiMiListener) {
        LmAPI.iShiMiListener = shiMiListener;
        SEND_CMD(convertToBytes(SHIMI, new byte[]{0x03}));
    }
}
