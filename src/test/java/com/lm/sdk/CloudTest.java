/*
 * Robolectric tests that run the SDK's token, sleep, blood-pressure, history-upload and
 * firmware-check calls against the server object in cloud, whose address is written into
 * Constant.BASE_URL. Every listener is a proxy made by rec that appends {method name, args...} to
 * calls. call and count search that list, and waitFor polls it while draining the main looper,
 * because results arrive asynchronously. Each test starts with a fresh server and an empty stored
 * token, and signIn gets a token and then clears calls.
 */
package com.lm.sdk;

import static com.lm.sdk.RingTestSupport.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.lm.sdk.inter.ICheckOtaVersion;
import com.lm.sdk.inter.ICreateToken;
import com.lm.sdk.inter.IHistoryListener;
import com.lm.sdk.inter.IResponseListener;
import com.lm.sdk.inter.IWebBloodPressureResult;
import com.lm.sdk.inter.IWebHistoryResult;
import com.lm.sdk.inter.IWebSleepResult;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.library.utils.PreferencesUtils;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.Sleep2thBean;
import com.lm.sdk.mode.SleepBean;
import com.lm.sdk.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.CloudStandIn;

/** The maker's cloud calls of LogicalApi and OtaApi against the cloud stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * The ring address put on every bean built here and passed to every upload and blood-pressure
     * call.
     */
    private static final String MAC = "D0:4A:00:00:00:01";
    /**
     * The message expected by every listener that is called while no token is stored.
     */
    private static final String NO_TOKEN = "token无效，请调用createToken接口获取";

    /**
     * Copy-on-write, so iteration by the test thread stays valid if a callback appends from
     * another thread at the same time.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private Application app;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LmAPI.init(app);
        cloud = new CloudStandIn().start();
        // This must follow start, so that every SDK request goes to this server's address.
        Constant.BASE_URL = cloud.baseUrl();
        // An empty token counts as none, so each test begins signed out.
        PreferencesUtils.putString(Constant.TOKEN, "");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void createTokenStoresTheTokenAndARefusedSignInReportsError() {
        // The empty second argument makes sign-in fail, and the failure must leave the stored
        // token empty.
        LogicalApi.createToken("key", "", rec(ICreateToken.class));
        assertTrue(waitFor(() -> call("error") != null));
        assertEquals("apiKey和username不能为空", call("error")[1]);
        assertEquals("", PreferencesUtils.getString(Constant.TOKEN));

        signIn();
        assertEquals(36, PreferencesUtils.getString(Constant.TOKEN).length());
    }

    @Test
    public void withoutATokenEachCallReportsItsErrorAndSendsNothing() throws Exception {
        LogicalApi.getSleepDataFromService("2024-05-02", rec(IWebSleepResult.class));
        LogicalApi.getSleepDataBatchFromService(Arrays.asList("2024-05-02"), rec(IWebSleepResult.class));
        LogicalApi.getBloodPressureWithWaveform(MAC, "green1:1;", rec(IWebBloodPressureResult.class));
        LogicalApi.updateHistoryDataToServer(MAC, Arrays.asList(bean(at("2024-05-02 01:00"), 2)),
                rec(IWebHistoryResult.class));
        // Five calls are made. The waits expect two serviceError and two error reports, each
        // carrying NO_TOKEN, and no version result.
        OtaApi.checkCurrentVersionNeedUpdate("7.1", activity(), rec(ICheckOtaVersion.class));
        assertTrue(waitFor(() -> count("serviceError") == 2));
        assertEquals(2, count("error"));
        for (Object[] c : calls) {
            assertEquals(NO_TOKEN, c[1]);
        }
        assertEquals(0, count("checkVersionResult"));
        // No request at all reaches the server while signed out.
        assertEquals(new ArrayList<>(), cloud.requests());

        // a token the server does not know: the server's refusal is the error
        PreferencesUtils.putString(Constant.TOKEN, "stale");
        calls.clear();
        LogicalApi.getSleepDataFromService("2024-05-02", rec(IWebSleepResult.class));
        assertTrue(waitFor(() -> call("error") != null));
        assertEquals("token无效", call("error")[1]);
    }

    @Test
    public void sleepAndBloodPressureAreWhatTheServerAnswered() throws Exception {
        signIn();
        // Times are in epoch seconds; day1 is the evening of 2024-05-01, before night1.
        long night1 = at("2024-05-01 23:00"), night2 = at("2024-05-02 01:00"), day1 = at("2024-05-01 18:00");
        // two uploads started together: each sends its own records
        LogicalApi.updateHistoryDataToServer(MAC, Arrays.asList(bean(night1, 2), bean(night2, 3)), rec(IWebHistoryResult.class));
        LogicalApi.updateHistoryDataToServer(MAC, Arrays.asList(bean(at("2024-05-02 10:00"), 0), bean(day1, 2)),
                rec(IWebHistoryResult.class));
        // Both uploads must finish before the server's list is checked. It holds all four times in
        // time order, not in the order they were sent.
        assertTrue(waitFor(() -> count("updateHistoryFinish") == 2));
        assertEquals(Arrays.asList(day1, night1, night2, at("2024-05-02 10:00")), cloud.historyTimes(MAC));

        LogicalApi.getSleepDataFromService("2024-05-02", rec(IWebSleepResult.class));
        assertTrue(waitFor(() -> call("sleepDataSuccess") != null));
        // Only the two night records are expected for 2024-05-02, and the night runs from night1
        // to night2, so neither the 10:00 record nor day1 is part of it.
        Sleep2thBean sleep = (Sleep2thBean) call("sleepDataSuccess")[1];
        assertEquals(2, sleep.getSleepDataBeanList().size());
        assertEquals(night1, sleep.getStartTime());
        assertEquals(night2, sleep.getEndTime());

        LogicalApi.getSleepDataBatchFromService(Arrays.asList("2024-05-02", "2024-05-01"), rec(IWebSleepResult.class));
        assertTrue(waitFor(() -> call("sleepDataBatchSuccess") != null));
        @SuppressWarnings("unchecked")
        List<SleepBean> days = (List<SleepBean>) call("sleepDataBatchSuccess")[1];
        assertEquals(2, days.size());
        assertEquals(2, days.get(0).getHistoryDataBeanList().size());
        assertEquals(day1, days.get(1).getStartTime());

        // Two samples separated by CRLF. The expected answer is the first line's values, 70 and
        // 120, passed as strings.
        LogicalApi.getBloodPressureWithWaveform(MAC, "green1:70;green2:120\r\ngreen1:80;green2:110\r\n",
                rec(IWebBloodPressureResult.class));
        assertTrue(waitFor(() -> call("bloodPressureResult") != null));
        assertArrayEquals(new Object[]{"bloodPressureResult", "70", "120"}, call("bloodPressureResult"));

        // An empty waveform produces a serviceError instead of a result.
        LogicalApi.getBloodPressureWithWaveform(MAC, "", rec(IWebBloodPressureResult.class));
        assertTrue(waitFor(() -> call("serviceError") != null));
        assertEquals("请保持静止重新测量", call("serviceError")[1]);
    }

    @Test
    public void historyReadIsUploadedAndAFailedUploadIsKeptAndSentNextTime() throws Exception {
        signIn();
        LmAPI.addWLSCmdListener(app, rec(IResponseListener.class));
        long t1 = at("2024-05-02 01:00"), t2 = at("2024-05-02 01:05"), t3 = at("2024-05-02 01:10");

        // With the server down, the read still reports success for the ring, but the upload fails
        // and both records go to the error store.
        cloud.stop();
        calls.clear();
        LmAPI.READ_HISTORY_UPDATE_TO_SERVER((byte) 0, 0, MAC, rec(IHistoryListener.class), rec(IWebHistoryResult.class));
        ring(record(2, 1, t1, 0, 60, 0, 2), record(2, 2, t2, 0, 60, 0, 2));
        assertTrue(waitFor(() -> call("serviceError") != null));
        assertNotNull(call("success"));
        assertEquals(2, DataApi.instance.queryHistoryErrorAllData().size());

        cloud.start();
        Constant.BASE_URL = cloud.baseUrl();
        calls.clear();
        // This upload also resends the two kept records, so the server ends with t1, t2 and t3 and
        // the error store is emptied.
        LmAPI.READ_HISTORY_UPDATE_TO_SERVER((byte) 0, 0, MAC, rec(IHistoryListener.class),
                rec(IWebHistoryResult.class));
        ring(record(1, 1, t3, 0, 60, 0, 2));
        assertTrue(waitFor(() -> call("updateHistoryFinish") != null));
        assertEquals(Arrays.asList(t1, t2, t3), cloud.historyTimes(MAC));
        assertEquals(0, DataApi.instance.queryHistoryErrorAllData().size());

        // 101 records in two batches, the first refused: only its 100 records are kept
        List<HistoryDataBean> beans = new ArrayList<>();
        for (int i = 1; i <= 101; i++) beans.add(bean(t3 + 60 * i, 2));
        // Refuses the upload that holds this time, the first of the 101. Its batch of 100 fails,
        // while the batch holding the last record succeeds.
        cloud.refuseHistory(t3 + 60);
        calls.clear();
        LogicalApi.updateHistoryDataToServer(MAC, beans, rec(IWebHistoryResult.class));
        // One batch fails and one finishes, so both reports must arrive before the store is
        // counted.
        assertTrue(waitFor(() -> call("serviceError") != null && call("updateHistoryFinish") != null));
        assertEquals(100, DataApi.instance.queryHistoryErrorAllData().size());
    }

    @Test
    public void checkCurrentVersionNeedUpdateReportsWhetherTheServerHasAnUpdate() throws Exception {
        signIn();
        Activity activity = activity();
        byte[] firmware = {7, 2, 0, 1};
        // Offers version 7.2 with four firmware bytes under this file name.
        cloud.setFirmware("7.2", "ring-7.2.bin", firmware);
        OtaApi.checkCurrentVersionNeedUpdate("7.1", activity, rec(ICheckOtaVersion.class));
        assertTrue(waitFor(() -> call("checkVersionResult") != null));
        assertEquals(true, call("checkVersionResult")[1]);
        // An update is reported for 7.1, and by the time the result arrives the firmware file is
        // already at the getSDPath location.
        assertArrayEquals(firmware, Files.readAllBytes(Paths.get(FileUtil.getSDPath(activity, "ring-7.2.bin"))));

        calls.clear();
        OtaApi.checkCurrentVersionNeedUpdate("7.2", activity, rec(ICheckOtaVersion.class));
        assertTrue(waitFor(() -> call("checkVersionResult") != null));
        assertEquals(false, call("checkVersionResult")[1]);

        // the firmware cannot be downloaded, then the server cannot be reached: no update
        cloud.setFirmware("7.3", "ring-7.3.bin", null);
        OtaApi.checkCurrentVersionNeedUpdate("7.2", activity, rec(ICheckOtaVersion.class));
        assertTrue(waitFor(() -> count("checkVersionResult") == 2));
        cloud.stop();
        OtaApi.checkCurrentVersionNeedUpdate("7.2", activity, rec(ICheckOtaVersion.class));
        assertTrue(waitFor(() -> count("checkVersionResult") == 3));
        // Indexes 1 and 2 are the failed-download and unreachable-server answers; index 0 is the
        // 7.2 check made after the last clear.
        assertEquals(false, calls.get(1)[1]);
        assertEquals(false, calls.get(2)[1]);
    }

    @Test
    public void sleepOfEightHoursScoresFullAndAShortMiddaySleepIsNoNap() throws Exception {
        // No server is used here: records are inserted straight into the local store before
        // calculateSleep.
        List<HistoryDataBean> beans = new ArrayList<>();
        // 97 deep records 300 s apart run from 22:00 to 06:00, 96 × 300 s = 8 hours, so the
        // expected night is 8 h 0 min with a score of 100.
        for (int i = 0; i <= 96; i++) beans.add(bean(at("2024-05-01 22:00") + 300 * i, 3));
        beans.add(bean(at("2024-05-02 06:05"), 1));
        // Four light records from 12:00 to 12:15, closed by a wake at 12:20, must not count as a
        // nap: the expected nap is 0 h 0 min.
        for (int i = 0; i < 4; i++) beans.add(bean(at("2024-05-02 12:00") + 300 * i, 2));
        beans.add(bean(at("2024-05-02 12:20"), 1));
        DataApi.instance.insertBatch(beans);
        SleepBean sleep = LogicalApi.calculateSleep("2024-05-02", MAC, 1);
        // the score has no getter; it is seen as the bean is serialized
        assertArrayEquals(new int[]{8, 0, 0, 0, 100}, new int[]{sleep.getSleepHours(), sleep.getSleepMinutes(),
                sleep.getHours(), sleep.getMinutes(), new Gson().toJsonTree(sleep).getAsJsonObject().get("score").getAsInt()});
    }

    private void signIn() {
        LogicalApi.createToken("key", "user", rec(ICreateToken.class));
        // Clearing here means call and count see only the test's own steps.
        assertTrue(waitFor(() -> call("getTokenSuccess") != null));
        calls.clear();
    }

    private static Activity activity() {
        // setup drives the activity to its resumed state, so it can serve as the Activity that the
        // version check takes.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ring's replies, as the BLE layer hands them on. */
    private static void ring(byte[]... frames) {
        for (byte[] f : frames) {
            // One broadcast per frame, in argument order.
            LmAPI.sendBroadcast(new Intent("com.nokelock.y.ble_data").putExtra("com.nokelock.y.ble_data_byte", f));
        }
    }

    private static HistoryDataBean bean(long time, int sleepType) {
        // Only the MAC, the time in seconds and the sleep type are set; other fields keep their
        // defaults.
        HistoryDataBean b = new HistoryDataBean();
        b.setMac(MAC);
        b.setTime(time);
        b.setSleepType(sleepType);
        return b;
    }

    /** Epoch seconds of a local time. */
    private static long at(String time) throws Exception {
        // Parsed in the JVM's default time zone and divided by 1000, so beans and frames hold
        // seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
    }

    /** A listener that records each call as {name, args...}. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // equals, hashCode and toString also reach the handler. They are answered directly, by
            // identity, 0 and the interface name, and are not recorded.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            }
            // a is null for methods without arguments, which gives an entry holding only the name.
            Object[] c = new Object[(a == null ? 0 : a.length) + 1];
            c[0] = m.getName();
            if (a != null) System.arraycopy(a, 0, c, 1, a.length);
            calls.add(c);
            return null;
        });
    }

    private Object[] call(String name) {
        for (Object[] c : calls) {
            // Returns the earliest matching entry, so a later call with the same name is seen only
            // after calls.clear.
            if (c[0].equals(name)) return c;
        }
        return null;
    }

    private int count(String name) {
        int n = 0;
        for (Object[] c : calls) {
            if (c[0].equals(name)) n++;
        }
        return n;
    }

    private static boolean waitFor(BooleanSupplier done) {
        // Ten-second limit. Each round runs the tasks posted to the main looper, which Robolectric
        // otherwise holds, so callbacks posted there can fire, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more so that a result arriving at the deadline still counts; false makes
        // the caller's assertTrue fail.
        return done.getAsBoolean();
    }
}
