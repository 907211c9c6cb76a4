package protocol;

import app.util.RadioUtils;

/**
 * To distinguish between command packets sent by the Host and those sent by the decoder
 */
public enum SourceType {
	//Values:
	Decoder  (0),		//Packet was sent by the Decoder
	/**
	 * The codes 0 and 4 are kept apart so that fromValue can tell the two senders apart. Any other
	 * byte is rejected.
	 */
	Host (4);			//Packet was sent by the Host
	
	public final byte code;
	SourceType(int code){ this.code = (byte) code; }
	
	/**
	 * Linear scan over values(). An unknown byte throws instead of returning null.
	 */
	public static SourceType fromValue(byte value) {
		for (SourceType v : values()) { if (v.code == value) { return v; } }
		throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
	}
	
	public byte value() { return code; }
}
