/*
 * Provides static helpers for a Bluetooth device's data: a step-based distance and calorie
 * estimate, parsing of scan advertisements into device info, server requests, and a local
 * night-sleep analysis with a score and a nap time. createToken stores the server token in
 * preferences under Constant.TOKEN, and the sleep, blood pressure and history calls read it first
 * and report an error without sending anything when it is empty, so createToken has to succeed
 * before them. History uploads run off the caller's thread in batches of 100. A batch that fails
 * is stored through DataApi and joins the next upload, while a batch that succeeds removes its
 * records from that store. calculateSleep reads the stored records for one day's sleep window,
 * picks one night run, totals its stages and scores it, then scans the whole window for a midday
 * nap.
 */
package com.lm.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lm.sdk.activity.ElectrocardiogramActivity;
import com.lm.sdk.inter.ICreateToken;
import com.lm.sdk.inter.IWebBloodPressureResult;
import com.lm.sdk.inter.IWebHistoryResult;
import com.lm.sdk.inter.IWebSleepResult;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.library.http.BaseSubscriber;
import com.lm.sdk.library.model.LoginByCompany;
import com.lm.sdk.library.utils.PreferencesUtils;
import com.lm.sdk.library.utils.ToastUtils;
import com.lm.sdk.mode.BleAdParseUtil;
import com.lm.sdk.mode.BleDeviceInfo;
import com.lm.sdk.mode.DistanceCaloriesBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HistoryDataErrorBean;
import com.lm.sdk.mode.ParsedAdInfo;
import com.lm.sdk.mode.Sleep2thBean;
import com.lm.sdk.mode.SleepBean;
import com.lm.sdk.model.MainModel;
import com.lm.sdk.utils.BluetoothState;
import com.lm.sdk.utils.DataCovertUtils;
import com.lm.sdk.utils.StringUtils;
import com.lm.sdk.utils.TimeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, only static methods; server calls return at once and report later through
 * callbacks, each of which may be null and is then skipped.
 */
public class LogicalApi {

    /**
     * 根据步数身高体重 获取 卡路里 距离
     *
     * @param step   步数
     * @param height 身高cm
     * @param weight 体重kg
     * @return 距离 卡路里
     */
    public static DistanceCaloriesBean calculateDistance(int step, double height, double weight) {
        //统计距离
        double distance = step * height / 100.0 * 0.37;
        //统计卡路里
        double calories = weight * distance * 0.87 / 1000.0;
        // Height in cm divided by 100 gives metres, so each step counts as 0.37 of the height.
        // Example: 1000 steps at 170 cm give 1000 * 1.7 * 0.37 = 629 m, and at 70 kg the calories
        // are 70 * 629 * 0.87 / 1000 ≈ 38.3.
        return new DistanceCaloriesBean(distance, calories);
    }

    /**
     * 时间戳转字符串
     *
     * @param epochMillis 毫秒时间戳
     * @param pattern     yyyy-MM-dd
     */
    private static String longToString(long epochMillis, String pattern) {
        // A new formatter on each call uses the device's default locale and time zone, so the same
        // instant can format differently on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(epochMillis));
    }

    /**
     * 跳转心电测量界面
     */
    public static void startECGActivity(Activity activity) {
        // Explicit intent that opens the ECG screen on top of the given activity; the activity
        // must be non-null.
        Intent intent = new Intent(activity, ElectrocardiogramActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 如果你不想自己解析广播 可以通过场景获取需要的数据 HID设备 和 广播内容
     *
     * @param device 场景扫描设备返回的设备
     * @param rssi   信号强度
     * @param bytes  广播原始数据
     */
    public static BleDeviceInfo getBleDeviceInfoWhenBleScan(BluetoothDevice device, int rssi, byte[] bytes) {
        // When the advertisement bytes fail this check, the method returns null and nothing else
        // is parsed.
        boolean isNeedRing =
                BluetoothState.isNeedRing(bytes);
        if (isNeedRing) {
            ParsedAdInfo parsedAdInfo = new ParsedAdInfo();
            // The parser fills and returns the passed object; its uuids list is read straight
            // after.
            parsedAdInfo =
                    BleAdParseUtil.parseScanRecodeData(parsedAdInfo, bytes);
            boolean hidDevice = false;
            List<UUID> uuids =
                    parsedAdInfo.uuids;
            // 0x1812 is the 16-bit Bluetooth HID service UUID, which shows up inside the full
            // string form as 00001812-...; the substring test matches it anywhere in the UUID
            // text, and the first match ends the loop.
            for (UUID uuid : uuids) {
                String str = uuid.toString();
                if (str.contains("1812")) {
                    hidDevice = true;
                    break;
                }
            }
            BleDeviceInfo item = new BleDeviceInfo(device, rssi);
            // The HID flag is stored as the text "1" or "0", not as a boolean.
            item.setHidDevice(hidDevice ? "1" : "0");
            // A second parse of the same bytes supplies the protocol version, binding bit and
            // charging flag; when it returns null those three fields keep BleDeviceInfo's
            // defaults.
            BleDeviceInfo adInfo = BluetoothState.getInfoByByte(bytes);
            if (adInfo != null) {
                item.setCommunicationProtocolVersion(adInfo.getCommunicationProtocolVersion());
                item.setBindingIndicatorBit(adInfo.getBindingIndicatorBit());
                item.setChargingIndicator(adInfo.getChargingIndicator());
            }
            return item;
        }
        return null;
    }

    /**
     * 创建token
     *
     * @param appkey       api key
     * @param appId        用户名
     * @param iCreateToken 结果回调
     */
    public static void createToken(String appkey, String appId, ICreateToken iCreateToken) {
        // The api key and user name go to the server as a company login; the reply's "token" field
        // becomes the token every later server call checks.
        LoginByCompany loginByCompany = new LoginByCompany();
        loginByCompany.setApiKey(appkey);
        loginByCompany.setUsername(appId);
        MainModel.createTokenForThirdPartCompany(loginByCompany).subscribe(new BaseSubscriber(){
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when the reply has no "token" field, which
                    // leads to the error callback instead of storing anything.
                    String token = jsonObject.getString("token");
                    // Overwrites any previous token, so the newest successful call wins.
                    PreferencesUtils.putString(Constant.TOKEN, token);
                    if (iCreateToken != null) {
                        iCreateToken.getTokenSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (iCreateToken != null) {
                        iCreateToken.error("token转换失败");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Server or network failures pass the server's message through unchanged; the code
                // is not forwarded.
                if (iCreateToken != null) {
                    iCreateToken.error(msg);
                }

            }
        });

    }

    /**
     * 服务器计算睡眠
     *
     * @param startTime       日期
     * @param iWebSleepResult 结果回调
     */
    public static void getSleepDataFromService(String startTime, IWebSleepResult iWebSleepResult) {
        // Same guard as the other server calls: with no stored token it shows a toast, reports the
        // error and returns before any request is made.
        if (StringUtils.isEmpty(
                PreferencesUtils.getString(Constant.TOKEN))) {
            ToastUtils.show("token无效，请调用createToken接口获取");
            if (iWebSleepResult != null) {
                iWebSleepResult.error("token无效，请调用createToken接口获取");
            }
            return;
        }
        // The date string becomes milliseconds, and getDaySleepBeginAndEndTime turns that day into
        // the window the server evaluates; it is called once for each bound.
        long startTimeLong = TimeUtils.string2Milliseconds(startTime);
        long sleepStartMills = TimeUtils.getDaySleepBeginAndEndTime(startTimeLong)[0];
        long sleepEndMills = TimeUtils.getDaySleepBeginAndEndTime(startTimeLong)[1];
        MainModel.sleepData(sleepStartMills, sleepEndMills).subscribe(new BaseSubscriber(){
            @Override
            public void onSuccess(String json) {
                // The whole reply is parsed as one Sleep2thBean; a malformed reply would throw
                // from Gson inside the callback rather than reach error().
                Type type = new TypeToken<Sleep2thBean>() {
                }.getType();
                Sleep2thBean sleepBean = new Gson().fromJson(json, type);
                if (iWebSleepResult != null) {
                    iWebSleepResult.sleepDataSuccess(sleepBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (iWebSleepResult != null) {
                    iWebSleepResult.error(msg);
                }
            }
        });
    }

    /**
     * 服务器批量计算多天睡眠
     *
     * @param startTimeLists  日期列表
     * @param iWebSleepResult 返回SleepBean列表
     */
    public static void getSleepDataBatchFromService(List<String> startTimeLists,
                                                    IWebSleepResult iWebSleepResult) {
        if (StringUtils.isEmpty(PreferencesUtils.getString(Constant.TOKEN))) {
            ToastUtils.show("token无效，请调用createToken接口获取");
            if (iWebSleepResult != null) {
                iWebSleepResult.error("token无效，请调用createToken接口获取");
            }
            return;
        }
        // Sends the date strings as given; the server answers with one SleepBean per day in a JSON
        // array.
        MainModel.loadSleepDataBatch(startTimeLists).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(String json) {
                Type type = new TypeToken<List<SleepBean>>() {
                }.getType();
                List<SleepBean> batchSleepList = new Gson().fromJson(json, type);
                if (iWebSleepResult != null) {
                    iWebSleepResult.sleepDataBatchSuccess(batchSleepList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (iWebSleepResult != null) {
                    iWebSleepResult.error(msg);
                }
            }
        });
    }

    /**
     * 计算血压，波形数据在此压缩后上传
     *
     * @param mac           mac地址
     * @param waveFormValue 波形数据
     * @param iWebApiResult 结果回调
     */
    public static void getBloodPressureWithWaveform(String mac, String waveFormValue, IWebBloodPressureResult iWebApiResult) {
        // Unlike the sleep calls, this one reports the missing token through serviceError.
        if (StringUtils.isEmpty(PreferencesUtils.getString(Constant.TOKEN))) {
            ToastUtils.show("token无效，请调用createToken接口获取");
            if (iWebApiResult != null) {
                iWebApiResult.serviceError("token无效，请调用createToken接口获取");
            }
            return;
        }
        // An array element so the anonymous callbacks can set the flag. The timer reports a retry
        // after 10 s unless the server call has given a result or an error by then.
        final boolean[] getBloodPressureResult = {false};
        /**测量血压如果超过10秒就需要重新测量*/
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (!getBloodPressureResult[0]) {
                    if (iWebApiResult != null) {
                        iWebApiResult.serviceError("请保持静止重新测量");
                    }
                }

            }
        }.start();
        // If compression throws IOException the empty string stays and is still uploaded, so the
        // server then gets no waveform.
        String base64Str = "";
        /**给波形应进行压缩操作*/
        try {
            base64Str = DataCovertUtils.compressString(waveFormValue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The MAC and compressed waveform are stored as a measurement record, and the reply
        // carries the computed pressures.
        MainModel.insertMeasureRecord(mac, base64Str).subscribe(new BaseSubscriber(){
            @Override
            public void onSuccess(String json) {
                // Set first so the timer stays quiet, unless the reply later turns out to have no
                // dbp.
                getBloodPressureResult[0] = true;
                // A reply containing the server's calculation-error text is treated as a failed
                // measurement and ends here without parsing.
                if (json.contains("计算出错")) {
                    if (iWebApiResult != null) {
                        iWebApiResult.serviceError("请保持静止重新测量");
                    }
                    return;
                }
                // The reply is read as a generic map, and both pressures are taken as String
                // values.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> objMap = new Gson().fromJson(json, type);
                String dbp = (String) objMap.get("dbp");
                String sbp = (String) objMap.get("sbp");
                // When dbp is missing or empty, the timer reports the retry.
                if (StringUtils.isEmpty(dbp)) {
                    getBloodPressureResult[0] = false;
                    return;
                }
                if (iWebApiResult != null) {
                    // Reports diastolic first, then systolic, as the callback's argument order
                    // requires.
                    iWebApiResult.bloodPressureResult(dbp, sbp);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Counts as an answer, so the server message is reported once here and the timer
                // adds nothing.
                getBloodPressureResult[0] = true;
                if (iWebApiResult != null) {
                    iWebApiResult.serviceError(msg);
                }
            }
        });

    }

    /**
     * 上传历史数据到服务器 连同本地保存的上传失败的数据一起 每100条分批上传
     *
     * @param historyData       历史数据
     * @param iWebHistoryResult  上传结果回调
     */
    public static void updateHistoryDataToServer(String mac, List<HistoryDataBean> historyData,
                                                 IWebHistoryResult iWebHistoryResult) {
        // Each call uploads its own copy, so calls close together do not share a list.
        List<HistoryDataBean> uploadHistoryData = new ArrayList<HistoryDataBean>(historyData);
        // The database query and batching run on a new thread, so the caller returns immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records that failed earlier uploads are converted to HistoryDataBean by a Gson
                // round trip, matching fields by name, and appended after the new records.
                List<HistoryDataErrorBean> failedRecords =
                        DataApi.instance.queryHistoryErrorAllData();
                if (failedRecords != null && !failedRecords.isEmpty()) {
                    for (HistoryDataErrorBean bean : failedRecords) {
                        Gson gson = new Gson();
                        String jsonString =
                                gson.toJson(bean);
                        uploadHistoryData.add(gson
                                .fromJson(jsonString, HistoryDataBean.class));
                    }
                }
                if (uploadHistoryData != null && !uploadHistoryData.isEmpty()) {
                    // A single-thread scheduler runs the batches one at a time, each about one
                    // second after scheduling.
                    ScheduledExecutorService service =
                            Executors.newSingleThreadScheduledExecutor();
                    int MAXNUM = 100;
                    // Example: 250 records give batches starting at 0, 100 and 200, covering 0–99,
                    // 100–199 and 200–249; only the last has to equal the list size and carries
                    // the final flag.
                    for (int i = 0; i < uploadHistoryData.size(); i += MAXNUM) {
                        final int from = i;
                        service.schedule(() -> {
                            int to = Math.min(uploadHistoryData.size(), from + MAXNUM);
                            // Each batch gets its own list copy, so the records the callbacks
                            // later delete or store are fixed for that batch.
                            List<HistoryDataBean> list = new ArrayList<>(uploadHistoryData.subList(from, to));
                            uploadHistory(mac, list, to == uploadHistoryData.size(), iWebHistoryResult);
                        }, 1, TimeUnit.SECONDS);
                    }
                    // The scheduled batches still run; the worker thread ends after them.
                    service.shutdown();
                }
            }
        }).start();
    }


    /**
     * 上传一批历史数据
     *
     * @param historyDataBeanList 本批数据
     * @param allDataUpload       是否为最后一批
     */
    private static void uploadHistory(String mac, List<HistoryDataBean> historyDataBeanList,
                                      boolean allDataUpload, IWebHistoryResult iWebHistoryResult) {
        // Each batch checks the token itself, so a token cleared mid-upload stops the remaining
        // batches one by one.
        if (StringUtils.isEmpty(
                PreferencesUtils.getString(Constant.TOKEN))) {
            ToastUtils.show("token无效，请调用createToken接口获取");
            if (iWebHistoryResult != null) {
                iWebHistoryResult.serviceError("token无效，请调用createToken接口获取");
            }
            return;
        }
        MainModel.uploadHistory(mac, historyDataBeanList).subscribe(new BaseSubscriber(){
            @Override
            public void onSuccess(String json) {
                // Each batch that succeeds deletes its own records from the stored failed ones;
                // records of a failed batch stay stored.
                DataApi.instance.deleteHistoryErrorBatch(historyDataBeanList);
                // The finish callback fires only when the last batch succeeds; earlier batches
                // report nothing on success.
                if (iWebHistoryResult != null && allDataUpload) {
                    iWebHistoryResult.updateHistoryFinish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed batch both shows a toast and reports serviceError; later batches still
                // run.
                ToastUtils.show(msg);
                // A failed batch stores only its own records locally.
                uploadHistoryError(historyDataBeanList);
                if (iWebHistoryResult != null) {
                    iWebHistoryResult.serviceError(msg);
                }
            }
        });
    }

    /**
     * 历史数据上传错误 则需要插入本地 下次从新上传
     *
     * @param uploadHistoryData 上传失败的数据
     */
    public static void uploadHistoryError(List<HistoryDataBean> uploadHistoryData) {
        // Each record is converted by a Gson round trip into the stored failed-record type, field
        // by field by name; an empty input inserts an empty batch.
        List<HistoryDataErrorBean> backBean = new ArrayList<HistoryDataErrorBean>();
        for (HistoryDataBean bean : uploadHistoryData) {
            Gson gson = new Gson();
            String jsonString =
                    gson.toJson(bean);
            backBean.add(gson.fromJson(jsonString, HistoryDataErrorBean.class));
        }
        DataApi.instance.insertHistoryErrorBatch(backBean);
    }

    /**
     * 计算睡眠
     *
     * @param time 时间
     * @param mac  mac地址
     */
    public static SleepBean calculateSleep(String time, String mac, int type) {
        // Returns a bean that always exists; when no night run passes the checks, the stage totals
        // are zero and the record list is empty. Record times are in seconds and are multiplied by
        // 1000 wherever an hour is read.
        SleepBean backBean = new SleepBean();
        long dayMillis = TimeUtils.string2Milliseconds(time);
        long sleepStartMills = TimeUtils.getDaySleepBeginAndEndTime(dayMillis)[0];
        long sleepEndMills = TimeUtils.getDaySleepBeginAndEndTime(dayMillis)[1];

        // Only records inside the day's sleep window and for this MAC are examined, in the order
        // the query returns them.
        List<HistoryDataBean> allBeans = DataApi.instance.queryHistoryData(sleepStartMills, sleepEndMills, mac);
        List<HistoryDataBean> backAllBeans = new ArrayList<HistoryDataBean>();
        // True while a candidate run of sleep is open.
        boolean isStart = false;
        // Time in seconds of the newest record in the open run, used to detect gaps.
        long lastTime = 0;
        // Set once the run has lasted long enough to count; before that a single wake record drops
        // it.
        boolean sleepConfirmed = false;
        // Once set, every later record is ignored and the run is final.
        boolean isComplete = false;
        // Counts separate wake stretches inside a confirmed run, not wake records.
        int wakeCount = 0;
        // Despite the name, this counts consecutive wake records, and a sleep record resets it to
        // zero.
        long wakeTime = 0;
        long sleepStartTime = 0;
        long sleepEndTime = 0;
        // The label lets the inner branches end the whole scan at once.
        nightSearch:
        for (int j = 0; j < allBeans.size(); j++) {
            HistoryDataBean bean = allBeans.get(j);
            int level = bean.getSleepType();
            //无睡眠跳过
            if (level == 0) continue;
            //睡眠已确定结束 不再处理
            if (!isComplete) {
                if (!isStart) {
                    //20点到次日6点之间出现的睡眠作为开始点
                    if (level > 1) {
                        // Example: a light or deeper record at 23:10 (hour 23) or 05:50 (hour 5)
                        // can open a run; one at 07:00 cannot.
                        int hour = getHourByEpochTime(
                                bean.getTime() * 1000L);
                        if (hour <= 6 || hour >= 20) {
                            lastTime = bean.getTime();
                            sleepEndTime = bean.getTime();
                            backAllBeans.clear();
                            backAllBeans.add(bean);
                            isComplete = false;
                            isStart = true;
                            sleepConfirmed = false;
                            wakeCount = 0;
                            wakeTime = 0;
                            sleepStartTime = lastTime;
                        }
                    }
                } else {
                    //两条记录间隔13分钟以上 视为睡眠中断
                    if (bean.getTime() - lastTime >= 780) {
                        backAllBeans.add(bean);
                        int lastHour = getHourByEpochTime(lastTime * 1000L);
                        if (lastHour >= 4 && lastHour <= 11) {
                            break nightSearch;
                        }
                        // Otherwise the run is discarded and the state reset. The record that
                        // crossed the gap still goes through the steps below with that reset
                        // state, and the start time becomes zero because wakeTime has just been
                        // cleared.
                        backAllBeans.clear();
                        isComplete = false;
                        isStart = false;
                        sleepConfirmed = false;
                        wakeCount = 0;
                        wakeTime = 0;
                        sleepStartTime = wakeTime;
                        sleepEndTime = 0;
                    }
                    lastTime = bean.getTime();
                    //入睡未满一小时(rrCount为4时半小时)
                    if (!sleepConfirmed) {
                        // A wake record before confirmation drops the run, so the search starts
                        // again from the next sleep record.
                        if (level == 1) {
                            backAllBeans.clear();
                            lastTime = 0;
                            sleepStartTime = 0;
                            sleepEndTime = 0;
                            isComplete = false;
                            isStart = false;
                            sleepConfirmed = false;
                            wakeCount = 0;
                            wakeTime = 0;
                        } else {
                            // Example: a run opened at 23:00 is confirmed by a record at 23:30
                            // when its rrCount is 4, otherwise only by one at 00:00 or later.
                            if (bean.getRrCount() == 4) {
                                if (bean.getTime() - sleepStartTime >= 30 * 60) {
                                    sleepConfirmed = true;
                                }
                            } else if (bean.getTime() - sleepStartTime >= 60 * 60) {
                                sleepConfirmed = true;
                            }
                            backAllBeans.add(bean);
                        }
                    } else {
                        if (level == 1) {
                            // Looks ahead over all remaining records for any sleep record outside
                            // 12:00–18:59; finding one means the night continues after this wake.
                            boolean laterSleep = false;
                            for (int x = j + 1; x < allBeans.size(); x++) {
                                int hour = getHourByEpochTime(allBeans.get(x).getTime() * 1000L);
                                if (allBeans.get(x).getSleepType() > 1) {
                                    if (!(12 <= hour && hour <= 18)) {
                                        laterSleep = true;
                                    }
                                }
                            }
                            // wakeCount rises only on the first wake record of a stretch.
                            if (laterSleep) {
                                if (wakeTime == 0) {
                                    wakeCount += 1;
                                }
                                wakeTime += 1;
                                backAllBeans.add(bean);
                                int hour = getHourByEpochTime(bean.getTime() * 1000L);
                                // At the 300 s per record used for the totals below, 12 wake
                                // records are an hour, and between 02:00 and 04:59 the limit
                                // doubles to 24.
                                if (wakeTime >= ((2 <= hour) & (hour <= 4) ? 24 : 12)) {
                                    // A long wake between 04:00 and 11:59 ends the night; the last
                                    // 12 records, which are wake records, are removed. A long wake
                                    // at other hours discards the whole run.
                                    if (4 <= hour && hour <= 11) {
                                        for (int k = 0; k < 12; k++) {
                                            backAllBeans.remove(backAllBeans.size() - 1);
                                        }
                                        isComplete = true;
                                    } else {
                                        backAllBeans.clear();
                                        lastTime = 0;
                                        sleepStartTime = 0;
                                        sleepEndTime = 0;
                                        isComplete = false;
                                        isStart = false;
                                        sleepConfirmed = false;
                                        wakeCount = 0;
                                        wakeTime = 0;
                                    }
                                }
                            } else {
                                // No sleep follows, so this wake record is the run's last entry
                                // and the scan stops.
                                backAllBeans.add(bean);
                                break nightSearch;
                            }
                        } else {
                            // Each sleep record moves the end time forward and ends the current
                            // wake stretch.
                            sleepEndTime = bean.getTime();
                            backAllBeans.add(bean);
                            wakeTime = 0;
                        }
                    }
                }
            }
        }
        // One wake stretch is left out of the count, so e.g. 3 counted stretches are scored as 2.
        if (wakeCount >= 1) {
            wakeCount = wakeCount - 1;
        }
        //睡眠时长小于2小时、入睡时间在4点到18点之间或醒来时间不在4点到12点之间 则不算作睡眠
        long canSleepTime = sleepEndTime - sleepStartTime;
        int sleepStartHour = getHourByEpochTime(sleepStartTime * 1000L);
        int sleepEndHour = getHourByEpochTime(sleepEndTime * 1000L);
        // 120 * 60 is 7200 s. A rejected run keeps its end time and only the start becomes zero; a
        // run that never opened has both at zero and is rejected here.
        if (canSleepTime < 120 * 60) {
            backAllBeans.clear();
            sleepStartTime = 0;
        } else if (4 <= sleepStartHour && sleepStartHour <= 18) {
            backAllBeans.clear();
            sleepStartTime = 0;
        } else if ((sleepEndHour > 12) | (sleepEndHour < 4)) {
            backAllBeans.clear();
            sleepStartTime = 0;
        }

        long shenTime = 0;
        long qianTime = 0;
        long ydTime = 0;
        long qxTime = 0;
        // Starts at index 1, so the first record's stage is not counted. Each record adds 300 s to
        // its stage, and a wake record counts only when it is not the last one.
        for (int i = 1; i < backAllBeans.size(); i++) {
            HistoryDataBean bean = backAllBeans.get(i);
            switch (bean.getSleepType()) {
                case 1:
                    if (i != backAllBeans.size() - 1) {
                        // 醒来算5分钟
                        qxTime += 300;
                    }

                    break;
                case 2:
                    // 浅睡算5分钟
                    qianTime += 300;
                    break;
                case 3: // 深睡
                    // 深睡算5分钟
                    shenTime += 300;
                    break;
                case 4:
                    // 运动睡眠
                    ydTime += 300;
                    break;
                default:
                    break;
            }
        }
        // Wake time is left out of the sleep total. Example: 27000 s gives 7 hours and 30 minutes.
        long allSleepTime = shenTime + qianTime + ydTime;
        int hours = (int) (allSleepTime / 3600);
        int minutes = (int) (allSleepTime % 3600 / 60);

        //首末记录之间的总时长
        long allNight = 0;
        // Span in seconds from the first to the last kept record, used as the denominator for both
        // percentages.
        if (backAllBeans.size() > 0) {
            allNight = backAllBeans.get(backAllBeans.size() - 1).getTime() -
                    backAllBeans.get(0).getTime();
        }

        //计算占比
        double sleepPer = 0;
        double shenSleepPer = 0;
        if (allNight > 0) {
            // Example: 27000 s of sleep in a 28800 s span gives 93.75, and 8100 s of deep sleep
            // gives about 28.1.
            sleepPer = 100 * (allSleepTime / (double) allNight);
            shenSleepPer = 100 * (shenTime / (double) allNight);
        }
        //计分规则

        //清醒次数
        int score = 0;
        // Four parts add up to between 20 and 100 points. Example: wakeCount 2 gives 20, 28.1 %
        // deep gives 10, exactly 7 h 30 m gives 20 because above 7:30 is needed for 30, and 93.75
        // % gives 20, for 70 in total.
        if (wakeCount < 1) score += 30;
        else if (wakeCount < 3) score += 20;
        else if (wakeCount < 4) score += 10;
        else score += 5;

        //深睡占比
        if (shenSleepPer > 40) score += 20;
        else if (shenSleepPer > 30) score += 15;
        else if (shenSleepPer > 20) score += 10;
        else score += 5;

        //睡眠时间
        if (hours > 7 || (hours == 7 && minutes > 30)) score += 30;
        else if (hours > 6) score += 20;
        else if (hours > 5) score += 10;
        else score += 5;

        //睡眠占比
        if (sleepPer > 85) score += 20;
        else if (sleepPer > 75) score += 15;
        else if (sleepPer > 65) score += 10;
        else score += 5;

        // The nap search gets every record of the window, not only the kept night run.
        int[] napAndTotal = otherSleep(sleepStartTime, sleepEndTime, allSleepTime, allBeans);
        backBean.setSleepHours(hours);
        backBean.setSleepMinutes(minutes);
        //总睡眠时长及午睡时长
        backBean.setAllHours(napAndTotal[0]);
        backBean.setAllMinutes(napAndTotal[1]);
        backBean.setHours(napAndTotal[2]);
        backBean.setMinutes(napAndTotal[3]);
        // The start is zero when the run was rejected, while the end time may still hold a value.
        backBean.setStartTime(sleepStartTime);
        backBean.setEndTime(sleepEndTime);

        backBean.setHighTime(shenTime);
        backBean.setLowTime(qianTime);
        backBean.setYdTime(ydTime);
        backBean.setQxTime(qxTime);
        // Holds the kept night records, or is empty when the run was rejected.
        backBean.setHistoryDataBeanList(backAllBeans);
        backBean.setScore(score);
        return backBean;
    }

    /**
     * 返回小时
     *
     * @param epochTime 获取时间戳的时/24小时制
     */
    public static int getHourByEpochTime(long epochTime) {
        // Expects milliseconds and uses the device's default time zone; callers in this class
        // multiply second-based record times by 1000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochTime); // 毫秒为单位传入 时间戳
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 计算12点到14点之间开始的午睡时长 以及加上夜间睡眠后的总时长
     *
     * @param allSleepTime 夜间睡眠秒数
     * @param beans        历史数据
     * @return 总小时 总分钟 午睡小时 午睡分钟
     */
    private static int[] otherSleep(long startNum, long endNum, long allSleepTime,
                                    List<HistoryDataBean> beans) {
        // A nap starts at a record with level above 1 between 12:00 and 14:59. Records less than
        // 720 s (12 min) apart continue it. Once 1200 s (20 min) of nap is reached, the next wake
        // record fixes the result, and the flag then skips all remaining records. A longer gap, or
        // an earlier wake record, drops the attempt and restarts the search.
        boolean isStart = false;
        // Time in seconds of the newest record in the open nap attempt.
        long lastTime = 0;
        boolean napFound = false;
        long napStartTime = 0;
        long napEndTime = 0;
        for (HistoryDataBean allBean : beans) {
            int level = allBean.getSleepType();
            //无睡眠跳过
            if (level == 0 || napFound) continue;
            if (!isStart) {
                if (level > 1) {
                    int hour = getHourByEpochTime(allBean.getTime() * 1000L);
                    // Hours 12 to 14 inclusive, so a nap may start from 12:00 to 14:59.
                    if (12 <= hour && hour <= 14) {
                        lastTime = allBean.getTime();
                        napEndTime = allBean.getTime();
                        napFound = false;
                        isStart = true;
                        napStartTime = lastTime;
                    }
                }
            } else {
                // 60 * 12 is 720 s; a gap of that size or more ends the attempt.
                if (allBean.getTime() - lastTime < 60 * 12) {
                    lastTime = allBean.getTime();
                    if (level > 1) {
                        napEndTime = allBean.getTime();
                        continue;
                    }
                    // A wake record after at least 1200 s of nap confirms it; example: 13:00 to
                    // 13:25 is 1500 s and counts.
                    if (napEndTime - napStartTime >= 60 * 20) {
                        napFound = true;
                        continue;
                    }
                }
                // Reached by a long gap or an early wake record; the current record does not start
                // a new attempt.
                isStart = false;
                napStartTime = 0;
                napEndTime = 0;
            }
        }
        // An attempt still open when the list ends also counts. Example: 13:00 to 13:45 is 2700 s,
        // i.e. 0 hours 45 minutes.
        long napTime = napEndTime - napStartTime;
        int hours = (int) (napTime / 3600);
        int minutes = (int) (napTime % 3600 / 60);
        // Example: a 27000 s night plus a 2700 s nap is 29700 s, giving 8 hours and 15 minutes.
        int allHours = (int) ((napTime + allSleepTime) / 3600);
        int allMinutes = (int) (((napTime + allSleepTime) % 3600) / 60);
        // Order: total hours, total minutes, nap hours, nap minutes.
        int[] result = new int[4];
        result[0] = allHours;
        result[1] = allMinutes;
        result[2] = hours;
        result[3] = minutes;
        return result;
    }

}
