package rfid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.device.api.ErrorCode;

import com.drametix.lib.reader.params.DutyCycle;
import com.drametix.rfidsdk.RfidUtils;

import epc.EpcTag;

import frame.Frame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rfid.reader.log.ResultMapper;

import scanner.command.ServiceId;


/** Rules the reader jobs rest on: scanner frame layout, library error numbers, SGTIN decoding, duty cycle. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    private static short[] packet(int... bytes) {
        short[] s = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) s[i] = (short) bytes[i];
        return s;
    }

    @Test
    public void libraryErrorNumbers_mapToErrorCodes() {
        assertEquals(ErrorCode.NoError, ResultMapper.valueOf(new RfidUtils.RfidUtilsException("rfidTagRead: 0")));
        assertEquals(ErrorCode.BusyDevice, ResultMapper.valueOf(new RfidUtils.RfidUtilsException("rfidTagRead: 1")));
        assertEquals(ErrorCode.InvalidParameter, ResultMapper.valueOf(new RfidUtils.RfidUtilsException("rfidSetAlgorithm: 2")));
        assertEquals(ErrorCode.CRCError, ResultMapper.valueOf(new RfidUtils.RfidUtilsException("packet: 130")));
        assertEquals(ErrorCode.SystemError, ResultMapper.valueOf(new RfidUtils.RfidUtilsException("io: -1")));
    }

    @Test
    public void scannerFrames_replyStatusIsSplitFromPayload() {
        Frame reply = new Frame(ServiceId.batteryStatus, packet(0x00, 0x01, 0x50), true);
        Frame parsed = new Frame(reply.toBytes(), true);
        assertEquals(ServiceId.batteryStatus, parsed.type);
        assertEquals(0, parsed.status);
        assertArrayEquals(new byte[]{1, 0x50}, parsed.payload);

        Frame noEngine = new Frame(new Frame(ServiceId.engineModel, packet(0xE1), true).toBytes(), true);
        assertEquals((byte) 0xE1, noEngine.status);

        Frame barcode = new Frame(ServiceId.scannerData, packet(0x80, 0x03, 'A'), false);
        assertArrayEquals(new byte[]{(byte) 0x80, 3, 'A'}, barcode.payload);
    }

    @Test
    public void sgtin96Epc_decodesToGtin14AndSerial() {
        EpcTag tag = new EpcTag("3074257BF7194E4000001A85");
        assertEquals("80614141123458", tag.gtin14);
        assertEquals("6789", tag.serial);
        assertEquals(0, new EpcTag("E20034120000000000000003").count);
    }

    @Test
    public void dutyCycle_isTheShareOfTimeSpentInInventory() {
        assertEquals(0.75, new DutyCycle(3, 1).value(), 1e-6);
        assertEquals(1.0, new DutyCycle(5, 0).value(), 1e-6);
        assertEquals(0.0, new DutyCycle().value(), 1e-6);
    }
}
