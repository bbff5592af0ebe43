/*
 * Puts the ECG screen on a ready link. LmAPI is initialised with an app listener that sets the
 * token on lmBleConnectionSucceeded, and BLEUtils connects to the ring. The screen opens only once
 * isGetToken is true. The intent from LogicalApi.startECGActivity is captured from the host and
 * built into the activity. The test then reads the frames the ring received and the screen's two
 * text views.
 */
package com.lm.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.lm.sdk.LmAPI;
import com.lm.sdk.LogicalApi;
import com.lm.sdk.R;
import com.lm.sdk.inter.IResponseListener;
import com.lm.sdk.utils.BLEUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import standin.RingStandIn;

/**
 * The ECG screen, opened by LogicalApi.startECGActivity with the ring connected, starts the measurement,
 * shows the ECG frames the ring sends, and stops the measurement when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectrocardiogramActivityTest {

    @Test
    public void screenStartsShowsAndStopsEcg() {
        Application app = RuntimeEnvironment.getApplication();
        LmAPI.init(app);
        // the app's listener: the token is set once the link is ready, as the plug-in's listener does
        LmAPI.addWLSCmdListener(app, (IResponseListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IResponseListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lmBleConnectionSucceeded")) {
                        BLEUtils.setGetToken(true);
                    }
                    return null;
                }));
        RingStandIn ring = RingStandIn.create(RingStandIn.MAC, "Ring");
        BLEUtils.connectLockByBLE(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RingStandIn.MAC));
        // Waits for the token, which the listener above sets only on a successful connection, so
        // the screen starts on a ready link.
        assertTrue(RingStandIn.waitFor(BLEUtils::isGetToken));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LogicalApi.startECGActivity(host);
        // Robolectric records the start instead of launching the screen, so the intent is taken
        // and built by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ElectrocardiogramActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ElectrocardiogramActivity> screen =
                Robolectric.buildActivity(ElectrocardiogramActivity.class, intent).setup();
        // Opening the screen sends exactly one frame to the ring.
        assertTrue(RingStandIn.waitFor(() -> ring.frames().size() == 1));
        assertArrayEquals(new byte[]{(byte) 0xc2, 0x00}, ring.lastFrame());

        // an ECG frame: samples 400 and 500 (little-endian) from byte 17, then 2 trailing bytes
        byte[] ecg = new byte[23];
        ecg[1] = 0x01;
        // Command byte 0x04 follows seq 1.
        ecg[2] = 0x04;
        // 0x0190 = 400 and 0x01F4 = 500, low byte first; bytes 21 and 22 stay 0.
        ecg[17] = (byte) 0x90;
        ecg[18] = 0x01;
        ecg[19] = (byte) 0xF4;
        ecg[20] = 0x01;
        ring.send(ecg);
        TextView count = screen.get().findViewById(R.id.tv_ecg_count);
        TextView samples = screen.get().findViewById(R.id.tv_ecg_samples);
        String shown = app.getString(R.string.ecg_frame_count, 1);
        // One ECG frame makes the count view show 1.
        assertTrue(RingStandIn.waitFor(() -> shown.equals(count.getText().toString())));
        assertEquals(app.getString(R.string.ecg_samples, Arrays.toString(new int[]{400, 500})),
                samples.getText().toString());

        // Runs pause, stop and destroy in lifecycle order; closing sends the second frame.
        screen.pause().stop().destroy();
        assertTrue(RingStandIn.waitFor(() -> ring.frames().size() == 2));
        assertArrayEquals(new byte[]{(byte) 0xc3, 0x00}, ring.lastFrame());
    }
}
