package protocol;

/**
 * Within a command packet parameter field, specifies the type of data in the field.
For tagged parameters only.
 */
public enum DataType {
	//Values:
	Byte(0x00),
	String(0xF3),
	Word(0xF4),
	Array(0xF6),				//Use this value when the parameter is an array of bytes or an array of words.
	/**
	 * 0xF3 to 0xF7 are negative as bytes (0xF3 is -13), so callers must pass the raw header byte
	 * and not a widened int.
	 */
	MultiPacket(0xF7);
	
	public final byte code;
	DataType(int code) { this.code = (byte) code; }
	
	/**
	 * Unlike the other enums, an unknown value returns null here, so callers must check for null.
	 */
	public static DataType fromValue(byte value) {
		for (DataType v : DataType.values()) { if(v.value() == value) { return v; } }
		return null;
	}
	
	public byte value() { return code; }
}
