package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gb29768_Write;

import java.util.Arrays;

/**
 * Write command; on success every field is refreshed from what the bridge returned.
 */
public class STUHFL_T_Gb29768_Write extends BR_Gb29768_Write {
	/** Memory Pointer */
	public long wordPtr;
	/** Memory Bank */
	public short memoryBank;
	/** Password */
	public byte[] pwd;
	/** Data */
	public byte[] data;
	/** Tag Reply */
	public short tagReply;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gb29768_Write(STUHFL_T_Gb29768_Write r) {
		this.wordPtr = r.wordPtr;
		this.memoryBank = r.memoryBank;
		pwd = r.pwd.clone();
		data = r.data.clone();
		this.tagReply = r.tagReply;
	}

	/**
	 * Constructor
	 * 
	 * @param wordPtr	Memory Pointer
	 * @param memoryBank	Memory Bank
	 * @param pwd	Password
	 * @param data	Data
	 * @param tagReply	Tag Reply
	 */
	public STUHFL_T_Gb29768_Write(long wordPtr, short memoryBank, byte[] pwd, byte[] data, short tagReply) {
		this.wordPtr = wordPtr;
		this.memoryBank = memoryBank;
		this.pwd = pwd.clone();
		this.data = data.clone();
		this.tagReply = tagReply;
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gb29768_Write() {
		this.wordPtr = 0;
		this.memoryBank = 0;
		pwd = new byte[4];
		// Default data is two bytes, one 16-bit word.
		data = new byte[2];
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
		BR_Gb29768_Write.Fields fields = new BR_Gb29768_Write.Fields(wordPtr, memoryBank, pwd, data, tagReply);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		// Results are copied back only on NONE; on any other code this object keeps its inputs.
		if (ret == STUHFL_E.RET_CODE.NONE) {
			wordPtr = fields.wordPtr;
			memoryBank = fields.memoryBank;
			pwd = fields.pwd.clone();
			// Cloned so this object does not share arrays with the bridge fields object.
			data = fields.data.clone();
			tagReply = fields.tagReply;
		}
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gb29768_Write [wordPtr=" + wordPtr + ", memoryBank=" + memoryBank + ", pwd=" + Arrays.toString(pwd) + ", data=" + Arrays.toString(data) + ", tagReply=" + tagReply + "]";
	}

}
