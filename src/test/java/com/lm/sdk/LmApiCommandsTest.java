package com.lm.sdk;

import com.lm.sdk.inter.*;
import com.lm.sdk.lmApiInter.IAlarmClockListenerLite;
import com.lm.sdk.lmApiInter.IRateTestListenerLite;
import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.GreenAndIrBean;
import com.lm.sdk.mode.HolidayResult;
import com.lm.sdk.utils.BLEUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import uts.sdk.modules.ssChipletRing.IndexKt;
import uts.sdk.modules.ssChipletRing.RingQ2Listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * LmAPI commands that the plug-in does not use, each sent to the ring stand-in over the link and its reply
 * frame turned into the listener call. One recording listener stands for every listener interface.
 */
@RunWith(RobolectricTestRunner.class)
public class LmApiCommandsTest extends RingTestSupport {
    /**
     * Every cast of L in the tests below is to one of the thirteen interfaces passed here.
     */
    static final Object L = recorder(
            IResponseListener.class, IECGListener.class, IHIDListener.class, IAlarmClockListenerLite.class,
            IFileListListener.class, IRateTestListenerLite.class, IAgingModelListener.class, IShiMiListener.class,
            I6axisListener.class, IPWTTListener.class, IHeartListener.class, IBloodPressureListener.class, IBloodPressureAPPListener.class);

    @Before
    public void connect() {
        // The Robolectric application is the context passed to init, to listener registration, to
        // SET_HID and to disconnectBLE.
        app = RuntimeEnvironment.getApplication();
        LmAPI.init(app);
        // Registration comes before connectRing, so a frame arriving as the link comes up already
        // has a receiver.
        LmAPI.addWLSCmdListener(app, (IResponseListener) L);
        connectRing();
    }

    @After
    public void disconnect() {
        // The listener is registered through a static call, so it is cleared before the next test
        // registers again.
        LmAPI.clearWLSCmdListener();
        BLEUtils.disconnectBLE(app);
    }

    @Test
    public void ecgHidAndAudio() {
        // The ECG reply is passed on whole: both resultData and the GET_ECG entry found in the log
        // carry the same bytes as hex.
        byte[] ecg = f(0x04, 0x01, 0x10, 0x20);
        ex(() -> LmAPI.STAR_ELEC((IECGListener) L), "C200", ecg, "resultData(" + hex(ecg) + ")");
        assertEquals("GET_ECG(" + hex(ecg) + ")", find("GET_ECG"));
        // A null reply and expectation means only the outgoing C300 frame is checked.
        ex(LmAPI::STOP_ELECTROCARDIOGRAM, "C300", null, null);
        ex(() -> LmAPI.SET_HID_FENDA((IHIDListener) L), "8505", f(0x85, 0x05, 1, 2, 3, 4), "getHIDSetting(1,2,3,4)");
        // The four byte arguments follow 85 04 in order, giving 850401020300, and reply status 01
        // becomes setHIDSetting(true).
        ex(() -> LmAPI.SET_HID_FENDA((byte) 1, (byte) 2, (byte) 3, (byte) 0, (IHIDListener) L), "850401020300",
                f(0x85, 0x04, 0x01), "setHIDSetting(true)");
        ex(LmAPI::GET_HID, "8502", f(0x85, 0x02, 1, 2, 0), "GET_HID(1,2,0)");
        // The seventeen bytes after 85 03 (1 to 17) reach GET_HID_CODE as one hex string.
        ex(() -> LmAPI.GET_HID_CODE((byte) 1), "850301", f(0x85, 0x03, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17),
                "GET_HID_CODE(0102030405060708090A0B0C0D0E0F1011)");
        // substring(4, 54) skips the first two bytes and covers 25 bytes: 85 01, the given 01 02
        // 00, then Build.MODEL cut or zero-padded to 20 bytes by Arrays.copyOf.
        byte[] hid = send(() -> LmAPI.SET_HID(new byte[]{1, 2, 0}, app));
        assertEquals("85010102" + "00" + hex(Arrays.copyOf(android.os.Build.MODEL.getBytes(), 20)), hex(hid).substring(4, 54));
        rx(f(0x85, 0x01, 0x01), "SET_HID(1)");
        // Of the reply after 71 01, only the last two bytes, AA BB, show up in CONTROL_AUDIO.
        ex(() -> LmAPI.SET_AUDIO((byte) 1), "710101", f(0x71, 0x01, 2, 0, 0, 0, 0, 0, 0xAA, 0xBB), "CONTROL_AUDIO(AABB)");
        ex(() -> LmAPI.CONTROL_AUDIO_ADPCM_AUDIO((byte) 1), "710201", f(0x71, 0x02, 1), "SET_AUDIO_ADPCM_AUDIO(1)");
        ex(LmAPI::GET_CONTROL_AUDIO_ADPCM, "71", f(0x71, 0x03, 0), "GET_CONTROL_AUDIO_ADPCM(0)");
        // An unrequested 71 04 frame still produces TOUCH_AUDIO_FINISH_XUN_FEI.
        rx(f(0x71, 0x04), "TOUCH_AUDIO_FINISH_XUN_FEI()");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alarmClocksAndHolidays() {
        IAlarmClockListenerLite l = (IAlarmClockListenerLite) L;
        // The 40 alarm bytes are read as 8-byte slots, so the parser yields 5 beans even though
        // only the first slot is filled.
        byte[] alarms = new byte[40];
        // Slot 0: 80 70 00 00 is 28800 (0x7080) little-endian, then repetitive type 1, vibration
        // 2, on 1, and weekday mask 0x05, whose bits 0 and 2 give [1, 0, 1, 0, 0, 0, 0, 0].
        System.arraycopy(new byte[]{(byte) 0x80, 0x70, 0, 0, 1, 2, 1, 0x05}, 0, alarms, 0, 8);
        int[] r = new int[42];
        r[0] = 0x87;
        r[1] = 0x01;
        for (int i = 0; i < 40; i++) r[i + 2] = alarms[i];
        // Only the "result(" prefix is expected, because the list itself is read from args.
        ex(() -> LmAPI.GET_ALARM_CLOCK(l), "87", f(r), "result(");
        List<AlarmClockBean> list = (List<AlarmClockBean>) args.get("result")[0];
        AlarmClockBean a = list.get(0);
        assertEquals(5, list.size());
        assertEquals("28800 1 2 1 [1, 0, 1, 0, 0, 0, 0, 0]", a.getTime() + " " + a.getRepetitiveType() + " "
                + a.getVibrationEffect() + " " + a.getOnOrOff() + " " + Arrays.toString(a.getWeekday()));
        // A 0 where the alarm data would start yields result(null).
        rx(f(0x87, 0x01, 0), "result(null)");
        // Writing the same bean back reproduces the slot unchanged after 87: 80700000 01 02 01 05.
        ex(() -> LmAPI.ALARM_CLOCK_SETTING(Collections.singletonList(a)), "878070000001020105", f(0x87, 0x03, 1), "setAlarmResult(true)");

        HolidayResult h = new HolidayResult();
        h.setYear("2025");
        h.setNonWeekendHolidayCount(2);
        h.setNonWeekendHolidayIndexList(Arrays.asList(10, 20));
        h.setWorkingDaysOnWeekends(1);
        h.setWorkingDaysOnWeekendsList(Collections.singletonList(300));
        // The frame is 87 04, year 2025 as E9 07 little-endian, count 02, each holiday index as
        // two little-endian bytes (0A00, 1400), working-weekend count 01, then 300 as 2C01.
        ex(() -> LmAPI.HOLIDAY_SETTING(h, l), "8704E907020A001400012C01", f(0x87, 0x04, 1), "setHolidayResult(true)");
        // The reply uses the same layout after 87 05, so parsing it rebuilds the values set above.
        ex(() -> LmAPI.GET_HOLIDAY_SETTING(2025, l), "8705E907", f(0x87, 0x05, 0xE9, 0x07, 2, 10, 0, 20, 0, 1, 0x2C, 1), "holidayResult(");
        HolidayResult g = (HolidayResult) args.get("holidayResult")[0];
        assertEquals("2025 2[10, 20] 1[300]", g.getYear() + " " + g.getNonWeekendHolidayCount() + g.getNonWeekendHolidayIndexList()
                + " " + g.getWorkingDaysOnWeekends() + g.getWorkingDaysOnWeekendsList());
        rx(f(0x87, 0x05, 0), "holidayResult(null)");
    }

    @Test
    public void serialUserInfoResetTimeZoneAndBreathLight() {
        byte[] sn = "SN0123456789ABC".getBytes(StandardCharsets.UTF_8);
        // The 19-byte reply is two leading zero bytes, 37 08, then the 15 serial bytes from index
        // 4.
        byte[] r = new byte[19];
        r[2] = 0x37;
        r[3] = 0x08;
        System.arraycopy(sn, 0, r, 4, 15);
        ex(LmAPI::GET_SERIAL, "3708", r, "getSerialNum(" + hex(sn) + ")");
        ex(() -> LmAPI.SET_SERIAL(sn), "3709" + hex(sn), f(0x37, 0x09, 1), "setSerialNum(1)");
        // 175 fits in the single byte AF, while 70 and 30 go out as two little-endian bytes each
        // (4600, 1E00) after the leading 01.
        ex(() -> LmAPI.SET_USER_INFO(1, 175, 70, 30), "371001AF46001E00", f(0x37, 0x10, 1), "setUserInfo(1)");
        ex(LmAPI::GET_USER_INFO, "3711", f(0x37, 0x11, 1, 175, 70, 0, 30, 0), "getUserInfo(1,175,70,30)");
        byte[] reset = f(0x37, 0x02, 1);
        ex(LmAPI::RESET, "3702", reset, "reset(" + hex(reset) + ")");
        // The time is taken before sending, so the 5 s tolerance below covers the SDK's own clock
        // read.
        long now = System.currentTimeMillis();
        byte[] tz = send(() -> LmAPI.SYNC_TIME_ZONE((byte) 9));
        // Hex characters 4–8 are bytes 2–3, the command 10 00; bytes 4–11 hold milliseconds
        // little-endian, and byte 12 is the zone argument 9.
        assertEquals("1000", hex(tz).substring(4, 8));
        assertEquals(9, tz[12]);
        assertTrue(Math.abs(java.nio.ByteBuffer.wrap(tz, 4, 8).order(java.nio.ByteOrder.LITTLE_ENDIAN).getLong() - now) < 5000);
        // With no data after 10 00, the second syncTime field is empty.
        rx(f(0x10, 0x00), "syncTime(0,)");
        ex(() -> LmAPI.BREATH_LIGHT((byte) 5), "910005", f(0x91, 0x00, 5), "breathLight(5)");
    }

    @Test
    public void sportFilesAndCleanHistory() {
        // START_SPORT and HIS_SPORT are checked only on their command byte 38, and no reply is
        // given.
        ex(LmAPI::START_SPORT, "38", null, null);
        ex(LmAPI::HIS_SPORT, "38", null, null);
        // A pushed 38 01 frame reaches onSport with type 1 and the whole frame as hex.
        byte[] sport = f(0x38, 0x01, 0, 0, 0, 0, 5, 0, 1, 50);
        rx(sport, "onSport(1," + hex(sport) + ")");
        ex(LmAPI::STOP_SPORT, "38", f(0x38, 0x03), "onSport(3,null)");

        IFileListListener l = (IFileListListener) L;
        // The name is zero-padded to 27 bytes and fills the 43-byte frame from index 16; bytes 4
        // and 8 carry little-endian 2 and 1.
        byte[] name = Arrays.copyOf("ecg_1.bin".getBytes(StandardCharsets.UTF_8), 27);
        byte[] list = new byte[43];
        System.arraycopy(new byte[]{0, 0, 0x36, 0x10, 2, 0, 0, 0, 1, 0, 0, 0, 0, 0x10, 0, 0}, 0, list, 0, 16);
        System.arraycopy(name, 0, list, 16, 27);
        // new String over all 27 bytes keeps the trailing zero characters in the expected text.
        ex(() -> LmAPI.GET_FILE_LIST(l), "3610", list, "file(2,1,4," + new String(name, StandardCharsets.UTF_8) + "," + hex(name) + ")");
        // A zero count gives empty fields and a null name.
        rx(f(0x36, 0x10, 0), "file(0,0,0,,null)");
        // The 27 name bytes follow 36 11 directly in the checked prefix.
        ex(() -> LmAPI.GET_FILE_CONTENT(4, name, l), "3611" + hex(name),
                f(0x36, 0x11, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 100, 0, 0, 0, 200, 0, 0, 0),
                "fileContent(packnum:1;packseq:2;green:100\r\npacknum:1;packseq:2;green:200\r\n)");
        rx(f(0x36, 0x11, 0), "fileContent()");
        // A 36 03 reply with no status byte is still reported as cleanHistory(1).
        ex(LmAPI::CLEAN_HISTORY, "3603", f(0x36, 0x03), "cleanHistory(1)");
    }

    @Test
    public void rateTestsAgingMotionCalibrationAndBpWave() {
        IRateTestListenerLite rate = (IRateTestListenerLite) L;
        // The long overload writes 1000 as eight little-endian bytes, E803000000000000, and the
        // int overload below writes four; replies E8 03 and 00 04 read as 1000 and 1024.
        ex(() -> LmAPI.COMMUNICATION_LOOPBACK_RATE(3, 1000L, rate), "F23A03E803000000000000", f(0xF2, 0x3A, 1, 0xE8, 0x03), "result(1,1000)");
        ex(() -> LmAPI.COMMUNICATION_LOOPBACK_RATE(3, 1000, rate), "F23A03E8030000", f(0xF2, 0x3A, 1, 0x00, 0x04), "result(1,1024)");
        ex(() -> LmAPI.COMMUNICATION_UPLOAD_SPEED(1, 20, rate), "F23B0114", null, null);
        // An unrequested F2 04 frame is logged as onSport(4,null).
        rx(f(0xF2, 0x04), "onSport(4,null)");
        ex(() -> LmAPI.aging_model((IAgingModelListener) L), "F241", f(0xF2, 0x41), "agingModelSuccess()");
        // 2C 01 little-endian is 300.
        ex(() -> LmAPI.aging_time((IAgingModelListener) L), "F242", f(0xF2, 0x42, 0x2C, 0x01), "agingTime(300)");
        ex(() -> LmAPI.MOTION_CALIBRATION((byte) 1), "F21D01", f(0xF2, 0x1D, 1), "motionCalibration(1)");
        // Arguments 30, 10, 20 and 5 appear as 1E 64 0A 14 05; the 64 between the first two comes
        // from none of them.
        ex(() -> LmAPI.GET_BPwaveData((byte) 30, (byte) 10, (byte) 20, (byte) 5), "F2291E640A1405",
                f(0xF2, 0x29, 1, 1, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0, 5, 0, 6, 0, 7, 0),
                "BPwaveformData(1,1,green1:1 green2:234567\r\n)");
    }

    @Test
    public void shimiSensors() {
        IShiMiListener l = (IShiMiListener) L;
        // Two-byte values are little-endian: 2C 01 gives 300 and F4 01 gives 500.
        ex(() -> LmAPI.READ_6_AXIS_SENSORS_SHIMI(l), "4300", f(0x43, 0x00, 1, 100, 0, 200, 0, 0x2C, 1, 1, 0, 2, 0, 3, 0, 4, 0xF4, 1, 20, 0),
                "startPlay6Zhou(1,100,200,300,1,2,3,4,500,20)");
        ex(() -> LmAPI.READ_3_AXIS_SENSORS_SHIMI(l), "4301", f(0x43, 0x01, 2, 10, 0, 20, 0, 30, 0), "startPlay3Zhou(2,10,20,30)");
        ex(() -> LmAPI.STOP_PLAY_SHIMMI(l), "4302", f(0x43, 0x02, 1), "stopPlay(true)");
        ex(() -> LmAPI.ACCELERATION_SHIMI(l), "4303", f(0x43, 0x03, 0), "acceleration(false)");
    }

    @Test
    public void pwttAndBloodPressure() {
        // Arguments 30, 25 and 1 are written as 1E 19 01; under sub 01 a leading 3 marks a result,
        // while a leading 2 below reports error(2).
        ex(() -> LmAPI.GET_PWTT((byte) 30, (byte) 25, (byte) 1, (IPWTTListener) L), "33001E1901", f(0x33, 0x01, 3, 72, 30, 40, 5),
                "resultData(72,30,40,5)");
        rx(f(0x33, 0x02, 1, 2), "bloodPressure(1,2)");
        rx(f(0x33, 0x03, 1, 1, 7, 0, 0, 0, 8, 0, 0, 0, 9, 0), "waveformData(1,1,red:78;elec:9\r\n)");
        rx(f(0x33, 0x01, 2), "error(2)");
        // green and red PPG samples (waveform setting 1) are 8 bytes each
        ex(() -> LmAPI.GET_PPG_SHOUSHI((byte) 20, (byte) 1, (byte) 1, (byte) 1, (IHeartListener) L), "3D0014010101",
                f(0x3D, 0x01, 1, 2, 1, 0x6F, 0, 0, 0, 0x10, 0, 0, 0, 0xDE, 0, 0, 0, 0x20, 0, 0, 0),
                "waveformData(1,2,green:111;red:16\r\ngreen:222;red:32\r\n)");
        ex(() -> LmAPI.GET_PWTT_STOP((IPWTTListener) L), "33", f(0x33, 0x06), "stop()");

        ex(() -> LmAPI.GET_BLOOD_PRESSURE_M((byte) 30, (byte) 10, (byte) 20, (byte) 60, (byte) 1, (byte) 1, (IBloodPressureListener) L),
                "3B001E640A14320101", f(0x3B, 0xFF, 50), "progress(50)");
        // In this 117-byte result frame, 2C 01 at bytes 7–8 gives green1_B 300, and 70 11 01 at
        // bytes 113–115 (0x011170) gives ir2_J 70000.
        byte[] bp = new byte[117];
        bp[2] = 0x3B;
        bp[3] = 1;
        bp[4] = 3;
        bp[5] = 1;
        bp[7] = 0x2C;
        bp[8] = 1;
        bp[113] = 0x70;
        bp[114] = 0x11;
        bp[115] = 1;
        rx(bp, "bpResultData(");
        GreenAndIrBean g = (GreenAndIrBean) args.get("bpResultData")[0];
        assertEquals("true 300 false 70000", g.getGreen1_A() + " " + g.getGreen1_B() + " " + g.getIr1_A() + " " + g.getIr2_J());
        // The same sub 01 with a leading 5 is reported as an error.
        rx(f(0x3B, 0x01, 5), "error(5)");
        rx(f(0x3B, 0x02, 1, 1, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0, 5, 0, 6, 0, 7, 0), "waveformData(1,1,green1:1;green2:234567\r\n)");
        ex(LmAPI::STOP_BLOOD_PRESSURE_M, "3B", f(0x3B, 0x03), "stopBloodPressure(1)");

        ex(() -> LmAPI.BLOOD_PRESSURE_APP((byte) 30, (byte) 1, (byte) 1, (IBloodPressureAPPListener) L), "3E001E0101",
                f(0x3E, 0xFF, 100), "progress(100)");
        // The single 3E FF progress reply also logs success().
        assertTrue(log.contains("success()"));
        rx(f(0x3E, 0x00, 3, 120, 80, 70), "resultData(120,80,70)");
        rx(f(0x3E, 0x01, 1, 1, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 4, 0, 5, 0), "waveformData(1,1,red:12345\r\n)");
        ex(LmAPI::STOP_BLOOD_PRESSURE_APP, "3E", f(0x3E, 0x06), "stop()");
    }

    @Test
    public void requestsOfThePluginAndBloodOxygenOrder() {
        // A 35 01 reply with no status byte is reported as clearStepCount(1).
        ex(LmAPI::CLEAR_COUNTING, "3501", f(0x35, 0x01), "clearStepCount(1)");
        ex(LmAPI::GET_COLLECTION, "3701", f(0x37, 0x01, 0x3C, 0, 0, 0), "getCollection(3C000000)");
        // The name is a length byte, 4, followed by that many characters.
        ex(LmAPI::Get_BlueTooth_Name, "3704", f(0x37, 0x04, 4, 'R', 'i', 'n', 'g'), "readBlueToolName(4,Ring)");
        ex(() -> LmAPI.TURN_OFF_6_AXIS_SENSORS((I6axisListener) L), "4000", f(0x40, 0x00), "turnOff()");
        ex(() -> LmAPI.READ_6_AXIS_SENSORS((I6axisListener) L), "4001", f(0x40, 0x01, 1, 0x10, 0, 0x20, 0, 0x30, 0),
                "sensorsData( device:1163248)");
        ex(() -> LmAPI.READ_6_AXIS_ACCELERATION((I6axisListener) L), "4004", null, null);
        // the plug-in's blood oxygen: SpO2 98 and heart rate 72 in the frame reach resultData(hr, bloodOxygen, ...)
        ex(() -> IndexKt.startQ2(new RingQ2Listener(p -> Unit.INSTANCE, (hr, spo2, hrv) -> {
            log.add("q2(" + hr + "," + spo2 + "," + hrv + ")");
            return Unit.INSTANCE;
        }, (a, b, c) -> Unit.INSTANCE, e -> Unit.INSTANCE, () -> Unit.INSTANCE)), "3200", null, null);
        // The frame carries 98 before 72, but the callback gets heart rate first; 2C 01 gives 300.
        rx(f(0x32, 0x00, 3, 98, 72, 0x2C, 1), "q2(72,98,300)");
        ex(IndexKt::stopQ2, "3206", f(0x32, 0x06), "stopQ2(1)");
    }

    @Test
    public void removedListenerGetsNoMoreCallbacks() throws InterruptedException {
        // Before removal, a battery frame 12 00 50 reaches the listener as battery(0,80).
        rx(f(0x12, 0x00, 80), "battery(0,80)");
        LmAPI.removeWLSCmdListener(app);
        // The log is cleared after removal, so only callbacks from the next frame can count.
        log.clear();
        ring.send(f(0x12, 0x00, 81));
        // The main looper is idled 30 times with 10 ms pauses, about 300 ms, giving any delayed
        // dispatch a chance to show up before asserting the log is empty.
        for (int i = 0; i < 30; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Collections.emptyList(), log);
    }
}
