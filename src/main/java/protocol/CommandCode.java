/*
 * Maps each command header opcode to a named constant and back. Each constructor narrows its int
 * literal to a signed byte, and fromValue resolves a received byte by scanning all constants in
 * turn, throwing IllegalArgumentException when none matches.
 */
package protocol;

import app.util.RadioUtils;

/** All command codes that may appear in a command header */
public enum CommandCode {
	FLUSH_MACRO_PDF   (0x10),
	ABORT_MACRO_PDF   (0x11),
	CUSTOM_DEFAULTS   (0x12),
	SSI_MGMT_COMMAND  (0x80),
		
	//Decoder commands
	REQUEST_REVISION (0xA3),
	REPLY_REVISION (0xA4),
	Reserved   (0xB0),
	IMAGE_DATA (0xB1),
	VIDEO_DATA   (0xB4),
	ILLUMINATION_OFF (0xC0),
	ILLUMINATION_ON (0xC1),
	AIM_OFF   (0xC4),
	AIM_ON  (0xC5),
	PARAM_SEND  (0xC6),
	PARAM_REQUEST   (0xC7),
	PARAM_DEFAULTS   (0xC8),
	CHANGE_ALL_CODE_TYPES  (0xC9),
	PAGER_MOTOR_ACTIVATION   (0xCA),
	
	//Decoder responses
	CMD_ACK   (0xD0),
	CMD_NAK   (0xD1),
	FLUSH_QUEUE   (0xD2),
	CAPABILITIES_REQUEST   (0xD3),
	CAPABILITIES_REPLY   (0xD4),
	BATCH_REQUEST   (0xD5),
	BATCH_DATA   (0xD6),
	CMD_ACK_ACTION   (0xD8),
	
	//Host commands
	START_SESSION   (0xE4),
	STOP_SESSION   (0xE5),
	BEEP   (0xE6),
	LED_ON   (0xE7),
	LED_OFF   (0xE8),
	SCAN_ENABLE   (0xE9),
	SCAN_DISABLE   (0xEA),
	SLEEP   (0xEB),
	
	//Data message
	DECODE_DATA   (0xF3),
	
	//Event Message
	EVENT   (0xF6),
	
	//SCAN_ENGINE_CMD
	IMAGER_MODE   (0xF7);
	
	public static CommandCode fromValue(byte value) {
		for (CommandCode v : CommandCode.values()) { if (v.code == value) { return v; } }
		throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown value: "));
	}

	public byte value() { return code; }
	public final byte code;
	
	/**
	 * Narrowing keeps the low eight bits, so 0xA3 is stored as -93; a byte read off the wire
	 * carries that same signed value, so fromValue can compare with == directly.
	 */
	CommandCode(int code) { this.code = (byte) code; }
}
