package protocol;

import app.util.RadioUtils;

/**
 * Identifies whether a packet is the last one or an intermediate one.
 */
public enum PacketPosition {
	//Values:
	LastPacket   (0),
	/**
	 * The codes 0 and 2 must stay distinct, because fromValue returns the first constant that
	 * matches.
	 */
	IntermediatePacket  (2);
	
	public final byte code;
	PacketPosition(int code){ this.code = (byte) code; }
	
	/**
	 * Needs an exact byte match and throws IllegalArgumentException for every other value,
	 * including a byte with extra bits set.
	 */
	public static PacketPosition fromValue(byte value) {
		for (PacketPosition v : values()) { if (v.code == value) { return v; } }
		throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
	}
	
	public byte value() { return code; }
}
