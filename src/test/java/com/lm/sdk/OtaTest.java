/*
 * Runs firmware updates end to end. The plug-in's JS functions and AmotaUtils push an image to a
 * RingStandIn, while AmotaRing records every AMOTA command and the bytes received.
 * OtaApi.otaUpdateWithCheckVersion asks a CloudStandIn server for newer firmware and takes one of
 * three update paths by version. Every listener, whether a JS object filled in by js() or a
 * Recorder, appends strings to the shared calls list, and the asserts read errors, completion and
 * progress back from it. Update steps run on the main looper, so tests advance its clock with
 * ShadowLooper or await. startDfuService launches the DFU service that Robolectric only records.
 */
package com.lm.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.lm.sdk.amota.AmotaUtils;
import com.lm.sdk.inter.LmOtaProgressListener;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.library.utils.PreferencesUtils;
import com.lm.sdk.utils.DfuService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import standin.AmotaRing;
import standin.CloudStandIn;
import standin.RingStandIn;
import uts.sdk.modules.ssChipletRing.IndexKt;
import uts.sdk.modules.ssChipletRing.RingListenerJSONObject;
import uts.sdk.modules.ssChipletRing.RingOTAListenerJSONObject;

/** Firmware update: the plug-in's Ambiq OTA, and OtaApi's version check with its three update paths. */
@RunWith(RobolectricTestRunner.class)
public class OtaTest {
    /**
     * Holds the firmware files a test writes and the path of the missing one; JUnit deletes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Every listener call, as "name" or "name:arg". */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity activity;
    private RingStandIn ring;
    private AmotaRing amota;
    /**
     * Set only by tests that start a server; tearDown stops it only when it is not null.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setAppContext(app);
        UTSAndroid.setUniActivity(activity);
        // When initByJs returns false, LmAPI.init sets the SDK up directly, so every test starts
        // with it initialised.
        if (!IndexKt.initByJs()) {
            LmAPI.init(app);
        }
        ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        // AmotaRing attaches to this ring and keeps the AMOTA commands and image it receives, read
        // back by commands() and image().
        amota = AmotaRing.on(ring);
    }

    @After
    public void tearDown() {
        // Ends the AMOTA session for this activity after every test, whether the plug-in or
        // AmotaUtils started it.
        AmotaUtils.destoryAmota(activity);
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void pluginSendsFirmwareByAmota() throws Exception {
        // Connects through the plug-in with a recording JS listener and waits for
        // connectionSucceed before any OTA call.
        IndexKt.connectByJs(RingStandIn.MAC, js(new RingListenerJSONObject()));
        assertTrue(RingStandIn.waitFor(() -> calls.contains("connectionSucceed")));
        byte[] fw = random(1000);
        String path = file("fw.bin", fw).getPath();

        IndexKt.setOtaFileByJs(path);
        IndexKt.startOtaUpdateByJs(path, js(new RingOTAListenerJSONObject()));
        // After 3 s of looper clock the ring has still received no command; two more seconds let
        // the update start and finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(amota.commands().isEmpty());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(RingStandIn.waitFor(() -> calls.contains("onComplete")));

        // The image the ring put together must equal the file byte for byte.
        assertArrayEquals(fw, amota.image());
        // 1000 bytes in 128-byte packets: 8 DATA packets, each answered before the next
        assertEquals(List.of(1, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4), amota.commands());
        // Each value is bytes sent × 100 / 1000, truncated: 128 gives 12, 768 gives 76, and the
        // last 104-byte packet brings 1000 to 100.
        assertEquals(List.of(12, 25, 38, 51, 64, 76, 89, 100), progress());
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("error")));
    }

    @Test
    public void amotaErrors() throws Exception {
        // a missing file: the plug-in's listener gets error, the ring gets nothing
        String missing = new File(tmp.getRoot(), "none.bin").getPath();
        // The path lies in the temporary folder, but the file is never written.
        IndexKt.setOtaFileByJs(missing);
        IndexKt.startOtaUpdateByJs(missing, js(new RingOTAListenerJSONObject()));
        // The start may be delayed, so the clock runs 5 s before waiting for the first call.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(RingStandIn.waitFor(() -> !calls.isEmpty()));
        // Exactly one call: the error carrying the path, with no progress and no onComplete.
        assertEquals(List.of("error:固件文件不存在: " + missing), calls);
        assertTrue(amota.commands().isEmpty());

        // the ring refuses the image at VERIFY: error, no reset, no onComplete
        calls.clear();
        amota.refuse(AmotaRing.VERIFY, AmotaRing.BAD_IMAGE);
        // AmotaUtils is driven directly with a 300-byte image, without the plug-in.
        AmotaUtils.init(file("fw.bin", random(300)).getPath(), RingStandIn.MAC, activity);
        AmotaUtils.startAmota(activity, listener());
        assertTrue(RingStandIn.waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("error"))));
        // 300 bytes need ceil(300 / 128) = 3 DATA commands (128, 128 and 44 bytes); the list ends
        // at the refused command and nothing follows it.
        assertEquals(List.of(1, 2, 2, 2, 3), amota.commands());
        assertFalse(calls.contains("onComplete"));

        // after destoryOta the link is gone: a start reports an error and sends nothing
        calls.clear();
        OtaApi.destoryOta(activity);
        // No waiting here: the error is reported before startAmota returns.
        AmotaUtils.startAmota(activity, listener());
        assertEquals(List.of("error:AMOTA 未连接"), calls);
        assertEquals(5, amota.commands().size());
    }

    @Test
    public void otaApiChecksVersionAndUpdatesByItsPath() throws Exception {
        // OtaApi's requests go to this server, and a token is stored before any check.
        cloud = new CloudStandIn().start();
        Constant.BASE_URL = cloud.baseUrl();
        PreferencesUtils.putString(Constant.TOKEN, "t");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RingStandIn.MAC);

        // 7…: Ambiq OTA of the downloaded file to the ring
        byte[] fw = random(700);
        cloud.setFirmware("7.0.2", "fw7.bin", fw);
        OtaApi.otaUpdateWithCheckVersion("7.0.1", activity, device, -50, listener());
        // Download and transfer run through the looper, so await drives its clock until
        // onComplete.
        assertTrue(await(() -> calls.contains("onComplete")));
        assertArrayEquals(fw, amota.image());
        assertEquals(100, (int) last(progress()));

        // 1…/2…: PHY OTA; upgrading while it runs, not after
        List<Boolean> upgrading = new ArrayList<>();
        calls.clear();
        cloud.setFirmware("1.0.2", "fw1.bin", random(500));
        OtaApi.otaUpdateWithCheckVersion("1.0.1", activity, device, -50, new Recorder() {
            @Override
            public void onProgress(int progress) {
                upgrading.add(OtaApi.isUpgrade());
                super.onProgress(progress);
            }
        });
        assertTrue(await(() -> calls.contains("onComplete")));
        assertEquals(100, (int) last(progress()));
        // True at the first progress, false once the update has completed.
        assertTrue(upgrading.get(0));
        assertFalse(OtaApi.isUpgrade());

        // other versions: DFU through DfuService and its progress broadcasts
        calls.clear();
        // The DFU package is a zip with a single app.bin entry.
        cloud.setFirmware("3.0.2", "fw3.zip", zip(random(900)));
        OtaApi.otaUpdateWithCheckVersion("3.0.1", activity, device, -50, listener());
        // OtaApi starts DfuService, but Robolectric only records the start; startDfuService runs
        // it, and its progress broadcasts reach the listener.
        assertTrue(await(() -> startDfuService() != null));
        assertTrue(await(() -> calls.contains("onComplete")));
        assertEquals(100, (int) last(progress()));
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("error")));

        // no update for this version on the server
        calls.clear();
        // The server still offers 3.0.2 from the step above, the same as the ring's version.
        OtaApi.otaUpdateWithCheckVersion("3.0.2", activity, device, -50, listener());
        assertTrue(await(() -> !calls.isEmpty()));
        assertEquals(List.of("isLatestVersion"), calls);
    }

    @Test
    public void dfuOfAnUnreadablePackageReportsError() throws Exception {
        cloud = new CloudStandIn().start();
        Constant.BASE_URL = cloud.baseUrl();
        PreferencesUtils.putString(Constant.TOKEN, "t");
        // Random bytes under a .zip name, which DFU cannot read.
        cloud.setFirmware("3.0.2", "bad.zip", random(100));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RingStandIn.MAC);
        OtaApi.otaUpdateWithCheckVersion("3.0.1", activity, device, -50, listener());
        assertTrue(await(() -> startDfuService() != null));
        assertTrue(await(() -> !calls.isEmpty()));
        assertEquals(List.of("error:" + app.getString(R.string.dfu_updata_state7)), calls);

        // a second run: its error is reported once
        calls.clear();
        // Cleared so that startDfuService takes this second run's service intent instead of
        // returning the first.
        started = null;
        OtaApi.otaUpdateWithCheckVersion("3.0.1", activity, device, -50, listener());
        assertTrue(await(() -> startDfuService() != null));
        assertTrue(await(() -> !calls.isEmpty()));
        // An extra second of looper clock lets any repeated error arrive before the exact check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("error:" + app.getString(R.string.dfu_updata_state7)), calls);
    }

    /**
     * The DFU service intent already run; it is null until startDfuService finds one.
     */
    private Intent started;

    /** Does the system's part: starts the service that OtaApi asked for. */
    private Intent startDfuService() {
        if (started == null) {
            // getNextStartedService consumes the recorded start, so each intent is run at most
            // once.
            started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // create() then startCommand(0, 1) run onCreate and onStartCommand with flags 0
                // and start id 1.
                Robolectric.buildService(DfuService.class, started).create().startCommand(0, 1);
            }
        }
        return started;
    }

    /** Idles the main looper, 100 ms of its clock at a time, until done (or 60 s of that clock). */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 100 ms cover 60 s of looper clock; the 10 ms real sleep gives work on
        // other threads time to post.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more, so a success in the last round still counts.
        return done.getAsBoolean();
    }

    private List<Integer> progress() {
        List<Integer> p = new ArrayList<>();
        for (String c : calls) {
            if (c.startsWith("onProgress:")) {
                // substring(11) skips the 11 characters of "onProgress:".
                p.add(Integer.parseInt(c.substring(11)));
            }
        }
        return p;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** A JavaScript listener object whose every callback records its call. */
    private <T> T js(T listener) throws IllegalAccessException {
        // getDeclaredFields sees only fields declared on the listener's own class; each
        // UTSCallback field gets a recorder, and other fields are left as they were.
        for (Field f : listener.getClass().getDeclaredFields()) {
            if (f.getType() == UTSCallback.class) {
                f.setAccessible(true);
                f.set(listener, new UTSCallback() {
                    @Override
                    public Object invoke(Object... args) {
                        // The field's name is the call name, so onProgress called with 12 gives
                        // "onProgress:12"; only the first argument is kept.
                        calls.add(f.getName() + (args.length > 0 ? ":" + args[0] : ""));
                        return null;
                    }
                });
            }
        }
        return listener;
    }

    private LmOtaProgressListener listener() {
        return new Recorder();
    }

    /**
     * Inner class so it writes to this test's calls, in the same "name" or "name:arg" form as
     * js().
     */
    private class Recorder implements LmOtaProgressListener {
        @Override
        public void error(String message) {
            calls.add("error:" + message);
        }

        @Override
        public void onProgress(int progress) {
            calls.add("onProgress:" + progress);
        }

        @Override
        public void onComplete() {
            calls.add("onComplete");
        }

        @Override
        public void isLatestVersion() {
            calls.add("isLatestVersion");
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        // Seeded with n, so a given length gives the same bytes on every run.
        new Random(n).nextBytes(b);
        return b;
    }

    private File file(String name, byte[] content) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    private static byte[] zip(byte[] image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream finishes the entry and writes the zip's directory; toByteArray before
        // that would give an incomplete archive.
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("app.bin"));
            z.write(image);
        }
        return out.toByteArray();
    }
}
