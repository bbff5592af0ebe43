/*
 * Stand-in for the ring (a device, not had here): a plain stand-in on Robolectric's Bluetooth shadows.
 * It advertises to a running LE scan, accepts the GATT connection, records each command frame written
 * to it, and sends back the reply frames given by answer()/send(), as notifications on the link.
 * Its GATT service and advert are the ones the SDK defines (com.lm.sdk.BLEService, com.lm.sdk.utils.BluetoothState).
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.lm.sdk.BLEService;
import com.lm.sdk.utils.BluetoothState;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ring. {@code create} registers it with the phone's (shadow) adapter; each GATT connection the app
 * opens to it gets its services. The shadows call no GATT callback for a new link and keep only the last
 * written value, so the stand-in hooks each new link (the shadow's connection interceptor), answers the
 * connection itself and relays the link's callback to see every write.
 */
public class RingStandIn {
    public static final String MAC = "D0:4A:00:00:00:01";
    /** GATT status of a refused connection (the stack's generic error) */
    public static final int GATT_ERROR = 133;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mac;
    private final BluetoothDevice device;
    private final List<ServiceSpec> specs = new ArrayList<>();
    private final List<Link> links = new ArrayList<>();
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    private final Map<Byte, List<byte[]>> answers = new HashMap<>();
    private Function<byte[], List<byte[]>> responder;
    private boolean refuseNext;
    private int rssi = -60;

    private static final class ServiceSpec {
        final UUID service;
        final UUID write;
        final UUID notify;
        final BiConsumer<RingStandIn, byte[]> onWrite;

        ServiceSpec(UUID service, UUID write, UUID notify, BiConsumer<RingStandIn, byte[]> onWrite) {
            this.service = service;
            this.write = write;
            this.notify = notify;
            this.onWrite = onWrite;
        }
    }

    /** One GATT connection opened by the app. */
    private static final class Link {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final List<BluetoothGattService> services = new ArrayList<>();
        final Set<UUID> notifying = new HashSet<>();

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        boolean open() {
            ShadowBluetoothGatt s = shadowOf(gatt);
            return s.isConnected() && !s.isClosed();
        }

        BluetoothGattCharacteristic characteristic(UUID uuid) {
            for (BluetoothGattService service : services) {
                BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
                if (c != null) return c;
            }
            return null;
        }
    }

    private RingStandIn(String mac, String name) {
        this.mac = mac;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        specs.add(new ServiceSpec(BLEService.SERVICE_UUID, BLEService.WRITE_UUID, BLEService.NOTIFY_UUID,
                RingStandIn::onCommand));
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Registers the ring (remote device + its GATT service) on Robolectric's shadows. */
    public static RingStandIn create(String mac, String name) {
        return new RingStandIn(mac, name);
    }

    /**
     * The ring's advert as BluetoothState defines it: flags, the ring's service UUID (128-bit list) and
     * the manufacturer data [company id, marker, protocol version, state bits].
     */
    public static byte[] ringScanRecord(int protocolVersion, int stateBits) {
        ByteBuffer b = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{0x02, 0x01, 0x06});
        b.put((byte) 17).put((byte) 0x07)
                .putLong(BLEService.SERVICE_UUID.getLeastSignificantBits())
                .putLong(BLEService.SERVICE_UUID.getMostSignificantBits());
        b.put((byte) 7).put((byte) BluetoothState.AD_TYPE_MANUFACTURER).putShort((short) BluetoothState.COMPANY_ID)
                .put(BluetoothState.MARKER).put((byte) protocolVersion).put((byte) stateBits);
        return b.array(); // zero padded to 62 bytes, as Android hands scan records over
    }

    /** The ring's advert (protocol version 1, not bound, not charging) to every running LE scan. */
    public void advertise() {
        deliverAdvert(device, rssi, ringScanRecord(1, 0));
    }

    /** Any other device's advert to running scans. */
    public static void advertise(String mac, String name, byte[] scanRecord) {
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(other).setName(name);
        deliverAdvert(other, -70, scanRecord);
    }

    private static void deliverAdvert(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, scanRecord);
        }
    }

    /** The next GATT connection fails. */
    public void refuseNextConnection() {
        refuseNext = true;
    }

    /** RSSI of the adverts and of the link. */
    public void setRssi(int rssi) {
        this.rssi = rssi;
        for (Link link : links) {
            shadowOf(link.gatt).setRssi(rssi);
        }
    }

    /** Every frame written to the ring's command characteristic, in order. */
    public List<byte[]> frames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    public byte[] lastFrame() {
        synchronized (frames) {
            return frames.isEmpty() ? null : frames.get(frames.size() - 1);
        }
    }

    /** When a frame with frame[2]==(byte)cmd is written, send these replies (notifications). */
    public void answer(int cmd, byte[]... replies) {
        synchronized (answers) {
            answers.put((byte) cmd, new ArrayList<>(java.util.Arrays.asList(replies)));
        }
    }

    /** General responder for frames whose command has no answer(cmd, ...). */
    public void answer(Function<byte[], List<byte[]>> responder) {
        this.responder = responder;
    }

    /** Notifications from the ring now. */
    public void send(byte[]... frames) {
        for (byte[] frame : frames) {
            notify(BLEService.NOTIFY_UUID, frame);
        }
    }

    /** Another GATT service on the same ring; writes to writeChar go to onWrite. */
    public void addService(UUID service, UUID writeChar, UUID notifyChar, BiConsumer<RingStandIn, byte[]> onWrite) {
        specs.add(new ServiceSpec(service, writeChar, notifyChar, onWrite));
    }

    /** A notification of notifyChar on every open link that turned its notifications on. */
    public void notify(UUID notifyChar, byte[] value) {
        for (Link link : new ArrayList<>(links)) {
            BluetoothGattCharacteristic c = link.characteristic(notifyChar);
            if (c == null || !link.open() || !link.notifying.contains(notifyChar)) continue;
            c.setValue(value);
            link.app.onCharacteristicChanged(link.gatt, c, value.clone());
        }
    }

    /** Idles the main looper (and sleeps briefly) until done or 5 s; returns done. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return done.getAsBoolean();
            }
        }
    }

    // ---- the device side ----

    private static void onCommand(RingStandIn ring, byte[] frame) {
        List<byte[]> replies = null;
        synchronized (ring.answers) {
            if (frame.length > 2) replies = ring.answers.get(frame[2]);
        }
        if (replies == null && ring.responder != null) replies = ring.responder.apply(frame);
        if (replies == null) return;
        for (byte[] reply : replies) {
            MAIN.post(() -> ring.send(reply));
        }
    }

    private void onNewGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        for (ServiceSpec spec : specs) {
            BluetoothGattService service = buildService(spec);
            link.services.add(service);
            shadow.addDiscoverableService(service);
            BluetoothGattCharacteristic notify = service.getCharacteristic(spec.notify);
            if (notify != null) shadow.allowCharacteristicNotification(notify);
        }
        shadow.setRssi(rssi);
        shadow.setGattCallback(new Relay(link));
        links.add(link);
        boolean refuse = refuseNext;
        refuseNext = false;
        // the link's answer comes later, as from a real device
        MAIN.post(() -> {
            if (refuse) {
                shadow.getGattCallback().onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED);
            } else if (!shadow.isClosed()) {
                shadow.notifyConnection(mac);
            }
        });
    }

    private static BluetoothGattService buildService(ServiceSpec spec) {
        BluetoothGattService service = new BluetoothGattService(spec.service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int writeProps = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        int notifyProps = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        if (spec.write.equals(spec.notify)) {
            service.addCharacteristic(notifyCharacteristic(spec.notify, writeProps | notifyProps));
        } else {
            service.addCharacteristic(new BluetoothGattCharacteristic(spec.write, writeProps,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(notifyCharacteristic(spec.notify, notifyProps));
        }
        return service;
    }

    private static BluetoothGattCharacteristic notifyCharacteristic(UUID uuid, int props) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, props,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(BLEService.CCC_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private void onWrite(Link link, BluetoothGattCharacteristic c) {
        byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
        UUID serviceUuid = c.getService().getUuid();
        for (ServiceSpec spec : specs) {
            if (spec.service.equals(serviceUuid) && spec.write.equals(c.getUuid())) {
                if (spec.service.equals(BLEService.SERVICE_UUID)) {
                    frames.add(value);
                    onCommand(this, value);
                } else {
                    MAIN.post(() -> spec.onWrite.accept(this, value));
                }
                return;
            }
        }
    }

    private static void onDescriptorWrite(Link link, BluetoothGattDescriptor d) {
        if (!BLEService.CCC_DESCRIPTOR_UUID.equals(d.getUuid())) return;
        byte[] v = d.getValue();
        UUID c = d.getCharacteristic().getUuid();
        if (v != null && v.length > 0 && v[0] != 0) link.notifying.add(c);
        else link.notifying.remove(c);
    }

    /** Sits between the shadow link and the app's callback: sees writes, passes everything on. */
    private final class Relay extends BluetoothGattCallback {
        private final Link link;

        Relay(Link link) {
            this.link = link;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            onWrite(link, c);
            link.app.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            RingStandIn.onDescriptorWrite(link, d);
            link.app.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            link.app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            link.app.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            link.app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            link.app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            link.app.onCharacteristicRead(gatt, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            link.app.onCharacteristicRead(gatt, c, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            link.app.onCharacteristicChanged(gatt, c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
            link.app.onCharacteristicChanged(gatt, c, value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            link.app.onDescriptorRead(gatt, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status, byte[] value) {
            link.app.onDescriptorRead(gatt, d, status, value);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            link.app.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            link.app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            link.app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
            link.app.onConnectionUpdated(gatt, interval, latency, timeout, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt gatt) {
            link.app.onServiceChanged(gatt);
        }

        @Override
        public void onSubrateChange(BluetoothGatt gatt, int subrateFactor, int peripheralLatency,
                                    int contNum, int timeout, int status) {
            link.app.onSubrateChange(gatt, subrateFactor, peripheralLatency, contNum, timeout, status);
        }
    }
}
