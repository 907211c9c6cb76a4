package app.util.predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;

import event.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import reader.drametix.ReaderHost;
import reader.settings.MemoryBank;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

/**
 * How the RG768 driver reads the radio's packets (RfidPackets through
 * DrametixUhfReader.PacketCallback): lengths in words less the padding the flags count, the TID
 * cut off the inventory data, tag and MAC errors of an access, and the missing-reply result when
 * no access packet came.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidPacketRulesTest {
    private final ReaderHost host = new ReaderHost(ReaderModel2.RG768);
    private final DrametixUhfReader reader = new DrametixUhfReader(host, host, host, 1);

    /** Header (version, flags, type, length in words) then the body, little-endian. */
    private static byte[] packet(int flags, int type, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(flags);
        out.write(type);
        out.write(type >> 8);
        out.write(body.length / 4);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    private static byte[] begin(int command) {
        return packet(0, 0, bytes(command, 0, 0, 0, 0, 0, 0, 0));
    }

    private static final byte[] END = packet(0, 1, new byte[8]);

    @Test
    public void inventoryPacketDropsPaddingCrcAndTid() throws Exception {
        DrametixUhfReader.PacketCallback cb = reader.new PacketCallback(null, reader, TagOperation.Inventory6c, null);
        // ms counter, rssi bytes, ana_ctrl1, rssi -48.5 dBm (0xFE1B), reserved; then PC 3000,
        // EPC 112233445566, CRC, TID 12 bytes, 2 bytes padding
        byte[] body = bytes(0, 0, 0, 0, 0, 0, 0, 0, 0x1B, 0xFE, 0, 0,
                0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0xAB, 0xCD,
                0xE2, 0x80, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 0);
        cb.callbackFunc(0, concat(begin(15), packet(0x80 | 0x04, 5, body)));
        TagExtParam tag = (TagExtParam) host.next(EventType.TagInfo);
        assertArrayEquals(bytes(0x11, 0x22, 0x33, 0x44, 0x55, 0x66), tag.epc);
        assertArrayEquals(bytes(0xE2, 0x80, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), tag.tid);
        assertEquals(-48.5f, tag.rssi, 0.01f);
    }

    @Test
    public void accessErrorsAndMissingReply() throws Exception {
        // tag error 4 (memory locked) backscattered
        assertEquals(ErrorCode.MemoryLocked, access(0x03, 0xC3, 4, 0).resultCode);
        // MAC error 4 (wrong password), with the acknowledgement-timeout bit and without
        assertEquals(ErrorCode.InvalidPassword, access(0x05, 0xC3, 0, 4).resultCode);
        assertEquals(ErrorCode.InvalidPassword, access(0x01, 0xC3, 0, 4).resultCode);
        // no access packet before the end: no tag replied
        DrametixUhfReader.PacketCallback cb = reader.new PacketCallback(null, reader, TagOperation.Kill, null);
        cb.callbackFunc(0, concat(begin(19), END));
        TagAccessResult r = (TagAccessResult) host.next(EventType.AccessResult);
        assertEquals(ErrorCode.NoTagReply, r.resultCode);
        assertEquals(ReaderCommand.Kill, r.actionType);
        assertNull(r.data);
    }

    private TagAccessResult access(int flags, int command, int tagError, int macError) throws Exception {
        DrametixUhfReader.PacketCallback cb = reader.new PacketCallback(null, reader, TagOperation.WriteMemory6c, MemoryBank.User);
        byte[] body = bytes(0, 0, 0, 0, command, tagError, macError, 0, 0, 0, 0, 0);
        cb.callbackFunc(0, concat(begin(17), packet(flags, 6, body), END));
        return (TagAccessResult) host.next(EventType.AccessResult);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
