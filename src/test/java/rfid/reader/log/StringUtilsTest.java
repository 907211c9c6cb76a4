package rfid.reader.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text/hex conversions the reader front ends use for passwords, masks and tag data.
 */
public class StringUtilsTest {

    @Test
    public void hexAndAsciiConvertBothWays() {
        assertEquals("52464944", StringUtils.toHex("RFID"));
        assertEquals("RFID", StringUtils.toAscii("52464944"));
        assertEquals("", StringUtils.toHex(null));
        assertEquals("", StringUtils.toAscii(""));
    }

    @Test
    public void hexDigitsBecomeBytesWithAnOddDigitPadded() {
        assertArrayEquals(new byte[]{0x00, 0x00, 0x12, (byte) 0xAB}, StringUtils.toBytes("000012AB"));
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xC0}, StringUtils.toBytes("ABC"));
        assertArrayEquals(new byte[]{(byte) 0xA0}, StringUtils.toBytes("101", 2));
    }
}
