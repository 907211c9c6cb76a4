package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_BlockWrite;

import java.util.Arrays;

/**
 * Block write command; after success every field, including memoryBank, is refreshed from the
 * bridge fields.
 */
public class STUHFL_T_Gen2_BlockWrite extends BR_Gen2_BlockWrite {
	/** Memory Pointer */
	public long wordPtr;
	/** Password */
	public byte[] pwd;
	/** Memory Bank */
	public STUHFL_E.GEN2_MEMORY_BANK memoryBank;
	/** Data */
	public byte[] data;
	/** Tag Reply */
	public short tagReply;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gen2_BlockWrite(STUHFL_T_Gen2_BlockWrite r) {
		this.wordPtr = r.wordPtr;
		pwd = r.pwd.clone();
		this.memoryBank = r.memoryBank;
		data = r.data.clone();
		this.tagReply = r.tagReply;
	}

	/**
	 * Constructor
	 * 
	 * @param wordPtr	Memory Pointer
	 * @param pwd	Password
	 * @param memoryBank	Memory Bank
	 * @param data	Data
	 * @param tagReply	Tag Reply
	 */
	public STUHFL_T_Gen2_BlockWrite(long wordPtr, byte[] pwd, STUHFL_E.GEN2_MEMORY_BANK memoryBank, byte[] data, short tagReply) {
		this.wordPtr = wordPtr;
		this.pwd = pwd.clone();
		this.memoryBank = memoryBank;
		this.data = data.clone();
		this.tagReply = tagReply;
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gen2_BlockWrite() {
		this.wordPtr = 0;
		pwd = new byte[4];
		this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.USER;
		// Default data is 16 bytes, eight 16-bit words.
		data = new byte[16];
		this.tagReply = 0;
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

		/* create the fields object to collect the function parameter values */
		BR_Gen2_BlockWrite.Fields fields = new BR_Gen2_BlockWrite.Fields(wordPtr, pwd, memoryBank.toInt(), data, tagReply);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		// On failure the fields keep their previous values, so tagReply is only meaningful after
		// NONE.
		if (ret == STUHFL_E.RET_CODE.NONE) {
			wordPtr = fields.wordPtr;
			pwd = fields.pwd.clone();
			// int2Enum maps the returned bank number back to GEN2_MEMORY_BANK.
			memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(fields.memoryBank);
			data = fields.data.clone();
			tagReply = fields.tagReply;
		}
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gen2_BlockWrite [wordPtr=" + wordPtr + ", pwd=" + Arrays.toString(pwd) + ", memoryBank=" + memoryBank + ", data=" + Arrays.toString(data) + ", tagReply=" + tagReply + "]";
	}

}
