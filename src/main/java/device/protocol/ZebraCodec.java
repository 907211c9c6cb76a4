/*
 * Frames a ZebraPacket as bytes: a length byte, opcode, source, status, an optional payload, and
 * two checksum bytes over everything before them. Decode checks the size, the length byte, the
 * opcode and the checksum before it builds a packet; encode fills in the length and checksum
 * itself.
 */
package device.protocol;

import app.reader.service.ByteUtil;

import app.reader.service.ChecksumUtil;

import com.drametix.api.analytics.AnalyticsHelper;

import rfid.reader.log.ApiUtils;

import rfid.reader.log.Logger;

import protocol.CommandCode;
import protocol.SourceType;

import java.util.Arrays;

public class ZebraCodec {

	private static final String LOG_TAG = "ZebraCodec";

	public static ZebraPacket decode(byte[] data) {

		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}

		if (data.length < 6) {
			throw new IllegalArgumentException("Input data length is less then 6");
		}

		// Byte 0 counts every byte except the two checksum bytes, so a 6-byte frame carries 4
		// there.
		int checkLength = ByteUtil.unsignedByte(data[0]) + 2;
		if (checkLength != data.length) {
			throw new IllegalArgumentException("Input data length is not match");
		}

		try {
			CommandCode.fromValue(data[1]);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown Opcode(" + data[1] + "): " + e);
		}

		// The checksum covers all bytes before the last two and must equal that trailing pair
		// exactly.
		byte[] checksumBytes = ChecksumUtil.checksum2s(Arrays.copyOf(data, data.length - 2));
		if (
				!(
						checksumBytes[0] == data[data.length - 2] &&
								checksumBytes[1] == data[data.length - 1]
				)
				) {
			throw new IllegalArgumentException("Checksum error: " + ApiUtils.toRawString(checksumBytes));
		}

		CommandCode opcode = CommandCode.fromValue(data[1]);
		SourceType messageSource = SourceType.fromValue(data[2]);
		byte status = data[3];
		Logger.i(LOG_TAG, "INFO. decode() - data: " + ApiUtils.toRawString(data) + ", opcode: " + opcode + ", source: " + messageSource + ", status: " + status);

		// Six bytes means header and checksum only, so the packet gets an empty payload.
		if (data.length == 6) {
			return new ZebraPacket(opcode, messageSource, status);
		} else {
			return new ZebraPacket(opcode, messageSource, status, Arrays.copyOfRange(data, 4, data.length - 2));
		}
	}

	public static byte[] encode(ZebraPacket in) {

		int length = 6 + in.data.length;
		// PARAM_SEND needs one more byte for the beep code, placed at index 4 ahead of the
		// payload.
		if (in.opcode == CommandCode.PARAM_SEND) {
			length = 7 + in.data.length;
		}

		// This value is both the length byte and the index where the checksum begins: three
		// payload bytes on another opcode give length 9, byte 0 = 7, checksum at 7 and 8.
		int checkSum = length - 2;
		byte[] buffer = new byte[length];

		buffer[0] = (byte) checkSum;
		buffer[1] = in.opcode.value();
		buffer[2] = in.messageSource.value();
		// getStatus reads all three status fields, so they must be set before encoding.
		buffer[3] = in.getStatus();

		if (in.data.length != 0) {
			if (in.opcode == CommandCode.PARAM_SEND) {
				buffer[4] = AnalyticsHelper.toByteValue(in.beepCode);
				System.arraycopy(in.data, 0, buffer, 5, in.data.length);
			} else {
				System.arraycopy(in.data, 0, buffer, 4, in.data.length);
			}
		}

		byte[] checksumBytes = ChecksumUtil.checksum2s(Arrays.copyOf(buffer, checkSum));
		buffer[checkSum] = checksumBytes[0];
		buffer[checkSum + 1] = checksumBytes[1];

		return buffer;
	}
}
