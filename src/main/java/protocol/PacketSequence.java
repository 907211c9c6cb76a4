/*
 * Names the packet-sequence codes First (0) and Subsequent (1); fromValue resolves a byte by
 * linear scan and throws IllegalArgumentException for any other value.
 */
package protocol;

import app.util.RadioUtils;

public enum PacketSequence {
	//Values:
	First	(0),				//(always used with Single Packet Commands)
	Subsequent	(1);
	
	public final byte code;
	
	PacketSequence(int code) { this.code = (byte) code; }
	
	public static PacketSequence fromValue(byte value) {
		for (PacketSequence v : PacketSequence.values()) { if (v.code == value) { return v; } }
		throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
	}
	
	public byte value() { return code;}
}
