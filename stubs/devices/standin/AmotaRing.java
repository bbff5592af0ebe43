/*
 * Stand-in for the ring's Ambiq OTA (AMOTA) service (a device; not served here): registered on the ring
 * stand-in, it takes the AMOTA packets [len(2 LE) = data + 4, cmd, data..., crc32(4 LE) of data], checks
 * each packet's CRC, keeps the image sent by the DATA packets, checks it at VERIFY against the length and
 * CRC-32 of the HEADER packet, and answers each packet with [len(2 LE) = 1, cmd, status] (0 = success).
 * It can be told to refuse one command. Nothing is flashed.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

public class AmotaRing {
    public static final UUID SERVICE = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e1001");
    public static final UUID RX = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e0001");
    public static final UUID TX = UUID.fromString("00002760-08c2-11e1-9073-0e8ac72e0002");
    public static final int HEADER = 1, DATA = 2, VERIFY = 3, RESET = 4;
    /** Status of a packet whose CRC is wrong, and of an image that does not match its header. */
    public static final int BAD_CRC = 1, BAD_IMAGE = 2;

    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final List<Integer> commands = new ArrayList<>();
    private int headerLength, headerCrc, refuseCmd = -1, refuseStatus;

    /** Adds the AMOTA service to the ring. */
    public static AmotaRing on(RingStandIn ring) {
        AmotaRing amota = new AmotaRing();
        ring.addService(SERVICE, RX, TX, amota::onWrite);
        return amota;
    }

    /** Answers the command {@code cmd} with {@code status} from now on. */
    public void refuse(int cmd, int status) {
        refuseCmd = cmd;
        refuseStatus = status;
    }

    /** The image received by the DATA packets since the last HEADER. */
    public synchronized byte[] image() {
        return image.toByteArray();
    }

    /** The command of every packet received, in order. */
    public synchronized List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    private synchronized void onWrite(RingStandIn ring, byte[] p) {
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        int len = b.getShort(0) & 0xffff;
        int cmd = p[2] & 0xff;
        commands.add(cmd);
        byte[] data = Arrays.copyOfRange(p, 3, 3 + len - 4);
        int status = crc(data) == b.getInt(3 + len - 4) ? 0 : BAD_CRC;
        if (status == 0 && cmd == HEADER) {
            image.reset();
            headerLength = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
            headerCrc = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
        } else if (status == 0 && cmd == DATA) {
            image.write(data, 0, data.length);
        } else if (status == 0 && cmd == VERIFY) {
            status = image.size() == headerLength && crc(image.toByteArray()) == headerCrc ? 0 : BAD_IMAGE;
        }
        if (cmd == refuseCmd) {
            status = refuseStatus;
        }
        ring.notify(TX, new byte[] {1, 0, (byte) cmd, (byte) status});
    }

    private static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
