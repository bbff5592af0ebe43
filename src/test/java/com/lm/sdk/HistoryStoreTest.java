/*
 * Robolectric tests of the plug-in's JS entry points in IndexKt against the ring object:
 * connecting, three kinds of history read, the sleep calculation and deletion. Before each test,
 * connect links to the ring and clears the record. js replaces every UTSCallback setter of a
 * listener object with one that appends {name, args...} to calls, which count and the waits check.
 * Replies are queued for a command byte with ring.answer or pushed with ring.send, and
 * ring.lastFrame shows the command the plug-in last sent.
 */
package com.lm.sdk;

import static com.lm.sdk.RingTestSupport.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lm.sdk.greenDao.DayLastBeanDao;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.HistoryDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import standin.RingStandIn;
import uts.sdk.modules.ssChipletRing.HistoryDataResult;
import uts.sdk.modules.ssChipletRing.IndexKt;
import uts.sdk.modules.ssChipletRing.RingHistoryListenerJSONObject;
import uts.sdk.modules.ssChipletRing.RingListenerJSONObject;
import uts.sdk.modules.ssChipletRing.SleepResult;

/**
 * The local history store as the plug-in uses it: a history read from the ring stand-in is
 * reported record by record and stored (with the day summary), and the sleep of a night is
 * calculated from the stored records until they are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    /**
     * A second ring address, whose records must not count toward the connected ring's sleep.
     */
    private static final String OTHER_RING = "D0:4A:00:00:00:02";

    /** Every JS callback called: {name, args...}. */
    private final List<Object[]> calls = new ArrayList<>();
    private RingStandIn ring;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        UTSAndroid.setAppContext(app);
        // SDK statics outlive a test method, its application and database do not
        if (!IndexKt.initByJs()) {
            LmAPI.init(app);
        }
        // The ring must exist before connectByJs, which then reports ConnectionSucceed exactly
        // once.
        ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        IndexKt.connectByJs(RingStandIn.MAC, js(new RingListenerJSONObject()));
        assertTrue(RingStandIn.waitFor(() -> count("ConnectionSucceed") == 1));
        calls.clear();
    }

    @Test
    public void historyReadReportsAndStoresEachRecordWithTheDaySummary() {
        // Fifteen minutes ago, so the three records 300 s apart all lie in the past.
        long t = System.currentTimeMillis() / 1000 - 900;
        // the day's first batch holds two records; the third comes in a later batch, which widens the day summary
        ring.answer(0x36, record(3, 1, t, 100, 70, 97, 0), record(3, 2, t + 300, 250, 88, 95, 0));
        IndexKt.readHistoryByJs(js(new RingHistoryListenerJSONObject()));
        // Two Progress calls come from the first batch; the read is not finished while a third
        // record is still announced.
        assertTrue(RingStandIn.waitFor(() -> calls.size() == 2));
        // The outgoing command has 0x36 at index 2 followed by five zero bytes, so byte 3 is 0 for
        // this read.
        assertArrayEquals(new byte[]{0x36, 0, 0, 0, 0, 0}, Arrays.copyOfRange(ring.lastFrame(), 2, 8));
        ring.send(record(3, 3, t + 600, 0, 62, 99, 0));
        assertTrue(RingStandIn.waitFor(() -> count("Success") == 1));

        assertEquals(4, calls.size());
        int[] heartRates = {70, 88, 62};
        for (int i = 0; i < 3; i++) {
            assertEquals("Progress", calls.get(i)[0]);
            // Progress is the percentage of the three announced records: 33.33, 66.67, then 100.
            assertEquals(100.0 * (i + 1) / 3, (Double) calls.get(i)[1], 1e-9);
            HistoryDataResult r = (HistoryDataResult) calls.get(i)[2];
            assertEquals(RingStandIn.MAC, r.getMac());
            assertEquals(t + 300 * i, r.getTime());
            assertEquals(heartRates[i], r.getHeartRate());
        }
        // The store is queried in milliseconds, while record times are in epoch seconds.
        List<HistoryDataBean> stored = DataApi.instance.queryHistoryData(t * 1000, (t + 600) * 1000, RingStandIn.MAC);
        assertEquals(3, stored.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(RingStandIn.MAC, stored.get(i).getMac());
            assertEquals(heartRates[i], stored.get(i).getHeartRate());
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<DayLastBean> days = DataApi.instance.getDaoSession().getDayLastBeanDao().queryBuilder()
                .where(DayLastBeanDao.Properties.Date.eq(today), DayLastBeanDao.Properties.Mac.eq(RingStandIn.MAC)).list();
        assertEquals(1, days.size());
        DayLastBean day = days.get(0);
        // 62 and 99 come only from the third record, which arrives later, so the day's single
        // summary row must have been widened after the first batch; 250 appears only as the second
        // record's fourth argument.
        assertArrayEquals(new int[]{62, 88, 95, 99, 250}, new int[]{day.getLowHeartRate(), day.getHighHeartRate(),
                day.getLowBloodOxygen(), day.getHighBloodOxygen(), day.getStepCount()});
    }

    @Test
    public void emptyHistorySucceedsAtOnceAndErrorFrameReachesError() {
        // Answers with an eight-byte 0x36 frame and no record frames; the read must end with
        // Success alone.
        ring.answer(0x36, new byte[]{0, 0, 0x36, 1, 0, 0, 0, 0});
        IndexKt.readAllHistoryByJs(js(new RingHistoryListenerJSONObject()));
        assertTrue(RingStandIn.waitFor(() -> count("Success") == 1));
        assertEquals(1, calls.size());
        // readAllHistoryByJs sends 1 in byte 3 of its command, where readHistoryByJs sent 0.
        assertEquals(1, ring.lastFrame()[3]);

        calls.clear();
        // A reply with 0xff at index 3 is an error, and its next byte, 2, is the value passed to
        // Error.
        ring.answer(0x36, new byte[]{0, 0, 0x36, (byte) 0xff, 2});
        IndexKt.readHistoryByTimeByJs(System.currentTimeMillis(), js(new RingHistoryListenerJSONObject()));
        assertTrue(RingStandIn.waitFor(() -> count("Error") == 1));
        assertEquals(1, calls.size());
        assertEquals(2, calls.get(0)[1]);
    }

    @Test
    public void sleepOfEachNightComesFromItsStoredRecordsUntilDeleted() {
        // Levels used: 1 awake, 2 light, 3 deep and 4 motion, as the comments below name them.
        List<long[]> recs = new ArrayList<>();  // {epoch second, sleep level}
        // night before 2024-05-02: awake, deep, light, a wake, motion sleep, light, awake; a nap at 13:00
        run(recs, "2024-05-01 21:00", 12, 1);
        run(recs, "2024-05-01 22:00", 24, 3);
        run(recs, "2024-05-02 00:00", 24, 2);
        run(recs, "2024-05-02 02:00", 1, 1);
        run(recs, "2024-05-02 02:05", 2, 4);
        run(recs, "2024-05-02 02:15", 45, 2);
        run(recs, "2024-05-02 06:00", 12, 1);
        // Seven light records from 13:00 to 13:30, then a wake at 13:35, make a 30-minute nap.
        run(recs, "2024-05-02 13:00", 7, 2);
        run(recs, "2024-05-02 13:35", 1, 1);
        // night before 2024-05-03: light from 23:00 to 04:55
        run(recs, "2024-05-02 22:00", 12, 1);
        // The 72 light records end at 23:00 + 71 × 300 s = 04:55.
        run(recs, "2024-05-02 23:00", 72, 2);
        run(recs, "2024-05-03 05:00", 3, 1);
        // the ring sends them out of time order
        Collections.rotate(recs, recs.size() / 2);
        byte[][] frames = new byte[recs.size()][];
        for (int i = 0; i < frames.length; i++) {
            // Every frame announces all 215 records and carries its 1-based position, heart rate
            // 60 and blood oxygen 98, with the level last.
            frames[i] = record(frames.length, i + 1, recs.get(i)[0], 0, 60, 98, (int) recs.get(i)[1]);
        }
        ring.answer(0x36, frames);
        IndexKt.readHistoryByJs(js(new RingHistoryListenerJSONObject()));
        // The looper is advanced on each poll so that the paced storing can go past 200 records;
        // Success is expected after 215 Progress calls.
        assertTrue(RingStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // LmAPI stores 200 records per 2 s
            return count("Success") == 1;
        }));
        assertEquals(frames.length + 1, calls.size());
        // another ring's deep sleep in the second night does not count for this ring
        List<HistoryDataBean> other = new ArrayList<>();
        // Twelve deep records from 23:00 on 2024-05-02, at the same times as this ring's light
        // sleep.
        for (int i = 0; i < 12; i++) {
            HistoryDataBean b = new HistoryDataBean();
            b.setMac(OTHER_RING);
            b.setTime(at("2024-05-02 23:00") + 300 * i);
            b.setSleepType(3);
            b.setRrBytes(new byte[0]);
            other.add(b);
        }
        DataApi.instance.insertBatch(other);

        // start, end, deep, light, motion, wake (s); night h/min; nap h/min; all h/min; records
        assertArrayEquals(new long[]{at("2024-05-01 22:00"), at("2024-05-02 05:55"), 6900, 20700, 600, 300,
                7, 50, 0, 30, 8, 20, 97}, figures(IndexKt.calculateSleepByJs("2024-05-02")));
        // The second night is 21300 s = 71 × 300 s of light sleep only: deep stays 0 even though
        // the other ring has deep records at those times.
        assertArrayEquals(new long[]{at("2024-05-02 23:00"), at("2024-05-03 04:55"), 0, 21300, 0, 0,
                5, 55, 0, 0, 5, 55, 73}, figures(IndexKt.calculateSleepByJs("2024-05-03")));

        IndexKt.deleteHistoryDataByJs();
        // After deletion no record is left, so all 13 figures are 0.
        assertArrayEquals(new long[13], figures(IndexKt.calculateSleepByJs("2024-05-02")));
    }

    private static long[] figures(SleepResult r) {
        // Thirteen figures in the order the assertions list them; the last is the number of
        // records in the result.
        return new long[]{r.getStartTime(), r.getEndTime(), r.getHighTime(), r.getLowTime(), r.getYdTime(),
                r.getQxTime(), r.getSleepHours(), r.getSleepMinutes(), r.getHours(), r.getMinutes(),
                r.getAllHours(), r.getAllMinutes(), r.getHistoryData().size()};
    }

    /** count records 5 minutes apart from the local time "yyyy-MM-dd HH:mm" on. */
    private static void run(List<long[]> recs, String from, int count, int level) {
        for (int i = 0; i < count; i++) {
            recs.add(new long[]{at(from) + 300L * i, level});
        }
    }

    private static long at(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private int count(String name) {
        int n = 0;
        for (Object[] c : calls) {
            if (name.equals(c[0])) n++;
        }
        return n;
    }

    /** Sets every callback of a JS listener object to one that records its calls. */
    private <T> T js(T listener) {
        for (Method m : listener.getClass().getMethods()) {
            // Only public setters taking a single UTSCallback are replaced; other setters keep
            // their values.
            if (m.getName().startsWith("set") && m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == UTSCallback.class) {
                // The recorded name is the setter name without "set", so setSuccess records as
                // Success.
                String name = m.getName().substring(3);
                try {
                    m.invoke(listener, new UTSCallback() {
                        @Override
                        public Object invoke(Object... args) {
                            Object[] call = new Object[args.length + 1];
                            call[0] = name;
                            System.arraycopy(args, 0, call, 1, args.length);
                            calls.add(call);
                            return null;
                        }
                    });
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return listener;
    }
}
