/*
 * Names the parameter persistence codes Temporary (0) and Permanent (8); fromValue maps a received
 * byte back by scanning values() and throws IllegalArgumentException for any other byte, such as
 * 4.
 */
package protocol;

import app.util.RadioUtils;

/**
 * Whether a parameter setting is temporary or permanent.
 */
@SuppressWarnings("unused")
public enum ParameterPersistence {
	//Values:
	Temporary   (0),
	Permanent  (8);
	
	public final byte code;
	ParameterPersistence(int code){ this.code = (byte) code; }
	
	public static ParameterPersistence fromValue(byte value) {
		for (ParameterPersistence v : values()) { if (v.code == value) { return v; } }
		throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
	}
	
	public byte value() { return code; }
}
