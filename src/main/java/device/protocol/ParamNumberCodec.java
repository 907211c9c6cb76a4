package device.protocol;

import app.util.RadioUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Parameter numbers use a variable-length form: one byte for 0..0xEF, a prefix byte for higher
 * ranges.
 */
public class ParamNumberCodec {

	/**
	 * Calculates length of parameter number in a take. Usually 1 byte, but can be 2 or 3 bytes.
	 * @param data packet data
	 * @param startPos starting position of parameter number
	 * @return parameter number size. 1|2|3
	 */
	public static int byteSize(byte[] data, int startPos){

		// Null or empty input gives 0 instead of throwing; a non-zero startPos past the end still
		// throws.
		if(data == null || data.length == 0){
			return 0;
		}

		int really = 0xFF & data[startPos];
		// 0xF0, 0xF1 and 0xF2 add one following byte; 0xF8 adds a 16-bit big-endian number.
		if (really == 0xF0 ||
				really == 0xF1 ||
				really == 0xF2){
			return 2;
		} else if (really == 0xF8) {
			return 3;
		} else {
			return 1;
		}
	}

	/**
	 * Calculates length of parameter number in a take. Usually 1 byte, but can be 2 or 3 bytes.
	 * @param data packet data
	 * @return parameter number size. 1|2|3
	 */
	public static int byteSize(byte[] data){
		return ParamNumberCodec.byteSize(data, 0);
	}

	public static int decode(byte[] data, int paramNumberStartByte) {

		int b0 = 0xFF & data[paramNumberStartByte];

		int paramNumber = 0;

		if (b0 == 0xF0) {
			// For example F0 05 decodes to 0x105.
			paramNumber = 0x0100 + (0xFF & data[paramNumberStartByte + 1]);
		} else if (b0 == 0xF1) {
			paramNumber = 0x0200 + (0xFF & data[paramNumberStartByte + 1]);
		} else if (b0 == 0xF2) {
			paramNumber = 0x0300 + (0xFF & data[paramNumberStartByte + 1]);
		} else if (b0 == 0xF8) {
			// For example F8 04 10 decodes to 0x410.
			paramNumber = (0xFF & data[paramNumberStartByte + 1]) * 256 + (0xFF & data[paramNumberStartByte + 2]);

		} else {
			paramNumber = 0xFF & data[paramNumberStartByte];
		}
		return paramNumber;
	}

	public static int decode(byte[] data) {
		return ParamNumberCodec.decode(data, 0);
	}

	public static byte[] encode(int number) {

		byte[] ret;

		// Values 0xF0..0xFF are reserved as prefixes, so each range stops at 0x?EF; numbers in the
		// gaps throw below.
		if (number >= 0 && number <= 0xEF) {
			ret = new byte[]{(byte) (number)};
		} else if (number >= 0x100 && number <= 0x1EF) {
			ret = new byte[]{(byte) 0xF0, (byte) (number - 0x100)};
		} else if (number >= 0x200 && number <= 0x2EF) {
			ret = new byte[]{(byte) 0xF1, (byte) (number - 0x200)};
		} else if (number >= 0x300 && number <= 0x3EF) {
			ret = new byte[]{(byte) 0xF2, (byte) (number - 0x300)};
		} else if (number >= 0x400) {
			ret = new byte[]{(byte) 0xF8, (byte) ((number >> 8) & 0xFF), (byte) (number & 0xFF)};
		} else {
			throw new IllegalArgumentException(RadioUtils.appendInt(number, "Unknown parameter number - "));
		}

		return ret;
	}

	public static byte[] encode(int[] paramNumbers) {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		for (int paramNumber : paramNumbers) {
			try {
				byteArrayOutputStream.write(ParamNumberCodec.encode(paramNumber));
			} catch (IOException e) {
				throw new RuntimeException("Error while encoding numbers", e);
			}
		}

		return byteArrayOutputStream.toByteArray();
	}
}
