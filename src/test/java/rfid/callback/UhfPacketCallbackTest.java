package rfid.callback;

import static org.junit.Assert.assertEquals;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;

import com.drametix.rfidsdk.RfidUtils;

import event.ProtocolEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.Transport;

import java.util.ArrayList;
import java.util.List;

/** How the UHF reply packets of librfidsdk become tag and access events. */
@RunWith(RobolectricTestRunner.class)
public class UhfPacketCallbackTest {

    /** Collects what the callback raises, as RfidScanner would post it. */
    static final class Events implements Transport {
        final List<ProtocolEvent> events = new ArrayList<>();
        @Override public int read(byte[] b, int n) { return 0; }
        @Override public void clearBuffer() { }
        @Override public int write(byte[] b, int n) { return 0; }
        @Override public void pumpEvent(ProtocolEvent e) { }
        @Override public ErrorCode post(byte[] c) { return ErrorCode.NoError; }
        @Override public Response send(byte[] d, int t) { return null; }
        @Override public void triggerProtocolEvent(ProtocolEvent e) { events.add(e); }
    }

    private static short[] packet(int... bytes) {
        short[] s = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) s[i] = (short) bytes[i];
        return s;
    }

    @Test
    public void inventoryPacket_pcWordGivesEpcLengthAndTheRestIsTid() {
        Events t = new Events();
        UhfPacketCallback cb = new UhfPacketCallback(null, t, null);
        // antenna 1, RSSI 0xF9C0 (-16.00 dBm), PC 0x3000 (6 words), 12 EPC bytes, 2 TID bytes
        short[] six = packet(1, 0xF9, 0xC0, 0x30, 0x00, 0x30, 0x08, 0x33, 0xB2, 0xDD, 0xD9, 0x01, 0x40, 0, 0, 0, 1, 0xE2, 0x80);
        cb.callbackFunc(RfidUtils.CMDID_INVENTORY_TID, six, six.length);
        TagExtParam tag = (TagExtParam) t.events.get(0).getData();
        assertEquals("300833B2DDD9014000000001", tag.getEpc());
        assertEquals("E280", tag.getTID());
        assertEquals(-16.0f, tag.getRssi(), 0.001f);

        // The same bytes with PC 0x2000 (4 words): 8 EPC bytes, the rest is TID.
        short[] four = six.clone();
        four[3] = 0x20;
        cb.callbackFunc(RfidUtils.CMDID_INVENTORY_TID, four, four.length);
        tag = (TagExtParam) t.events.get(1).getData();
        assertEquals("300833B2DDD90140", tag.getEpc());
        assertEquals("00000001E280", tag.getTID());
    }

    @Test
    public void accessReplyErrorCodes_mapToReaderErrors() {
        Events t = new Events();
        UhfPacketCallback cb = new UhfPacketCallback(null, t, null);
        int[][] cases = {{0x00, 0}, {0x84, 1}, {0x83, 2}, {0x01, 3}, {0x04, 4}, {0x05, 5}};
        ErrorCode[] expected = {ErrorCode.NoError, ErrorCode.MemoryLocked, ErrorCode.MemoryOverrun,
                ErrorCode.NoTagReply, ErrorCode.InvalidPassword, ErrorCode.ZeroKillPassword};
        for (int[] c : cases) {
            short[] reply = packet(0x00, 0x83, c[0], 0xCA, 0xFE);
            cb.callbackFunc(RfidUtils.CMDID_ACCESS_DATA, reply, reply.length);
            assertEquals(expected[c[1]], ((TagAccessResult) t.events.get(c[1]).getData()).resultCode());
        }
        assertEquals("CAFE", ((TagAccessResult) t.events.get(0).getData()).getData());
    }

    @Test
    public void blockPermaLockReply_isReportedAsPermaLock() {
        Events t = new Events();
        UhfPacketCallback cb = new UhfPacketCallback(null, t, null);
        short[] reply = packet(0x00, 0x87, 0x00);
        cb.callbackFunc(RfidUtils.CMDID_ACCESS_DATA, reply, reply.length);
        assertEquals(ReaderCommand.PermaLock, ((TagAccessResult) t.events.get(0).getData()).actionType());
    }

}
