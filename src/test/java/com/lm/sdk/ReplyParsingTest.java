/*
 * Builds reply frames by hand and hands them to the SDK as the BLE layer does: a broadcast
 * carrying the bytes, run by idling the main looper. LmAPI and LmAPILite are first set up with
 * app-wide listeners. Every listener is a dynamic proxy that stores the last arguments of each
 * method under "tag.method" in calls. Each test registers per-command listeners, delivers frames,
 * then reads the decoded values by key. Frames are [0, seq, command, sub-command, payload...],
 * with a different seq in each frame.
 */
package com.lm.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.lm.sdk.inter.IResponseListener;
import com.lm.sdk.lmApiInter.IAlarmClockListenerLite;
import com.lm.sdk.lmApiInter.IAudioListenerLite;
import com.lm.sdk.lmApiInter.IResponseListenerLite;
import com.lm.sdk.lmApiInter.IStepListenerLite;
import com.lm.sdk.lmApiInter.ISyncTimeListenerLite;
import com.lm.sdk.lmApiInter.ISystemControlListenerLite;
import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.HolidayResult;
import com.lm.sdk.utils.DataCovertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Reply frames from the ring, delivered as the BLE layer delivers them, reach the listeners of LmAPI and
 * LmAPILite with the values that were put into them (multi-byte fields little-endian).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    /** Last arguments of each listener call, keyed "tag.method". */
    private final Map<String, Object[]> calls = new HashMap<>();

    /**
     * Replies for the app-wide listeners land under "api." and "lite."; the user-info reply is
     * read from api.getUserInfo.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LmAPI.init(app);
        LmAPI.addWLSCmdListener(app, listener(IResponseListener.class, "api"));
        LmAPILite.init(app);
        LmAPILite.addWLSCmdListener(app, listener(IResponseListenerLite.class, "lite"));
    }

    @Test
    public void littleEndianFieldsAndReadTime() {
        LmAPILite.READ_TIME(listener(ISyncTimeListenerLite.class, "time"));
        LmAPILite.STEP_COUNTING(listener(IStepListenerLite.class, "step"));
        LmAPILite.GET_COLLECTION(listener(ISystemControlListenerLite.class, "sys"));
        long time = 1_700_000_123_456L;
        // Time frame: seq 1, command 0x10, sub-command 0x01, then the time in milliseconds as 8
        // little-endian bytes at 4..11.
        byte[] timeFrame = new byte[14];
        timeFrame[1] = 1;
        timeFrame[2] = 0x10;
        timeFrame[3] = 0x01;
        for (int i = 0; i < 8; i++) {
            // Byte i holds bits 8i to 8i+7, so the lowest byte comes first.
            timeFrame[4 + i] = (byte) (time >> (8 * i));
        }
        timeFrame[12] = 0x08; // time zone after the time
        // All four frames are broadcast before a single idle, so they are handled in this order.
        deliver(timeFrame,
                frame(2, 0x35, 0x00, 0x39, 0x30),                // steps 12345
                frame(3, 0x37, 0x01, 0x2C, 0x01, 0x00, 0x00),    // collection interval 300
                frame(4, 0x37, 0x11, 0x01, 0x50, 0x2C, 0x01, 0x1E, 0x00)); // user info: sex 1, 80 cm, weight 300, age 30

        assertArrayEquals(new Object[]{false, time}, calls.get("time.syncTime"));
        // 0x39, 0x30 read little-endian is 0x3039 = 12345; in the next frame 0x2C, 0x01 gives
        // 0x012C = 300.
        assertArrayEquals(new Object[]{12345}, calls.get("step.stepCount"));
        assertArrayEquals(new Object[]{300}, calls.get("sys.getCollection"));
        // The user-info reply reaches the app-wide LmAPI listener: 0x50 = 80, 0x012C = 300, 0x1E =
        // 30.
        assertArrayEquals(new Object[]{1, 0x50, 300, 30}, calls.get("api.getUserInfo"));
    }

    @Test
    public void alarmListAndHolidayReplies() {
        LmAPI.GET_ALARM_CLOCK(listener(IAlarmClockListenerLite.class, "api"));
        LmAPILite.GET_ALARM_CLOCK(listener(IAlarmClockListenerLite.class, "lite"));
        // 4 header bytes and 5 records of 8: 4 + 5 × 8 = 44.
        byte[] alarms = new byte[44];
        alarms[1] = 5;
        alarms[2] = (byte) 0x87;
        alarms[3] = 0x01;
        for (int i = 0; i < 5; i++) {
            long t = 1_700_000_007L + i * 86_400L;
            for (int b = 0; b < 4; b++) {
                // Seconds as 4 little-endian bytes; the records are one day (86 400 s) apart.
                alarms[4 + i * 8 + b] = (byte) (t >> (8 * b));
            }
            alarms[8 + i * 8] = (byte) i;         // repetition
            alarms[9 + i * 8] = 2;                // vibration
            alarms[10 + i * 8] = (byte) (i % 2);  // on/off
            alarms[11 + i * 8] = (byte) 0x85;     // weekday bits 0, 2 and 7
        }
        deliver(alarms);
        // One delivered frame must reach both the LmAPI and the LmAPILite listener.
        for (String tag : new String[]{"api", "lite"}) {
            @SuppressWarnings("unchecked")
            List<AlarmClockBean> list = (List<AlarmClockBean>) calls.get(tag + ".result")[0];
            assertEquals(tag, 5, list.size());
            for (int i = 0; i < 5; i++) {
                AlarmClockBean bean = list.get(i);
                assertEquals(tag, 1_700_000_007L + i * 86_400L, bean.getTime());
                assertEquals(i, bean.getRepetitiveType());
                assertEquals(2, bean.getVibrationEffect());
                assertEquals(i % 2, bean.getOnOrOff());
                // 0x85 is 1000 0101 in binary, so bits 0, 2 and 7 are set; index k of the array is
                // bit k.
                assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0, 0, 1}, bean.getWeekday());
            }
        }

        LmAPI.GET_HOLIDAY_SETTING(2025, listener(IAlarmClockListenerLite.class, "api"));
        LmAPILite.GET_HOLIDAY_SETTING(2025, listener(IAlarmClockListenerLite.class, "lite"));
        // year 2025, 3 holidays (1, 2, 300), 2 working weekend days (40, 260)
        deliver(frame(6, 0x87, 0x05, 0xE9, 0x07, 3, 1, 0, 2, 0, 0x2C, 0x01, 2, 40, 0, 0x04, 0x01));
        // After 0x87 0x05: 0xE9 0x07 = 0x07E9 = 2025, then a count followed by that many 2-byte
        // little-endian days (1, 2, 0x012C = 300), then 2 with 40 and 0x0104 = 260.
        for (String tag : new String[]{"api", "lite"}) {
            HolidayResult result = (HolidayResult) calls.get(tag + ".holidayResult")[0];
            // The year comes back as a String.
            assertEquals(tag, "2025", result.getYear());
            assertEquals(Arrays.asList(1, 2, 300), result.getNonWeekendHolidayIndexList());
            assertEquals(2, result.getWorkingDaysOnWeekends());
            assertEquals(Arrays.asList(40, 260), result.getWorkingDaysOnWeekendsList());
        }
    }

    /** Audio reply: IMA ADPCM (low nibble first) decoded to 16-bit little-endian PCM. */
    @Test
    public void audioReplyDecodedToPcm() {
        LmAPILite.CONTROL_ADPCM_TRANSFER(true, listener(IAudioListenerLite.class, "audio"));
        // After 0x71 0x01, the bytes 0x07 and 0x0F hold the nibbles 7, 0, F, 0, low nibble first.
        deliver(frame(7, 0x71, 0x01, 0x02, 0x00, 0, 0, 0, 0, 0x07, 0x0F));
        byte[] pcm = (byte[]) calls.get("audio.controlAudioResult")[0];
        // samples 11, 13, -12, -9
        assertArrayEquals(new byte[]{11, 0, 13, 0, (byte) 0xF4, (byte) 0xFF, (byte) 0xF7, (byte) 0xFF}, pcm);
    }

    /** The blood-pressure waveform is uploaded GZIP-compressed as Base64. */
    @Test
    public void compressedWaveformRestores() throws Exception {
        // Non-ASCII characters check the round trip through UTF-8.
        String wave = "1,2,3,4,5,6,7,8,9,10,波形";
        // compressString returns Base64 text; decoding it gives the GZIP bytes.
        byte[] gz = Base64.getDecoder().decode(DataCovertUtils.compressString(wave));
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        assertEquals(wave, new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    private static byte[] frame(int seq, int... values) {
        // [0x00, seq, values...], where each int keeps only its low byte.
        byte[] f = new byte[values.length + 2];
        f[1] = (byte) seq;
        for (int i = 0; i < values.length; i++) {
            f[i + 2] = (byte) values[i];
        }
        return f;
    }

    private static void deliver(byte[]... frames) {
        for (byte[] f : frames) {
            LmAPI.sendBroadcast(new Intent("com.nokelock.y.ble_data").putExtra("com.nokelock.y.ble_data_byte", f));
        }
        // Receivers run only when the looper idles; without this, no listener is called.
        ShadowLooper.idleMainLooper();
    }

    /** A listener that records the arguments of each call. */
    private <T> T listener(Class<T> type, String tag) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here and not recorded: equals and hashCode by identity,
            // toString with the tag.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : tag;
            }
            // A call without arguments passes null, which is stored as an empty array.
            calls.put(tag + "." + method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }
}
