package rfid.reader.log;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between text, hex digit strings and bytes used by the reader front ends.
 * <p>
 * toHex turns text into the hex digits of its ASCII bytes ("AB" gives "4142"); toAscii does the
 * reverse. toBytes(hex) parses hex digits into bytes the same way as
 * {@link ApiUtils#toBytes(String, int)} with radix 16.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String data) {
        return ApiUtils.isNullOrEmpty(data);
    }

    public static boolean isNullOrEmpty(byte[] data) {
        return ApiUtils.isNullOrEmpty(data);
    }

    /** Hex digits to bytes; an odd count is padded with a trailing "0". Empty input gives null. */
    public static byte[] toBytes(String hex) {
        return ApiUtils.toBytes(hex, 16);
    }

    /** Hex (radix 16) or binary (radix 2) digits to bytes, see ApiUtils.toBytes(String, int). */
    public static byte[] toBytes(String digits, int radix) {
        return ApiUtils.toBytes(digits, radix);
    }

    /** The hex digits (upper case, two per byte) of the text's ASCII bytes; null gives "". */
    public static String toHex(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        return ApiUtils.toRawString(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** The ASCII text of the bytes the hex digits stand for; null or empty gives "". */
    public static String toAscii(String hex) {
        if (isNullOrEmpty(hex)) {
            return "";
        }
        return new String(toBytes(hex), StandardCharsets.US_ASCII);
    }
}
