package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_GenericCmd;

import java.util.Arrays;

/**
 * Generic Gen2 command with lengths given in bits; buffer sizes are derived from these bit counts.
 */
public class STUHFL_T_Gen2_GenericCmd extends BR_Gen2_GenericCmd {
	/** Password */
	public byte[] pwd;
	/** Command */
	public STUHFL_E.GEN2_GENERIC_CMD cmd;
	/** No Response Time */
	public short noResponseTime;
	/** Data Length Expected to be Received in Bits */
	public int expectedRcvDataBitLength;
	/** Data Length to be Sent in Bits */
	public int sndDataBitLength;
	/** Append RN16 */
	public boolean appendRN16;
	/** Data to be Sent */
	public byte[] sndData;
	/** Received Data */
	public byte[] rcvData;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gen2_GenericCmd(STUHFL_T_Gen2_GenericCmd r) {
		pwd = r.pwd.clone();
		this.cmd = r.cmd;
		this.noResponseTime = r.noResponseTime;
		this.expectedRcvDataBitLength = r.expectedRcvDataBitLength;
		this.sndDataBitLength = r.sndDataBitLength;
		this.appendRN16 = r.appendRN16;
		sndData = r.sndData.clone();
		// Copies all three arrays, so none of them may be null.
		rcvData = r.rcvData.clone();
	}

	/**
	 * Constructor
	 * 
	 * @param pwd	Password
	 * @param cmd	Command
	 * @param noResponseTime	No Response Time
	 * @param expectedRcvDataBitLength	Data Length Expected to be Received in Bits
	 * @param sndDataBitLength	Data Length to be Sent in Bits
	 * @param appendRN16	Append RN16
	 * @param sndData	Data to be Sent
	 * @param rcvData	Received Data
	 */
	public STUHFL_T_Gen2_GenericCmd(byte[] pwd, STUHFL_E.GEN2_GENERIC_CMD cmd, short noResponseTime, int expectedRcvDataBitLength, int sndDataBitLength, boolean appendRN16, byte[] sndData, byte[] rcvData) {
		this.pwd = pwd.clone();
		this.cmd = cmd;
		this.noResponseTime = noResponseTime;
		this.expectedRcvDataBitLength = expectedRcvDataBitLength;
		this.sndDataBitLength = sndDataBitLength;
		this.appendRN16 = appendRN16;
		this.sndData = sndData.clone();
		this.rcvData = rcvData.clone();
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gen2_GenericCmd() {
		pwd = new byte[4];
		this.cmd = STUHFL_E.GEN2_GENERIC_CMD.TRANSMCRCEHEAD;
		this.noResponseTime = 0;
		this.expectedRcvDataBitLength = 0;
		this.sndDataBitLength = 0;
		// appendRN16 defaults to true.
		this.appendRN16 = (1 != 0);
		sndData = new byte[64];
		// Defaults are a 64-byte send buffer and a 128-byte receive buffer.
		rcvData = new byte[128];
	}

	/**
	 * Execute
	 * 
	 * @return RET_CODE Result
	 */
	public STUHFL_E.RET_CODE execute() {
		STUHFL_E.RET_CODE ret;

		/* check if the module is connected */
		if (!STUHFL.getInstance().isConnected())
			return STUHFL_E.RET_CODE.IO;

		/* create the fields object to collect the function parameter values; only the bytes covering sndDataBitLength are sent */
		BR_Gen2_GenericCmd.Fields fields = new BR_Gen2_GenericCmd.Fields(pwd, cmd.toInt(), noResponseTime, expectedRcvDataBitLength, sndDataBitLength, appendRN16, Arrays.copyOf(sndData, sndDataBitLength / 8 + (sndDataBitLength % 8 == 0 ? 0 : 1)), rcvData);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		if (ret == STUHFL_E.RET_CODE.NONE) {
			// rcvData is cut down or zero-padded to the rounded-up expectedRcvDataBitLength
			// reported back, for example 20 bits gives 3 bytes; the full 128-byte buffer is not
			// kept.
			rcvData = Arrays.copyOf(fields.rcvData, fields.expectedRcvDataBitLength / 8 + (fields.expectedRcvDataBitLength % 8 == 0 ? 0 : 1));
		}
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gen2_GenericCmd [pwd=" + Arrays.toString(pwd) + ", cmd=" + cmd + ", noResponseTime=" + noResponseTime + ", expectedRcvDataBitCnt=" + expectedRcvDataBitLength + ", sndDataBitCnt=" + sndDataBitLength + ", appendRN16=" + appendRN16 + ", sndData=" + Arrays.toString(sndData) + ", rcvData=" + Arrays.toString(rcvData) + "]";
	}

}
