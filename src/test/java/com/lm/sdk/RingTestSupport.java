package com.lm.sdk;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import com.lm.sdk.utils.BLEUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.RingStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the LmAPI and LmAPILite tests share: the ring stand-in on the link, a recording listener, reply frames, and
 * checks of a sent command and of the listener call its reply makes; also the history record frame of the ring.
 */
abstract class RingTestSupport {
    static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, Object[]> args = new ConcurrentHashMap<>();
    static int seq = 1;
    Application app;
    RingStandIn ring;

    /** One listener for all `types`, logging each call as name(values) and keeping its arguments by name. */
    static Object recorder(Class<?>... types) {
        return Proxy.newProxyInstance(RingTestSupport.class.getClassLoader(), types, (p, m, a) -> {
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            if (m.getName().equals("equals")) return p == a[0];
            StringBuilder sb = new StringBuilder(m.getName()).append('(');
            for (int i = 0; a != null && i < a.length; i++) sb.append(i > 0 ? "," : "").append(fmt(a[i]));
            log.add(sb.append(')').toString());
            args.put(m.getName(), a == null ? new Object[0] : a);
            return null;
        });
    }

    static String fmt(Object o) {
        return o instanceof byte[] ? hex((byte[]) o) : o instanceof int[] ? Arrays.toString((int[]) o) : String.valueOf(o);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    /** A reply frame [0x00, seq, cmd, sub, payload...]; seq differs each time, as LmAPILite drops a repeated frame. */
    static byte[] f(int... b) {
        byte[] r = new byte[b.length + 2];
        r[1] = (byte) seq++;
        for (int i = 0; i < b.length; i++) r[i + 2] = (byte) b[i];
        return r;
    }

    static String find(String start) {
        synchronized (log) {
            for (String s : log) if (s.startsWith(start)) return s;
        }
        return null;
    }

    /** Starts the ring stand-in and connects to it, once the API is set up with the recording listener. */
    void connectRing() {
        ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        BLEUtils.connectLockByBLE(app, app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(RingStandIn.MAC));
        assertTrue(RingStandIn.waitFor(() -> log.contains("lmBleConnectionSucceeded(7)")));
        BLEUtils.setGetToken(true);
    }

    /** Sends the command and returns the frame that reached the ring. */
    byte[] send(Runnable cmd) {
        int n = ring.frames().size();
        cmd.run();
        assertTrue(RingStandIn.waitFor(() -> ring.frames().size() > n));
        return ring.lastFrame();
    }

    /** The frame from its command byte on (whole when it has no [0x00, seq] head) must be `frame`; then `reply`. */
    void ex(Runnable cmd, String frame, byte[] reply, String expect) {
        byte[] b = send(cmd);
        assertEquals(frame, b.length > 2 && b[0] == 0 ? hex(b).substring(4) : hex(b));
        if (reply != null) rx(reply, expect);
    }

    /** The ring sends `reply`; the listener call named in `expect` must come with exactly those values (or starting so, when it is not closed). */
    void rx(byte[] reply, String expect) {
        log.clear();
        ring.send(reply);
        String name = expect.substring(0, expect.indexOf('(') + 1);
        assertTrue(expect, RingStandIn.waitFor(() -> find(name) != null));
        if (expect.endsWith(")")) assertEquals(expect, find(name));
        else assertTrue(find(name), find(name).startsWith(expect));
    }

    /** A history record frame: total, index, time (s), steps, hr, spo2, sleep type; little-endian as LmAPI.startRepeatingTask reads them. */
    static byte[] record(int total, int index, long time, int steps, int heartRate, int oxygen, int level) {
        byte[] f = new byte[29];
        f[2] = 0x36;
        for (int i = 0; i < 4; i++) {
            f[4 + i] = (byte) (total >> (8 * i));
            f[8 + i] = (byte) (index >> (8 * i));
            f[12 + i] = (byte) (time >> (8 * i));
        }
        f[16] = (byte) steps;
        f[17] = (byte) (steps >> 8);
        f[18] = (byte) heartRate;
        f[19] = (byte) oxygen;
        f[25] = (byte) level;
        return f;
    }
}
