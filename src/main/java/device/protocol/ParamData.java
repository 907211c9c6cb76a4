/*
 * Holds one scanner parameter as its number and value bytes, plus a packet index that only
 * multi-packet values use; the wire form and its length both come from ParamDataCodec.
 */
package device.protocol;

import java.util.Arrays;

import protocol.DataType;
import protocol.ScanParameter;

public class ParamData {

	public int number;
	public byte[] data = new byte[0];
	public int multiPacketIndex;

	public ParamData(int number) {
		this.number = number;
	}

	public ParamData(int number, byte[] data) {
		this.number = number;
		this.data = Arrays.copyOf(data, data.length);
	}

	public ParamData() {
	}

	public byte[] encode() {
		return ParamDataCodec.encode(this);
	}

	/**
	 * Re-encodes the whole parameter on each call, so the length counts the number bytes and any
	 * type or length prefix, not just the value.
	 */
	public int packetLength() {
		return ParamDataCodec.encode(this).length;
	}

	public DataType dataType() {
		ScanParameter scanParameter = ScanParameter.fromValue(number);
		return scanParameter.dataType();
	}

	@Override
	public String toString() {
		return "ParamData {" +
				"number = " + number +
				", data = " + Arrays.toString(data) +
				'}';
	}
}
