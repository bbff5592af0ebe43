package com.lm.sdk;

import com.lm.sdk.lmApiInter.*;
import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HolidayResult;
import com.lm.sdk.mode.SystemControlLiteBean;
import com.lm.sdk.utils.BLEUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every LmAPILite command sent to the ring stand-in over the link, and its reply frame turned into its Lite
 * listener's call; history records stored locally. One recording listener stands for every Lite listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LmApiLiteTest extends RingTestSupport {
    /**
     * Every cast of L below is to one of the twenty-three interfaces passed here.
     */
    static final Object L = recorder(
            IResponseListenerLite.class, ISyncTimeListenerLite.class, IBatteryListenerLite.class, IVersionListenerLite.class,
            IStepListenerLite.class, ISystemControlListenerLite.class, IBreathLightListenerLite.class, IHeartListenerLite.class,
            IBloodOxygenListenerLite.class, ITempListenerLite.class, IRealTimePPGBpListenerLite.class,
            IBloodPressureListenerLite.class, IBloodPressureAPPListenerLite.class, IBloodPressureTestListenerLite.class,
            IHistoryListenerLite.class, IHIDListenerLite.class, IAudioListenerLite.class, IECGListenerLite.class,
            ISportListenerLite.class, IAlarmClockListenerLite.class, IRateTestListenerLite.class,
            IBindConnectRefreshListenerLite.class, IOneTestListenerLite.class);

    /** A reply frame of `len` bytes starting with cmd, sub, then `head` at index 4. */
    static byte[] f(int len, int cmd, int sub, byte[] head) {
        // The array starts zero-filled, so bytes past head stay 0; a head longer than len - 4
        // makes arraycopy throw IndexOutOfBoundsException.
        byte[] r = new byte[len];
        // Byte 0 stays 0, and byte 1 takes the shared counter seq, post-incremented and cast to
        // byte, so it wraps to negative values after 127.
        r[1] = (byte) seq++;
        r[2] = (byte) cmd;
        r[3] = (byte) sub;
        System.arraycopy(head, 0, r, 4, head.length);
        return r;
    }

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        LmAPILite.init(app);
        // Registration comes before connectRing, so a frame arriving as the link comes up already
        // has a receiver.
        LmAPILite.addWLSCmdListener(app, (IResponseListenerLite) L);
        connectRing();
    }

    @After
    public void disconnect() {
        // The listener is set through a static call, so it is cleared before the next test
        // registers its own.
        LmAPILite.clearWLSCmdListener();
        BLEUtils.disconnectBLE(app);
    }

    @Test
    public void timeBatteryVersionStepsAndSystemControl() {
        byte[] t = send(() -> LmAPILite.SYNC_TIME((ISyncTimeListenerLite) L));
        // Bytes 2–3 are 10 00, and bytes 4–11 read as little-endian milliseconds must be within 5
        // s of now.
        assertEquals("1000", hex(t).substring(4, 8));
        assertTrue(Math.abs(ByteBuffer.wrap(t, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getLong() - System.currentTimeMillis()) < 5000);
        rx(f(0x10, 0x00), "syncTime(true,0)");
        // The eight bytes 00 7C 29 1F 94 01 00 00 read little-endian give 1735689600000 ms; the
        // trailing 8 is not part of that value.
        ex(() -> LmAPILite.READ_TIME((ISyncTimeListenerLite) L), "10", f(0x10, 0x01, 0x00, 0x7C, 0x29, 0x1F, 0x94, 0x01, 0, 0, 8),
                "syncTime(false,1735689600000)");
        ex(() -> LmAPILite.GET_BATTERY(0, (IBatteryListenerLite) L), "1200", f(0x12, 0x00, 55), "battery(0,55)");
        // GET_BATTERY(1) sends 12 01, but the 12 02 reply is reported through battery_push with
        // sub 2.
        ex(() -> LmAPILite.GET_BATTERY(1, (IBatteryListenerLite) L), "1201", f(0x12, 0x02, 56), "battery_push(2,56)");
        byte[] v = Arrays.copyOf("1.2.3".getBytes(StandardCharsets.UTF_8), 10);
        // A 14-byte frame holds the 10 padded version bytes; sub 00 fills the first versionResult
        // field and sub 01 the second, and the text keeps its zero padding.
        ex(() -> LmAPILite.GET_VERSION(false, (IVersionListenerLite) L), "11", f(14, 0x11, 0x00, v), "versionResult(" + new String(v) + ",)");
        rx(f(14, 0x11, 0x01, v), "versionResult(," + new String(v) + ")");
        ex(() -> LmAPILite.STEP_COUNTING((IStepListenerLite) L), "35", f(0x35, 0x00, 0xE8, 0x03), "stepCount(1000)");
        ex(() -> LmAPILite.CLEAR_COUNTING((IStepListenerLite) L), "3501", f(0x35, 0x01), "clearStepCount()");

        ISystemControlListenerLite s = (ISystemControlListenerLite) L;
        // 60 goes out as four little-endian bytes, 3C000000, and the reply's 3C 00 00 00 reads
        // back as 60.
        ex(() -> LmAPILite.SET_COLLECTION(60, s), "37003C000000", f(0x37, 0x00, 1), "setCollection(true)");
        ex(() -> LmAPILite.GET_COLLECTION(s), "3701", f(0x37, 0x01, 0x3C, 0, 0, 0), "getCollection(60)");
        byte[] sn = "SN0123456789ABC".getBytes(StandardCharsets.UTF_8);
        ex(() -> LmAPILite.GET_SERIAL(s), "3708", f(19, 0x37, 0x08, sn), "getSerialNum(" + hex(sn) + ")");
        ex(() -> LmAPILite.SET_SERIAL(sn, s), "3709" + hex(sn), f(0x37, 0x09, 1), "setSerialNum(true)");
        // The name's length, 05, precedes its bytes.
        ex(() -> LmAPILite.Set_BlueTooth_Name("Ring2", s), "370305" + hex("Ring2".getBytes()), f(0x37, 0x03, 1), "setBlueToolName(true)");
        ex(() -> LmAPILite.Get_BlueTooth_Name(s), "3704", f(0x37, 0x04, 5, 'R', 'i', 'n', 'g', '2'), "readBlueToolName(5,Ring2)");
        ex(() -> LmAPILite.RESET(s), "3702", f(0x37, 0x02), "reset()");
        ex(() -> LmAPILite.BREATH_LIGHT((byte) 3, (IBreathLightListenerLite) L), "910003", f(0x91, 0x00, 3), "breathLight(3)");
        ex(LmAPILite::TURN_DFU, "01", null, null);
        // The 10 in SET_MOTOR(2, 10) appears as 00 00 00 0A, most significant byte first.
        ex(() -> LmAPILite.SET_MOTOR(2, 10), "8303020000000A", null, null);
    }

    @Test
    public void heartBloodOxygenTemperatureAndRealTimeBp() {
        IHeartListenerLite h = (IHeartListenerLite) L;
        // 30 is sent as 1E; the reply's 3 is followed by 72, 40 and 16, then 2C 01 gives 300.
        ex(() -> LmAPILite.GET_HEART_ROTA(1, 30, h), "31001E19010101", f(0x31, 0x00, 3, 72, 40, 16, 0x2C, 1), "resultData(72,40,16,300)");
        rx(f(0x31, 0x01, 1, 1, 1, 0, 0, 0, 2, 0, 3, 0, 4, 0), "waveformData(1,1,green:1234\r\n)");
        // The 50 is logged both as rriData's first field and as progress(50), and 20 03 gives 800.
        rx(f(0x31, 0x02, 50, 1, 0x20, 0x03), "rriData(50,1,800\r\n)");
        assertTrue(log.contains("progress(50)"));
        // Status 2 under sub 00 is reported with a fixed message text.
        rx(f(0x31, 0x00, 2), "error(2,充电不允许采集)");
        ex(() -> LmAPILite.STOP_HEART(h), "31", f(0x31, 0x04), "stopHeart()");

        IBloodOxygenListenerLite q = (IBloodOxygenListenerLite) L;
        // A 32 FF progress reply of 100 also logs success().
        ex(() -> LmAPILite.GET_HEART_Q2((byte) 1, q), "3200", f(0x32, 0xFF, 100), "progress(100)");
        assertTrue(log.contains("success()"));
        ex(() -> LmAPILite.GET_HEART_Q2_WITH_TIME((byte) 1, (byte) 30, q), "32001E190101", f(0x32, 0x00, 3, 98, 72, 0x2C, 1),
                "resultData(98,72,300)");
        rx(f(0x32, 0x01, 1, 1, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 4, 0, 5, 0), "waveformData(1,1,red:12345\r\n)");
        ex(() -> LmAPILite.STOP_Q2(q), "3206", f(0x32, 0x06), "stopQ2()");

        ITempListenerLite t = (ITempListenerLite) L;
        // Status 0 is reported as testing and status 1 as a result: 60 0E gives 3680 and 6E 0E
        // gives 3694.
        ex(() -> LmAPILite.READ_TEMP(t), "34", f(0x34, 0x00, 0x00, 0x60, 0x0E), "testing(3680)");
        rx(f(0x34, 0x00, 0x01, 0x6E, 0x0E), "resultData(3694)");
        // The precise read has an extra 0 before its value, 72 0E, which gives 3698.
        ex(() -> LmAPILite.READ_TEMP_PRECISE(t), "34", f(0x34, 0x00, 0x01, 0, 0x72, 0x0E), "resultData(3698)");
        rx(f(0x34, 0x00, 0x03), "error(3)");

        IRealTimePPGBpListenerLite r = (IRealTimePPGBpListenerLite) L;
        ex(() -> LmAPILite.GET_REAL_TIME_BP(0, 1, 1, r), "3A001E0101", f(0x3A, 0xFF, 40), "progress(40)");
        rx(f(0x3A, 0x01, 1), "bpResult(1)");
        // After a 0 and a count of 2, two four-byte little-endian values (100, 200) are logged,
        // each followed by CRLF.
        rx(f(0x3A, 0x02, 0, 2, 100, 0, 0, 0, 200, 0, 0, 0), "resultData(100\r\n200\r\n)");
        ex(() -> LmAPILite.STOP_REAL_TIME_BP(r), "3A", f(0x3A, 0x03), "stopRealTimeBP()");
    }

    @Test
    public void bloodPressureWaveAndMotionCalibration() {
        // The 24 wave bytes fill a 30-byte frame from index 4; the cuff push logs its two fields
        // joined by ";", and GET_BPwaveData joins them with a space.
        byte[] wave = {1, 1, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0, 5, 0, 6, 0, 7, 0};
        IBloodPressureListenerLite m = (IBloodPressureListenerLite) L;
        ex(() -> LmAPILite.GET_BLOOD_PRESSURE_M((byte) 30, (byte) 10, (byte) 20, (byte) 60, (byte) 1, (byte) 1, m),
                "3B001E640A14320101", f(0x3B, 0xFF, 2), "progress(2)");
        rx(f(0x3B, 0x01, 2), "error(2,充电不允许采集)");
        // The head puts 3, 1, 0, 2C 01 at bytes 4–8, so green1_B reads 300, as in the LmAPI frame.
        rx(f(117, 0x3B, 0x01, new byte[]{3, 1, 0, 0x2C, 1}), "bpResultData(");
        assertEquals(300, ((com.lm.sdk.mode.GreenAndIrBean) args.get("bpResultData")[0]).getGreen1_B());
        rx(f(30, 0x3B, 0x02, wave), "waveformData(1,1,green1:1;green2:234567\r\n)");
        ex(() -> LmAPILite.STOP_BLOOD_PRESSURE_M(m), "3B", f(0x3B, 0x03), "stopBloodPressure()");

        IBloodPressureAPPListenerLite a = (IBloodPressureAPPListenerLite) L;
        ex(() -> LmAPILite.BLOOD_PRESSURE_APP((byte) 30, (byte) 1, (byte) 1, a), "3E001E0101", f(0x3E, 0x00, 3, 120, 80, 70),
                "resultData(120,80,70)");
        rx(f(0x3E, 0x01, 1, 1, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 4, 0, 5, 0), "waveformData(1,1,red:12345\r\n)");
        ex(LmAPILite::STOP_BLOOD_PRESSURE_APP, "3E", f(0x3E, 0x06), "stop()");

        IBloodPressureTestListenerLite b = (IBloodPressureTestListenerLite) L;
        // 30, 10, 20 and 5 appear as 1E 64 0A 14 05, with a 64 byte that none of the arguments
        // supplies.
        ex(() -> LmAPILite.GET_BPwaveData(30, 10, 20, 5, b), "F2291E640A1405", f(30, 0xF2, 0x29, wave),
                "BPwaveformData(1,1,green1:1 green2:234567\r\n)");
        ex(() -> LmAPILite.MOTION_CALIBRATION((byte) 1, b), "F21D01", f(0xF2, 0x1D, 1), "motionCalibration(1)");
    }

    /** The one-key test's error code is the two bytes after the subcommand, with no BP test listener set. */
    @Test
    public void oneKeyTestErrorCode() throws ReflectiveOperationException {
        // setAccessible lets the test write the field whatever its access, and set(null, null) is
        // a static write that clears it.
        java.lang.reflect.Field bpTest = LmAPILite.class.getDeclaredField("iBloodPressureTestListenerLite");
        bpTest.setAccessible(true);
        bpTest.set(null, null);
        // The error code bytes 34 12 read little-endian give 0x1234 = 4660.
        ex(() -> LmAPILite.ONE_KEY_TEST((IOneTestListenerLite) L), "F2", f(0xF2, 0x18, 0x34, 0x12), "oneTestErrorCode(4660)");
    }

    @Test
    public void historyIsStoredLocally() {
        IHistoryListenerLite h = (IHistoryListenerLite) L;
        // t is ten minutes ago in seconds; READ_HISTORY sends the low four bytes of t
        // little-endian after 3600.
        long t = System.currentTimeMillis() / 1000 - 600;
        ex(() -> LmAPILite.READ_HISTORY(0, t, h), "3600" + hex(Arrays.copyOf(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(t).array(), 4)), null, null);
        // The first record (total 2, index 1, hr 70) goes out without an expectation.
        ring.send(record(t, 2, 1, 70, 97)); // the day's first batch holds both records
        // Record 2 of 2, dated t - 300, completes the batch: progress logs 100.0 as its first
        // argument and the last bean as its second.
        rx(record(t - 300, 2, 2, 60, 99), "success(");
        HistoryDataBean b = (HistoryDataBean) args.get("progress")[1];
        // The RR bytes [32, 3] are 20 03, that is 800 little-endian.
        assertEquals("100.0 2 2 " + BLEUtils.mac + " 60 99 1200 3650 2 [32, 3]", args.get("progress")[0] + " " + b.getTotalNumber() + " "
                + b.getIndexNumber() + " " + b.getMac() + " " + b.getHeartRate() + " " + b.getBloodOxygen() + " " + b.getStepCount()
                + " " + b.getTemperature() + " " + b.getSleepType() + " " + Arrays.toString(b.getRrBytes()));
        LmAPILite.READ_HISTORY_AUTO(h);
        // After READ_HISTORY_AUTO, a batch of one record at t + 300 also ends in success.
        rx(record(t + 300, 1, 1, 85, 95), "success(");
        // The window runs from t - 1 to t + 301 seconds in milliseconds, which takes in the
        // records at t and t + 300 but not the one at t - 300, hence two beans with hr 70 and 85.
        List<HistoryDataBean> stored = DataApi.instance.queryHistoryData((t - 1) * 1000, (t + 301) * 1000, BLEUtils.mac);
        assertEquals(2, stored.size());
        assertEquals("70 85", stored.get(0).getHeartRate() + " " + stored.get(1).getHeartRate());
        // The day summary still reflects the t - 300 record: low heart rate 60 and high oxygen 99
        // come from it.
        DayLastBean d = DataApi.instance.getDaoSession().getDayLastBeanDao().queryBuilder().list().get(0);
        assertEquals(BLEUtils.mac + " 60 85 95 99", d.getMac() + " " + d.getLowHeartRate() + " " + d.getHighHeartRate() + " "
                + d.getLowBloodOxygen() + " " + d.getHighBloodOxygen());

        // READ_HISTORY(1, 0) sends 3601 and four zero bytes; a 36 00 reply with zero counts logs
        // success() with no arguments.
        ex(() -> LmAPILite.READ_HISTORY(1, 0, h), "360100000000", f(0x36, 0x00, 0, 0, 0, 0), "success()");
        rx(f(0x36, 0xFF, 5), "error(5)");
        ex(() -> LmAPILite.CLEAN_HISTORY(h), "3603", f(0x36, 0x03), "clearHistory()");
    }

    /** A history record frame: total, index, time (s), steps 1200, hr, spo2, temperature 3650, sleep type 2, one RR of 800. */
    static byte[] record(long time, int total, int index, int hr, int spo2) {
        // The fields are little-endian in order: 4-byte total, index and time, 2-byte steps, hr,
        // spo2, fixed 40 and 20, 2-byte temperature, fixed 3, sleep type, fixed 1 and 0, then the
        // 2-byte RR; (int) time keeps only the low 32 bits, matching what READ_HISTORY sends.
        ByteBuffer b = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{0, (byte) seq++, 0x36, 0x00}).putInt(total).putInt(index).putInt((int) time).putShort((short) 1200);
        b.put((byte) hr).put((byte) spo2).put((byte) 40).put((byte) 20).putShort((short) 3650).put((byte) 3).put((byte) 2);
        return b.put((byte) 1).put((byte) 0).put((byte) 1).putShort((short) 800).array();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hidAudioEcgSportAlarmsAndRateTests() {
        IHIDListenerLite h = (IHIDListenerLite) L;
        // The layout matches LmAPI's SET_HID: 85 01, 01 02, a 00 byte, then Build.MODEL as 20
        // bytes.
        byte[] hid = send(() -> LmAPILite.SET_HID(1, 2, app, h));
        assertEquals("8501010200" + hex(Arrays.copyOf(android.os.Build.MODEL.getBytes(), 20)), hex(hid).substring(4, 54));
        rx(f(0x85, 0x01, 1), "setHIDResut(true)");
        ex(() -> LmAPILite.GET_HID(h), "8502", f(0x85, 0x02, 1, 2, 0), "getHIDInfo(1,2,0)");
        // The 21-byte frame carries 1, 7 at index 4; only the "getHidCode(true," prefix is
        // expected.
        ex(() -> LmAPILite.GET_HID_CODE(2, h), "850302", f(21, 0x85, 0x03, new byte[]{1, 7}), "getHidCode(true,");

        IAudioListenerLite a = (IAudioListenerLite) L;
        // Both audio push commands are checked only on the 71 command byte.
        ex(() -> LmAPILite.CONTROL_ADPCM_TRANSFER(true, a), "71", null, null);
        ex(() -> LmAPILite.PUSH_AUDIO_INFORMATION(false, a), "71", f(0x71, 0x02, 0), "pushAudioInformationResult(false)");
        ex(() -> LmAPILite.CONTROL_AUDIO_ADPCM(1, a), "710101", f(0x71, 0x01, 1, 0, 0, 0, 0, 0, 0x11), "controlAudioResult(01000200)");
        ex(() -> LmAPILite.GET_CONTROL_AUDIO_ADPCM(a), "71", f(0x71, 0x03, 1), "getControlAudioAdpcmResult(true)");
        rx(f(0x71, 0x04), "TOUCH_AUDIO_FINISH_XUN_FEI()");

        // The 23-byte ECG frame has 00 00 00 02 at index 4, and two samples at bytes 17–20: E8 03
        // gives 1000 and D0 07 gives 2000.
        byte[] ecg = f(23, 0x04, 0, new byte[]{0, 0, 0, 2});
        System.arraycopy(new byte[]{(byte) 0xE8, 3, (byte) 0xD0, 7}, 0, ecg, 17, 4);
        ex(() -> LmAPILite.STAR_ELEC((IECGListenerLite) L), "C200", ecg, "result(4,[1000, 2000])");
        ex(LmAPILite::STOP_ELECTROCARDIOGRAM, "C300", null, null);

        ISportListenerLite s = (ISportListenerLite) L;
        // 10 27 00 00 read little-endian gives 10000, logged last; 5 0 gives 5, then 1 and 50.
        ex(() -> LmAPILite.START_SPORT(s), "38", f(0x38, 0x01, 0x10, 0x27, 0, 0, 5, 0, 1, 50), "onSport(1,5,1,50,10000)");
        ex(() -> LmAPILite.HIS_SPORT(s), "38", null, null);
        // A 38 04 frame with no data gives zeros in every field.
        ex(() -> LmAPILite.STOP_SPORT(s), "38", f(0x38, 0x04), "onSport(4,0,0,0,0)");

        IAlarmClockListenerLite c = (IAlarmClockListenerLite) L;
        // A 44-byte frame is 4 header bytes plus 40 alarm bytes, and the head fills only the first
        // of its five 8-byte slots.
        ex(() -> LmAPILite.GET_ALARM_CLOCK(c), "87", f(44, 0x87, 0x01, new byte[]{(byte) 0x80, 0x70, 0, 0, 1, 2, 1, 0x05}), "result(");
        List<AlarmClockBean> list = (List<AlarmClockBean>) args.get("result")[0];
        AlarmClockBean al = list.get(0);
        assertEquals("5 28800 1 2 1 [1, 0, 1, 0, 0, 0, 0, 0]", list.size() + " " + al.getTime() + " " + al.getRepetitiveType() + " "
                + al.getVibrationEffect() + " " + al.getOnOrOff() + " " + Arrays.toString(al.getWeekday()));
        ex(() -> LmAPILite.ALARM_CLOCK_SETTING(Collections.singletonList(al)), "878070000001020105", f(0x87, 0x03, 1), "setAlarmResult(true)");
        HolidayResult hr = new HolidayResult();
        hr.setYear("2025");
        hr.setNonWeekendHolidayCount(1);
        hr.setNonWeekendHolidayIndexList(Collections.singletonList(10));
        hr.setWorkingDaysOnWeekends(0);
        // With one holiday and no working weekend days, the frame ends after the 00 count: E907 01
        // 0A00 00.
        ex(() -> LmAPILite.HOLIDAY_SETTING(hr, c), "8704E907010A0000", f(0x87, 0x04, 1), "setHolidayResult(true)");
        ex(() -> LmAPILite.GET_HOLIDAY_SETTING(2025, c), "8705E907", f(0x87, 0x05, 0xE9, 0x07, 1, 10, 0, 1, 0x2C, 1), "holidayResult(");
        HolidayResult g = (HolidayResult) args.get("holidayResult")[0];
        assertEquals("2025[10][300]", g.getYear() + g.getNonWeekendHolidayIndexList() + g.getWorkingDaysOnWeekendsList());

        IRateTestListenerLite r = (IRateTestListenerLite) L;
        send(() -> LmAPILite.MOTION_CALIBRATION((byte) 0, (IBloodPressureTestListenerLite) L)); // its reply is no BP waveform while that listener is set
        // The reply's 3 is echoed, and F4 01 gives 500.
        ex(() -> LmAPILite.COMMUNICATION_LOOPBACK_RATE(3, 500, r), "F23A03F4010000", f(0xF2, 0x3A, 3, 0xF4, 0x01, 0, 0), "result(3,500)");
        // 20 01 read little-endian gives 288, and the trailing zeros give 0.
        ex(() -> LmAPILite.COMMUNICATION_UPLOAD_SPEED(1, 20, r), "F23B0114", f(0xF2, 0x3B, 0x20, 1, 0, 0), "result(288,0)");
    }

    @Test
    public void bindConnectRefreshAndSystemControl() {
        IBindConnectRefreshListenerLite l = (IBindConnectRefreshListenerLite) L;
        // Twenty characters of firmware and hardware text, then battery 90 at index 20; the bytes
        // sit at index 4 of a 67-byte reply.
        byte[] info = new byte[21];
        System.arraycopy("FW1.0.0000HW2.0.0000".getBytes(), 0, info, 0, 20);
        info[20] = 90;
        String[] names = {"appBind", "appConnect", "appRefresh"};
        // The three app commands use command A0 with subs 0, 1 and 2, while SYSTEM_CONTROL uses
        // command 37 with sub A0.
        Runnable[] cmds = {() -> LmAPILite.APP_BIND(l), () -> LmAPILite.APP_CONNECT(l), () -> LmAPILite.APP_REFRESH(l),
                () -> LmAPILite.SYSTEM_CONTROL((ISystemControlListenerLite) L)};
        for (int i = 0; i < 4; i++) {
            int sub = i < 3 ? i : 0xA0;
            byte[] fr = send(cmds[i]);
            // Hex characters 4–8 are bytes 2–3, the command and sub.
            assertEquals(hex(new byte[]{(byte) (i < 3 ? 0xA0 : 0x37), (byte) sub}), hex(fr).substring(4, 8));
            // All four frames end in the bytes 08 00.
            assertEquals("0800", hex(fr).substring(hex(fr).length() - 4));
            // SYSTEM_CONTROL's reply is logged and read under appRefresh, so names has three
            // entries and Math.min(i, 2) reuses the last.
            rx(f(67, i < 3 ? 0xA0 : 0x37, sub, info), names[Math.min(i, 2)] + "(");
            SystemControlLiteBean b = (SystemControlLiteBean) args.get(names[Math.min(i, 2)])[0];
            // The 20 characters split into two 10-character fields, FW1.0.0000 and HW2.0.0000.
            assertEquals("FW1.0.0000 HW2.0.0000 90", b.getFirmwareVersion() + " " + b.getHardwareVersion() + " " + b.getBattery());
        }
    }
}
