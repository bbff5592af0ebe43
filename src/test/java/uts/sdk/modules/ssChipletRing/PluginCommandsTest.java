/*
 * Drives each plug-in command through its IndexKt ...ByJs entry point against a RingStandIn, then
 * checks the frame written to the ring. It then pushes hand-built reply frames back and checks
 * what the JavaScript side receives. Listener objects get recording UTSCallbacks through js(),
 * which append each argument array to the shared calls map under "tag.property". reply() sends a
 * frame and waits until a new entry lands under the expected key. connect() runs before every
 * test: it resets the static listener and init flag, initializes, creates a fresh ring and blocks
 * until connectionSucceed is recorded. Plug-in frames read [0x00, seq, cmd, payload...], so
 * payload checks start at index 3.
 */
package uts.sdk.modules.ssChipletRing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lm.sdk.LmAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import standin.RingStandIn;

/**
 * Each plug-in command, called as JavaScript calls it (IndexKt.*ByJs), sends its frame to the ring stand-in,
 * and the ring's reply frames reach the JavaScript callbacks with the values they hold.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginCommandsTest {

    /** Every JavaScript callback call, keyed "listener.callback", in order. */
    private final Map<String, List<Object[]>> calls = new HashMap<>();
    /**
     * Replaced in every connect(), so frames() only holds what the current test sent.
     */
    private RingStandIn ring;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        UTSAndroid.setAppContext(app);
        // statics live on between the tests of this class: register the plug-in's listener once per test
        LmAPI.clearWLSCmdListener();
        // Clearing the flag lets initByJs return true here; initOnlyOnceAndCleanHistory relies on
        // a second call returning false.
        IndexKt.setInitialized(false);
        assertTrue(IndexKt.initByJs());
        ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        IndexKt.connectByJs(RingStandIn.MAC, js(new RingListenerJSONObject(), "ring"));
        // Commands sent before the connection callback could miss the ring, so the test waits for
        // it first.
        assertTrue(RingStandIn.waitFor(() -> calls.containsKey("ring.connectionSucceed")));
    }

    @Test
    public void timeSyncAndRead() {
        long before = System.currentTimeMillis();
        // The sync payload is subcommand 0x00 followed by eight little-endian bytes of the current
        // millisecond time, bounded here by the clock before and after the call.
        byte[] sync = sent(0x10, IndexKt::syncTimeByJs);
        assertEquals(0x00, sync[3]);
        long sentTime = le(sync, 4, 8);
        assertTrue(sentTime >= before && sentTime <= System.currentTimeMillis());
        assertArrayEquals(new Object[]{}, reply("ring.syncTime", 0x10, 0x00));

        assertPayload(sent(0x10, IndexKt::readTimeByJs));
        long time = 1_700_000_123_456L;
        // Layout is [0, seq 2, 0x10, 0x01, eight time bytes, 0x08]; the loop writes the time low
        // byte first into indexes 4 to 11.
        byte[] frame = f(0, 2, 0x10, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0x08);
        for (int i = 0; i < 8; i++) {
            frame[4 + i] = (byte) (time >> (8 * i));
        }
        assertArrayEquals(new Object[]{time}, reply("ring.readTime", frame));
    }

    @Test
    public void bluetoothNameSetAndGet() {
        // Payload is subcommand 0x03, the name length 5, then the ASCII bytes.
        assertPayload(sent(0x37, () -> IndexKt.setBluetoothNameByJs("Ring2")), 0x03, 5, 'R', 'i', 'n', 'g', '2');
        assertArrayEquals(new Object[]{true}, reply("ring.setBluetoothName", 0x37, 0x03, 0x01));
        // The same reply with status 0x00 instead of 0x01 reaches JavaScript as false.
        assertArrayEquals(new Object[]{false}, reply("ring.setBluetoothName", 0x37, 0x03, 0x00));

        assertPayload(sent(0x37, IndexKt::getBluetoothNameByJs), 0x04);
        assertArrayEquals(new Object[]{5, "Ring2"}, reply("ring.getBluetoothName", 0x37, 0x04, 5, 'R', 'i', 'n', 'g', '2'));
    }

    @Test
    public void batteryAndVersion() {
        assertPayload(sent(0x12, IndexKt::getBatteryByJs), 0x00);
        assertArrayEquals(new Object[]{85}, reply("ring.battery", 0x12, 0x00, 85));

        assertPayload(sent(0x11, IndexKt::getVersionByJs), 0x00);
        // Index 3 holds the length 10, and the arraycopy fills indexes 4 to 13 with the ASCII
        // version text.
        byte[] version = f(0, 3, 0x11, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        System.arraycopy("V1.2.3.456".getBytes(StandardCharsets.US_ASCII), 0, version, 4, 10);
        assertArrayEquals(new Object[]{"V1.2.3.456"}, reply("ring.version", version));
    }

    @Test
    public void stepsAndClear() {
        assertPayload(sent(0x35, IndexKt::stepCountingByJs));
        // Bytes 0x39, 0x30 are read little-endian as 0x3039 = 12345.
        assertArrayEquals(new Object[]{12345}, reply("ring.stepCount", 0x35, 0x00, 0x39, 0x30));

        assertPayload(sent(0x35, IndexKt::clearCountingByJs), 0x01);
        // Dropping the earlier count lets the size check below count only callbacks that came
        // after the clear.
        calls.remove("ring.stepCount");
        ring.send(f(0, 4, 0x35, 0x01));
        // the clear reply is no step count: only the next count reaches JavaScript
        assertArrayEquals(new Object[]{0}, reply("ring.stepCount", 0x35, 0x00, 0x00, 0x00));
        assertEquals(1, calls.get("ring.stepCount").size());
    }

    @Test
    public void heartRate() {
        // Payload is 0x00, the duration 30, then 25, 1, 1, 1 as sent by startHeartByJs.
        assertPayload(sent(0x31, () -> IndexKt.startHeartByJs(30, js(new RingHeartListenerJSONObject(), "heart"))),
                0x00, 30, 25, 1, 1, 1);
        // Subcommand 0xff carries progress; below 100 it must not fire success.
        assertArrayEquals(new Object[]{50}, reply("heart.progress", 0x31, 0xff, 50));
        assertFalse(calls.containsKey("heart.success"));
        // one wave group: int green 1000, then shorts 1, 2, 3
        assertArrayEquals(new Object[]{3, 1, "green:1000123\r\n"},
                reply("heart.waveformData", 0x31, 0x01, 3, 1, 0xE8, 0x03, 0, 0, 1, 0, 2, 0, 3, 0));
        // 0x0320 = 800 and 0x032A = 810, each joined with CRLF; the leading 4 and 2 come back as
        // the first two arguments.
        assertArrayEquals(new Object[]{4, 2, "800\r\n810\r\n"},
                reply("heart.rriData", 0x31, 0x02, 4, 2, 0x20, 0x03, 0x2A, 0x03));
        // After the RRI frame, the last progress call carries 4, the first body byte of that
        // frame.
        assertArrayEquals(new Object[]{4}, last("heart.progress"));
        // The last two bytes, 0x2C 0x01, are little-endian 300.
        assertArrayEquals(new Object[]{72, 98, 40, 300},
                reply("heart.resultData", 0x31, 0x00, 0x03, 72, 98, 40, 0x2C, 0x01));
        assertArrayEquals(new Object[]{2}, reply("heart.error", 0x31, 0x00, 0x02));
        // Progress 100 fires success with no arguments and is also passed on as progress 100.
        assertArrayEquals(new Object[]{}, reply("heart.success", 0x31, 0xff, 100));
        assertArrayEquals(new Object[]{100}, last("heart.progress"));

        assertPayload(sent(0x31, IndexKt::stopHeartByJs));
    }

    @Test
    public void bloodOxygen() {
        // Only the command byte is checked for the SpO2 start; its payload is not asserted.
        assertEquals(0x32, sent(0x32, () -> IndexKt.startQ2ByJs(js(new RingQ2ListenerJSONObject(), "q2")))[2]);
        assertArrayEquals(new Object[]{30}, reply("q2.progress", 0x32, 0xff, 30));
        // The ints 0x01F4 = 500 and 0x0258 = 600 come before the shorts 1, 2, 3, giving
        // "red:500600123".
        assertArrayEquals(new Object[]{2, 1, "red:500600123\r\n"},
                reply("q2.waveformData", 0x32, 0x01, 2, 1, 0xF4, 0x01, 0, 0, 0x58, 0x02, 0, 0, 1, 0, 2, 0, 3, 0));
        // the ring sends SpO2 98 at index 5 and heart rate 72 at index 6: resultData(hr, bloodOxygen, hrv)
        assertArrayEquals(new Object[]{72, 98, 25}, reply("q2.resultData", 0x32, 0x00, 0x03, 98, 72, 0x19, 0x00));
        assertArrayEquals(new Object[]{4}, reply("q2.error", 0x32, 0x00, 0x04));
        assertArrayEquals(new Object[]{}, reply("q2.success", 0x32, 0xff, 100));

        // Stopping SpO2 sends subcommand 0x06.
        assertPayload(sent(0x32, IndexKt::stopQ2ByJs), 0x06);
    }

    @Test
    public void collectionSetAndGet() {
        // 300 s, little-endian
        assertPayload(sent(0x37, () -> IndexKt.setCollectionByJs(300)), 0x00, 0x2C, 0x01, 0x00, 0x00);
        assertArrayEquals(new Object[]{true}, reply("ring.setCollection", 0x37, 0x00, 0x01));
        // Status 0x02 reads as false, just as 0x00 did for the name.
        assertArrayEquals(new Object[]{false}, reply("ring.setCollection", 0x37, 0x00, 0x02));

        assertPayload(sent(0x37, IndexKt::getCollectionByJs), 0x01);
        assertArrayEquals(new Object[]{300}, reply("ring.getCollection", 0x37, 0x01, 0x2C, 0x01, 0x00, 0x00));
    }

    @Test
    public void bloodPressure() {
        // Payload is 0x00, duration 30, then 1, 1.
        assertPayload(sent(0x3a, () -> IndexKt.startBpByJs(30, js(new RingBpListenerJSONObject(), "bp"))),
                0x00, 30, 1, 1);
        assertArrayEquals(new Object[]{40}, reply("bp.progress", 0x3a, 0xff, 40));
        assertArrayEquals(new Object[]{120}, reply("bp.bpResult", 0x3a, 0x01, 120));
        // A count of 2 follows the 0, then the little-endian ints 0x03E8 = 1000 and 0x07D0 = 2000,
        // each ended by CRLF.
        assertArrayEquals(new Object[]{"1000\r\n2000\r\n"},
                reply("bp.resultData", 0x3a, 0x02, 0, 2, 0xE8, 0x03, 0, 0, 0xD0, 0x07, 0, 0));
    }

    @Test
    public void bindConnectRefresh() {
        // Bind, connect and refresh send subcommands 0, 1 and 2, matching the loop index checked
        // at frame[3].
        Runnable[] jobs = {IndexKt::appBindByJs, IndexKt::appConnectByJs, IndexKt::appRefreshByJs};
        for (int i = 0; i < jobs.length; i++) {
            long before = System.currentTimeMillis();
            byte[] frame = sent(0xa0, jobs[i]);
            // 14 bytes are 0x00, seq, cmd, subcommand, eight time bytes and two trailing bytes
            // that are not checked.
            assertEquals(14, frame.length);
            assertEquals(i, frame[3]);
            long time = le(frame, 4, 8);
            assertTrue(time >= before && time <= System.currentTimeMillis());
        }
    }

    @Test
    public void temperature() {
        assertPayload(sent(0x34, () -> IndexKt.readTempByJs(js(new RingTempListenerJSONObject(), "temp"))));
        // Index 4 picks testing (0x00) or result (0x01); 0x0E42 = 3650 and 0x0E56 = 3670.
        assertArrayEquals(new Object[]{3650}, reply("temp.testing", 0x34, 0x00, 0x00, 0x42, 0x0E));
        assertArrayEquals(new Object[]{3670}, reply("temp.resultData", 0x34, 0x00, 0x01, 0x56, 0x0E));
        assertArrayEquals(new Object[]{3}, reply("temp.error", 0x34, 0x00, 0x03));
    }

    @Test
    public void ppgAndStop() {
        // Payload is 0x00, duration 20, then 1, 1, 0.
        assertPayload(sent(0x3d, () -> IndexKt.getPPG125hzByJs(20, js(new RingHeartListenerJSONObject(), "ppg"))),
                0x00, 20, 1, 1, 0);
        assertArrayEquals(new Object[]{10}, reply("ppg.progress", 0x3d, 0xff, 10));
        // green-only samples (type 0): 111 and 222
        assertArrayEquals(new Object[]{5, 2, "green:111\r\ngreen:222\r\n"},
                reply("ppg.waveformData", 0x3d, 0x01, 5, 2, 0, 0x6F, 0, 0, 0, 0xDE, 0, 0, 0));
        assertArrayEquals(new Object[]{4}, reply("ppg.error", 0x3d, 0x00, 0x04));

        assertPayload(sent(0x3d, () -> IndexKt.stopPPG125hzByJs(js(new RingHeartListenerJSONObject(), "stop"))));
        // later replies go to the listener given to the stop
        assertArrayEquals(new Object[]{}, reply("stop.success", 0x3d, 0xff, 100));
        assertArrayEquals(new Object[]{100}, last("stop.progress"));
        // The listener given to the start only ever saw the first progress, 10.
        assertEquals(1, calls.get("ppg.progress").size());
    }

    @Test
    public void wearStatus() {
        assertPayload(sent(0x3d, () -> IndexKt.getWareStatusByJs(js(new RingWareStatusListenerJSONObject(), "wear"))),
                0x00, 5, 1, 1, 2);
        // Sent straight to the ring because progress 50 produces no callback to wait for.
        ring.send(f(0, 5, 0x3d, 0xff, 50));
        // progress is not passed on; a finished measurement is result(1), an error its code
        assertArrayEquals(new Object[]{1}, reply("wear.result", 0x3d, 0xff, 100));
        assertArrayEquals(new Object[]{0}, reply("wear.result", 0x3d, 0x00, 0x00));
    }

    @Test
    public void sixAxis() {
        assertPayload(sent(0x40, () -> IndexKt.read6AxisDataByJs(js(new Ring6AxisListenerJSONObject(), "axis"))), 0x01);
        // Three little-endian shorts 0x10, 0x20, 0x30; only the " device:" prefix of the text is
        // checked.
        Object[] data = reply("axis.sensorsData", 0x40, 0x01, 1, 0x10, 0x00, 0x20, 0x00, 0x30, 0x00);
        assertTrue(((String) data[0]).startsWith(" device:"));
        assertArrayEquals(new Object[]{}, reply("axis.turnOff", 0x40, 0x00));
    }

    @Test
    public void initOnlyOnceAndCleanHistory() {
        // connect() already initialized, so this second call returns false.
        assertFalse(IndexKt.initByJs());
        assertPayload(sent(0x36, IndexKt::cleanHistoryByJs), 0x03);
    }

    @Test
    public void calculateDeplete() {
        // 10000 × 1.70 × 0.37 = 6290, and 60 × 6290 × 0.87 / 1000 = 328.338.
        KCalResult result = IndexKt.calculateDepleteByJs(10000, 170.0, 60.0);
        // distance = steps * height(m) * 0.37; kcal = weight * distance * 0.87 / 1000
        assertEquals(6290.0, result.getDistance(), 1e-6);
        assertEquals(328.338, result.getKcal(), 1e-6);
    }

    /** Runs the command and returns the frame it wrote to the ring, checking its command byte. */
    private byte[] sent(int cmd, Runnable command) {
        // The size is counted first so that waitFor only passes once a new frame has been written;
        // lastFrame is then taken as that frame.
        int before = ring.frames().size();
        command.run();
        assertTrue(RingStandIn.waitFor(() -> ring.frames().size() > before));
        byte[] frame = ring.lastFrame();
        assertEquals(0x00, frame[0]);
        assertEquals((byte) cmd, frame[2]);
        return frame;
    }

    private static void assertPayload(byte[] frame, int... payload) {
        // Compares everything from index 3 to the end, so passing no payload asserts that the
        // frame ends after the command byte.
        assertArrayEquals(f(payload), Arrays.copyOfRange(frame, 3, frame.length));
    }

    /** The ring sends [0x00, seq, body...]; returns the arguments of the JavaScript callback it reaches. */
    private Object[] reply(String callback, int... body) {
        // The body starts at index 2; frame[0] stays 0x00, and 0x42 is used as the sequence byte.
        byte[] frame = new byte[body.length + 2];
        System.arraycopy(f(body), 0, frame, 2, body.length);
        frame[1] = 0x42;
        return reply(callback, frame);
    }

    private Object[] reply(String callback, byte[] frame) {
        // The count is taken before sending, so a callback already recorded earlier still has to
        // fire again.
        int before = calls.containsKey(callback) ? calls.get(callback).size() : 0;
        ring.send(frame);
        assertTrue(callback, RingStandIn.waitFor(() -> calls.containsKey(callback) && calls.get(callback).size() > before));
        return last(callback);
    }

    private Object[] last(String callback) {
        List<Object[]> list = calls.get(callback);
        // Returns the arguments of the most recent call; a callback never recorded makes calls.get
        // return null here.
        return list.get(list.size() - 1);
    }

    /** Gives every UTSCallback property of the JavaScript listener object a recorder named tag.property. */
    private <T> T js(T listener, String tag) {
        try {
            // getMethods lists public setters, including inherited ones, so every UTSCallback
            // property of the listener gets a recorder.
            for (Method m : listener.getClass().getMethods()) {
                if (m.getName().startsWith("set") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == UTSCallback.class) {
                    // For example, setProgress with tag "heart" becomes "heart.progress".
                    String name = tag + "." + Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
                    m.invoke(listener, new UTSCallback() {
                        @Override
                        public Object invoke(Object... args) {
                            calls.computeIfAbsent(name, k -> new ArrayList<>()).add(args);
                            return null;
                        }
                    });
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return listener;
    }

    /**
     * Walks from the highest byte down, shifting left each step: bytes {0x39, 0x30} give 0x3039.
     */
    private static long le(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Each int keeps only its low byte, so 0xff becomes (byte) -1 and 0xE8 becomes -24.
     */
    private static byte[] f(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
