/*
 * Converts one parameter record between bytes and ParamData. A record is an optional type byte, a
 * parameter number of one to three bytes read and written by ParamNumberCodec, then a header that
 * depends on the type, then the value. Decode reads only from the front of the array and ignores
 * any bytes after the record, which lets ParamDataSet walk a buffer of records. Encode takes the
 * type from the parameter's ScanParameter entry, not from the data.
 */
package device.protocol;

import app.reader.service.ByteUtil;

import rfid.reader.log.ApiUtils;

import rfid.reader.log.Logger;

import protocol.DataType;

public class ParamDataCodec {

	private static final String LOG_TAG = "ParamDataCodec";

	/**
	 * Decode data to parameter structure ParamData
	 *
	 * @param data raw data
	 * @return parameter structure ParamData
	 */
	public static ParamData decode(byte[] data) {

		// Byte is the fallback: when the first byte is none of the four type markers, the record
		// has no type prefix and starts directly with the parameter number.
		DataType dataType = DataType.Byte;

		if (data == null || data.length == 0) {
			throw new IllegalArgumentException("data is empty");
		}

		Logger.i(LOG_TAG, "INFO. decode() - data: " + ApiUtils.toRawString(data));

		int paramNumberIndex = 0;

		// Check explicit information datatype
		if (data[0] == DataType.String.value() ||
				data[0] == DataType.Word.value() ||
				data[0] == DataType.Array.value() ||
				data[0] == DataType.MultiPacket.value()) {
			dataType = DataType.fromValue(data[0]);
			paramNumberIndex = 1;
		}

		Logger.i(LOG_TAG, "INFO. decode() - dataType: " + dataType + ", paramNumberIndex: " + paramNumberIndex);

		// Get parameter number
		checkBounds(data, paramNumberIndex + 1);
		// The lead byte alone sets the number's width, so the following check can confirm its
		// extension bytes exist before they are read.
		int paramNumberLength = ParamNumberCodec.byteSize(data, paramNumberIndex);
		checkBounds(data, paramNumberIndex + paramNumberLength);
		int paramNumber = ParamNumberCodec.decode(data, paramNumberIndex);

		Logger.i(LOG_TAG, "INFO. decode() - paramNumber: " + paramNumber + ", paramNumberLength: " + paramNumberLength);

		int dataLengthIndex = paramNumberIndex + paramNumberLength;
		int dataLength = 0;
		int multiPacketIndex = 0;
		int dataIndex = 0;

		// Byte and Word have fixed sizes of 1 and 2 with no length byte; String and Array carry
		// one length byte; MultiPacket carries a length byte and then a two-byte packet index.
		switch (dataType) {
			case Byte:
				dataIndex = dataLengthIndex;
				dataLength = 1;
				break;
			case String:
			case Array:
				checkBounds(data, dataLengthIndex + 1);
				dataLength = ByteUtil.unsignedByte(data[dataLengthIndex]);
				dataIndex = dataLengthIndex + 1;
				break;
			case Word:
				dataLength = 2;
				dataIndex = dataLengthIndex;
				break;
			case MultiPacket:
				checkBounds(data, dataLengthIndex + 3);
				dataLength = ByteUtil.unsignedByte(data[dataLengthIndex]);
				// The packet index is big-endian: bytes 0x01 0x02 give 1 * 256 + 2 = 258.
				multiPacketIndex = ByteUtil.unsignedByte(data[dataLengthIndex + 1]) * 256 + ByteUtil.unsignedByte(data[dataLengthIndex + 2]);
				dataIndex = dataLengthIndex + 3;
				break;
			default:
				// Any other type leaves the value empty.
				dataIndex = dataLengthIndex;
				dataLength = 0;
				break;
		}

		// This checks only the end of the value, so trailing bytes from later records are allowed.
		checkBounds(data, dataIndex + dataLength);

		byte[] outData = new byte[dataLength];

		System.arraycopy(data, dataIndex, outData, 0, dataLength);

		ParamData ret = new ParamData(paramNumber, outData);

		if (dataType == DataType.MultiPacket) {
			ret.multiPacketIndex = multiPacketIndex;
		}

		Logger.i(LOG_TAG, "INFO. decode() - ret: " + ret);

		return ret;
	}

	/**
	 * end is exclusive; a record whose header or value would run past the array is rejected rather
	 * than read out of range.
	 */
	private static void checkBounds(byte[] data, int end) {
		if (end > data.length) {
			throw new IllegalArgumentException("Input data is truncated");
		}
	}

	/**
	 * Encode parameter value to byte array
	 *
	 * @param in parameter structure ParamData
	 * @return raw data
	 */
	public static byte[] encode(ParamData in) {

		byte[] data = ParamNumberCodec.encode(in.number);

		// Byte values are written bare after the number, with no type marker and no length, which
		// matches the default branch of decode.
		if (in.dataType() == DataType.Byte) {
			return ByteUtil.concatenateByteArrays(
					data,
					in.data
			);
		} else {
			// Every other type gets its type byte in front of the number, so decode can pick the
			// right header layout.
			data = ByteUtil.concatenateByteArrays(
					new byte[]{in.dataType().value()},
					data
			);
			if (in.dataType() == DataType.Word) {
				return ByteUtil.concatenateByteArrays(
						data,
						in.data
				);
			} else {
				// Length-prefixed data (String, Array or MultiPacket)
				if (in.dataType() == DataType.MultiPacket) {
					// The index is written high byte first, the reverse of decode: 258 becomes
					// 0x01 0x02.
					int packetNum = in.multiPacketIndex;
					return ByteUtil.concatenateByteArrays(
							data,
							new byte[]{(byte) in.data.length},
							new byte[]{
									(byte) ((packetNum >> 8) & 0x0FF),
									(byte) ((packetNum) & 0x0FF)
							},
							in.data
					);
				} else {
					return ByteUtil.concatenateByteArrays(
							data,
							new byte[]{(byte) in.data.length},
							in.data
					);
				}
			}
		}
	}
}
