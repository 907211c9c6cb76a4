/*
 * Models one packet: an opcode, a source, three status fields that pack into a single status byte,
 * a beep code used by PARAM_SEND, and a payload. The add methods grow the payload by appending raw
 * bytes or encoded parameter numbers and records. Every constructor passes through the (opcode,
 * data) one, which for PARAM_SEND splits a leading beep byte off the data. ZebraCodec turns the
 * packet into a frame and back.
 */
package device.protocol;

import app.util.RadioUtils;

import com.drametix.api.analytics.AnalyticsHelper;

import codes.CodeTable;

import protocol.CommandCode;
import protocol.PacketPosition;
import protocol.PacketSequence;
import protocol.ParameterPersistence;
import protocol.ScanParameter;
import protocol.SourceType;

import java.util.Arrays;

public class ZebraPacket {

	public final CommandCode opcode;
	public SourceType messageSource;
	public PacketSequence retransmit;
	public PacketPosition continuation;
	public ParameterPersistence changeType;
	public int beepCode;
	public byte[] data = new byte[0];

	/**
	 * Each append builds a new array and replaces data, so earlier references to the old array
	 * keep the old contents.
	 */
	public void add(byte[] newData) {
		int len = data.length;
		data = Arrays.copyOf(data, data.length + newData.length);
		System.arraycopy(newData, 0, data, len, newData.length);
	}

	public void add(byte b) {
		data = Arrays.copyOf(data, data.length + 1);
		data[data.length - 1] = b;
	}

	public void addParamNumber(int num) {
		add(ParamNumberCodec.encode(num));
	}

	public void addParamNumber(ScanParameter scanParameter) {
		addParamNumber(scanParameter.value());
	}

	public void addParamData(ParamData paramData) {
		add(ParamDataCodec.encode(paramData));
	}

	/**
	 * Leaves the source and the three status fields null; they have to be assigned before encode,
	 * which reads them.
	 */
	public ZebraPacket(CommandCode opcode) {
		this(opcode, (byte[]) null);
	}

	public ZebraPacket(CommandCode opcode, SourceType messageSource, byte status) {
		this(opcode, messageSource, status, null);
	}

	/**
	 * For PARAM_SEND the first byte is the beep code and the rest is the payload; any other opcode
	 * copies data whole, and null becomes empty.
	 */
	public ZebraPacket(CommandCode opcode, byte[] data) {
		this.opcode = opcode;

		if (opcode == CommandCode.PARAM_SEND) {
			this.data = new byte[0];

			// No input bytes give beep code 31 and an empty payload.
			if (data == null || data.length <= 0) {
				// 31 is the "NoThing" beep code
				this.beepCode = 31;
			} else {
				byte beep = data[0];

				// The first code whose byte form equals the leading byte wins, and the rest of the
				// input becomes the payload.
				for (int beepCode : CodeTable.values(31)) {
					if (AnalyticsHelper.toByteValue(beepCode) == beep) {
						this.beepCode = beepCode;
						this.data = Arrays.copyOfRange(data, 1, data.length);
						return;
					}
				}

				// A leading byte that matches no code is rejected, so a PARAM_SEND packet never
				// holds an unknown beep.
				throw new IllegalArgumentException(RadioUtils.appendInt(beep, "Unknown enum value :"));
			}
		} else {
			if (data != null) {
				this.data = Arrays.copyOf(data, data.length);
			} else {
				this.data = new byte[0];
			}
		}
	}

	public ZebraPacket(CommandCode opcode, SourceType messageSource, byte status, byte[] data) {
		// The status byte is unpacked after the shared constructor, so all three status fields are
		// set from it.
		this(opcode, data);
		this.messageSource = messageSource;
		setStatus(status);
	}

	public ZebraPacket(CommandCode opcode, SourceType messageSource, PacketSequence retransmit, PacketPosition continuation, ParameterPersistence changeType) {
		this(opcode, messageSource, retransmit, continuation, changeType, null);
	}

	public ZebraPacket(CommandCode opcode, SourceType messageSource, PacketSequence retransmit, PacketPosition continuation, ParameterPersistence changeType, byte[] data) {
		this(opcode, data);
		this.messageSource = messageSource;
		this.retransmit = retransmit;
		this.continuation = continuation;
		this.changeType = changeType;
	}

	public byte[] encode() {
		return ZebraCodec.encode(this);
	}

	/**
	 * The three values are ORed, so each must use its own bit; if they give 0x01, 0x00 and 0x08
	 * the status is 0x09.
	 */
	public byte getStatus() {
		byte status = 0;
		status |= retransmit.value();
		status |= continuation.value();
		status |= changeType.value();
		return status;
	}

	/**
	 * Each field keeps only its own bit, 0x01, 0x02 or 0x08, and bits such as 0x04 are dropped;
	 * status 0x0B yields 0x01, 0x02 and 0x08.
	 */
	public void setStatus(byte status) {
		retransmit = PacketSequence.fromValue((byte) (status & 0x01));
		continuation = PacketPosition.fromValue((byte) (status & 0x02));
		changeType = ParameterPersistence.fromValue((byte) (status & 0x08));
	}

	@Override
	public String toString() {
		String beepName;
		// Codes 1 to 31 get readable names for logging; any other value shows as the text "null".
		switch (beepCode) {
			case 1:
				beepName = "Short_High_1";
				break;
			case 2:
				beepName = "Short_High_2";
				break;
			case 3:
				beepName = "Short_High_3";
				break;
			case 4:
				beepName = "Short_High_4";
				break;
			case 5:
				beepName = "Short_High_5";
				break;
			case 6:
				beepName = "Short_Low_1";
				break;
			case 7:
				beepName = "Short_Low_2";
				break;
			case 8:
				beepName = "Short_Low_3";
				break;
			case 9:
				beepName = "Short_Low_4";
				break;
			case 10:
				beepName = "Short_Low_5";
				break;
			case 11:
				beepName = "Long_High_1";
				break;
			case 12:
				beepName = "Long_High_2";
				break;
			case 13:
				beepName = "Long_High_3";
				break;
			case 14:
				beepName = "Long_High_4";
				break;
			case 15:
				beepName = "Long_High_5";
				break;
			case 16:
				beepName = "Long_Low_1";
				break;
			case 17:
				beepName = "Long_Low_2";
				break;
			case 18:
				beepName = "Long_Low_3";
				break;
			case 19:
				beepName = "Long_Low_4";
				break;
			case 20:
				beepName = "Long_Low_5";
				break;
			case 21:
				beepName = "Fast_HLHL_4";
				break;
			case 22:
				beepName = "Slow_HLHL_4";
				break;
			case 23:
				beepName = "Mix1_HL_2";
				break;
			case 24:
				beepName = "Mix2_LH_2";
				break;
			case 25:
				beepName = "Mix3_HLH_3";
				break;
			case 26:
				beepName = "Mix4_LHL_3";
				break;
			case 27:
				beepName = "Long_HHLL_4";
				break;
			case 28:
				beepName = "Short_HHH_13";
				break;
			case 29:
				beepName = "HighClick_H_1";
				break;
			case 30:
				beepName = "LowClick_LowClick_1";
				break;
			case 31:
				beepName = "NoThing";
				break;
			default:
				beepName = "null";
				break;
		}
		return "ZebraPacket {" +
				"opcode = " + opcode +
				", messageSource = " + messageSource +
				", retransmit = " + retransmit +
				", continuation = " + continuation +
				", changeType = " + changeType +
				", beepCode = " + beepName +
				", data = " + Arrays.toString(data) +
				'}';
	}
}
