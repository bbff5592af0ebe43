/*
 * Exercises the plug-in's Bluetooth functions in IndexKt against a RingStandIn. It covers scanning
 * with a timeout, connecting with its state sequence, commands and their replies, a command
 * timeout, reconnect, disconnect and resume, a refused connect, and unpairing. A
 * RingListenerJSONObject, filled by reflection, records each callback as a string in events.
 * advanceClock moves the main looper's clock so that scan and command timeouts fire. advertRules
 * parses raw advertising records with BleAdParseUtil and BluetoothState.
 */
package uts.sdk.modules.ssChipletRing;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.lm.sdk.BLEService;
import com.lm.sdk.mode.BleAdParseUtil;
import com.lm.sdk.mode.BleDeviceInfo;
import com.lm.sdk.mode.ParsedAdInfo;
import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.BluetoothState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import standin.RingStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, GATT link, commands, timeout and RSSI through the plug-in's functions with the ring stand-in;
 * and the advert rules (BluetoothState, BleAdParseUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * Each listener callback appends "name" or "name:arg" here; tests clear it between phases.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        UTSAndroid.setAppContext(app);
        IndexKt.initByJs();
    }

    /** A RingListenerJSONObject whose callbacks record "name" or "name:arg" into events. */
    private RingListenerJSONObject listener() throws Exception {
        RingListenerJSONObject listener = new RingListenerJSONObject();
        // getMethods includes inherited public setters; each one that takes exactly one
        // UTSCallback gets a recorder.
        for (Method m : RingListenerJSONObject.class.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == UTSCallback.class) {
                // setConnectionSucceed becomes connectionSucceed: the first three letters are cut
                // and the next one lowered.
                String name = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
                m.invoke(listener, new UTSCallback() {
                    @Override
                    public Object invoke(Object... args) {
                        events.add(args.length == 0 ? name : name + ":" + args[0]);
                        return null;
                    }
                });
            }
        }
        return listener;
    }

    private boolean seen(String event) {
        return events.contains(event);
    }

    private static void advanceClock(long ms) {
        // idleFor moves the main looper's clock and runs every task due within that span, such as
        // the scan and command timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scanReportsTheRingOnlyUntilTheTimeout() {
        RingStandIn ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        ring.setRssi(-55);
        List<BleScanDeviceInfo> found = new ArrayList<>();
        UTSCallback onScan = new UTSCallback() {
            @Override
            public Object invoke(Object... args) {
                found.add((BleScanDeviceInfo) args[0]);
                return null;
            }
        };
        // Scans for 3000 ms of looper clock.
        IndexKt.startScanByJs(onScan, 3000);

        ring.advertise();
        // another device: flags, heart-rate service, another maker's data
        RingStandIn.advertise("D0:4A:00:00:00:02", "Band", new byte[]{
                0x02, 0x01, 0x06, 0x03, 0x03, 0x0D, 0x18, 0x07, (byte) 0xFF, 0x4C, 0x00, 0x52, 0x4E, 0x01, 0x00});
        // a ring's advert from a device without a name, and with an empty one
        RingStandIn.advertise("D0:4A:00:00:00:03", null, RingStandIn.ringScanRecord(1, 0));
        RingStandIn.advertise("D0:4A:00:00:00:04", "", RingStandIn.ringScanRecord(1, 0));

        // Only the ring counts: the Band lacks the ring's advert, and the two devices that carry
        // it have a null or an empty name.
        assertEquals(1, found.size());
        assertEquals(RingStandIn.MAC, found.get(0).getMac());
        assertEquals(-55, found.get(0).getRssi());
        assertEquals("Ring", found.get(0).getName());

        // At 2900 ms the scan still runs and reports the ring again; at 3100 ms it has stopped and
        // its LE callback is unregistered.
        advanceClock(2900);
        ring.advertise();
        assertEquals(2, found.size());
        advanceClock(200);
        ring.advertise();
        assertEquals("no results after the timeout", 2, found.size());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // stopScanByJs ends a new scan before its timeout.
        IndexKt.startScanByJs(onScan, 3000);
        IndexKt.stopScanByJs();
        ring.advertise();
        assertEquals("no results after stopScanByJs", 2, found.size());
    }

    @Test
    public void linkCarriesCommandsAndReplies_timeoutDropsIt_reconnectRestoresIt() throws Exception {
        RingStandIn ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        ring.setRssi(-48);
        assertTrue(IndexKt.connectByJs(RingStandIn.MAC, listener()));
        assertTrue(RingStandIn.waitFor(() -> seen("connectionSucceed")));
        // The exact order: connecting states 0 to 6, then success, and nothing else.
        assertEquals(Arrays.asList("connecting:0", "connecting:1", "connecting:2", "connecting:3", "connecting:4",
                "connecting:5", "connecting:6", "connectionSucceed"), events);
        assertEquals(RingStandIn.MAC, BLEUtils.mac);
        assertTrue(BLEUtils.isGetToken());
        assertEquals(-48, IndexKt.getRssiByJs());

        // a command goes to the ring; its reply comes back as a notification
        ring.answer(0x12, new byte[]{0x00, 0x01, 0x12, 0x00, 87});
        IndexKt.getBatteryByJs();
        byte[] frame = ring.lastFrame();
        // The sent frame is [0, seq, 0x12, 0x00]; seq is copied from it because it changes with
        // each command.
        assertArrayEquals(new byte[]{0x00, frame[1], 0x12, 0x00}, frame);
        assertTrue(RingStandIn.waitFor(() -> seen("battery:87")));

        // left unanswered: nothing before the set time, then timeout, and the link is dropped
        IndexKt.getVersionByJs();
        // 100 ms short of CMD_TIME_OUT_MS there is no timeout yet; 200 ms more passes it.
        advanceClock(BLEService.CMD_TIME_OUT_MS - 100);
        assertFalse(seen("timeout"));
        advanceClock(200);
        assertTrue(seen("timeout"));
        // The timeout also drops the token.
        assertFalse(BLEUtils.isGetToken());

        events.clear();
        IndexKt.reconnectByJs();
        assertTrue(RingStandIn.waitFor(() -> seen("connectionSucceed")));
        IndexKt.getBatteryByJs();
        // Battery, version and this battery: three frames in all.
        assertEquals(3, ring.frames().size());

        // after disconnect nothing reaches the ring; resuming restores the link
        IndexKt.disconnectByJs();
        IndexKt.getBatteryByJs();
        // After disconnect the battery request sends nothing, so the count stays at 3.
        assertEquals(3, ring.frames().size());
        events.clear();
        IndexKt.resumeConnectionByJs();
        assertTrue(RingStandIn.waitFor(() -> seen("connectionSucceed")));
        IndexKt.getBatteryByJs();
        assertEquals(4, ring.frames().size());
        // Exactly one battery:87 since the clear, so no reply from before the resume comes in
        // late.
        assertTrue(RingStandIn.waitFor(() -> events.stream().filter("battery:87"::equals).count() == 1));
        assertFalse(seen("timeout"));
    }

    @Test
    public void refusedConnectionFails_unpairRemovesTheBond() throws Exception {
        RingStandIn ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        // Only the next attempt is refused, so the second connect below succeeds.
        ring.refuseNextConnection();
        IndexKt.connectByJs(RingStandIn.MAC, listener());
        assertTrue(RingStandIn.waitFor(() -> seen("connectionFailed:" + BLEService.STATE_CONNECT_FAILED)));
        // connectionFailed carries 8, BLEService.STATE_CONNECT_FAILED, after states 0 and 1.
        assertEquals(Arrays.asList("connecting:0", "connecting:1", "connectionFailed:8"), events);

        IndexKt.connectByJs(RingStandIn.MAC, listener());
        assertTrue(RingStandIn.waitFor(() -> seen("connectionSucceed")));
        BluetoothDevice device = BLEService.getmBluetoothDevice();
        // The device is given a bond here, so appUnpairByJs has one to remove.
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        IndexKt.appUnpairByJs();
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        assertFalse(BLEUtils.isGetToken());
    }

    @Test
    public void advertRules() {
        // 16-bit list (HID, battery), 32-bit list, 128-bit list; the last structure runs past the end
        byte[] record = {
                0x05, 0x03, 0x12, 0x18, 0x0F, 0x18,
                0x05, 0x05, 0x78, 0x56, 0x34, 0x12,
                0x11, 0x07, 0x0F, 0x0E, 0x0D, 0x0C, 0x0B, 0x0A, 0x09, 0x08, 0x07, 0x06, 0x05, 0x04, 0x03, 0x02, 0x01, 0x00,
                0x05, 0x02, 0x01};
        ParsedAdInfo info = BleAdParseUtil.parseScanRecodeData(new ParsedAdInfo(), record);
        // 16- and 32-bit values fill the leading bits of the Bluetooth base UUID
        // 0000xxxx-0000-1000-8000-00805f9b34fb.
        assertEquals(Arrays.asList(
                UUID.fromString("00001812-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("12345678-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("00010203-0405-0607-0809-0a0b0c0d0e0f")), info.uuids);

        // ringScanRecord(version, bits) builds a ring advert; the binding and charging indicators
        // come back as 1 or 0.
        BleDeviceInfo state = BluetoothState.getInfoByByte(
                RingStandIn.ringScanRecord(3, BluetoothState.BIT_BINDING | BluetoothState.BIT_CHARGING));
        assertEquals(3, state.getCommunicationProtocolVersion());
        assertEquals(1, state.getBindingIndicatorBit());
        assertEquals(1, state.getChargingIndicator());
        state = BluetoothState.getInfoByByte(RingStandIn.ringScanRecord(2, BluetoothState.BIT_CHARGING));
        assertEquals(0, state.getBindingIndicatorBit());
        assertEquals(1, state.getChargingIndicator());

        // another company id, another marker, the ring's structure cut short: not a ring
        byte[] otherCompany = {0x07, (byte) 0xFF, 0x4C, 0x00, 0x52, 0x4E, 0x01, 0x00};
        byte[] otherMarker = {0x07, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x52, 0x4F, 0x01, 0x00};
        byte[] cut = {0x02, 0x01, 0x06, 0x07, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x52, 0x4E, 0x01};
        // Each of these records, the empty one included, fails isNeedRing and gives null from
        // getInfoByByte.
        for (byte[] r : new byte[][]{otherCompany, otherMarker, cut, new byte[0]}) {
            assertFalse(BluetoothState.isNeedRing(r));
            assertNull(BluetoothState.getInfoByByte(r));
        }
        // The plain ring record with version 1 and no bits is accepted.
        assertTrue(BluetoothState.isNeedRing(RingStandIn.ringScanRecord(1, 0)));
    }
}
