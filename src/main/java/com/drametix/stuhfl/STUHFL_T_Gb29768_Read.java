package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gb29768_Read;

import java.util.Arrays;

/**
 * Read command; the caller preallocates data and the bridge receives that same array.
 */
public class STUHFL_T_Gb29768_Read extends BR_Gb29768_Read {
	/** Memory Pointer */
	public long wordPtr;
	/** Memory Bank */
	public short memoryBank;
	/** Number of Bytes to Read */
	public short bytes2Read;
	/** Password */
	public byte[] pwd;
	/** Data */
	public byte[] data;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gb29768_Read(STUHFL_T_Gb29768_Read r) {
		this.wordPtr = r.wordPtr;
		this.memoryBank = r.memoryBank;
		this.bytes2Read = r.bytes2Read;
		pwd = r.pwd.clone();
		// Both arrays must be non-null; each is copied rather than shared.
		data = r.data.clone();
	}

	/**
	 * Constructor
	 * 
	 * @param wordPtr	Memory Pointer
	 * @param memoryBank	Memory Bank
	 * @param bytes2Read	Number of Bytes to Read
	 * @param pwd	Password
	 * @param data	Data
	 */
	public STUHFL_T_Gb29768_Read(long wordPtr, short memoryBank, short bytes2Read, byte[] pwd, byte[] data) {
		this.wordPtr = wordPtr;
		this.memoryBank = memoryBank;
		this.bytes2Read = bytes2Read;
		this.pwd = pwd.clone();
		this.data = data.clone();
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gb29768_Read() {
		this.wordPtr = 0;
		this.memoryBank = 0;
		this.bytes2Read = 0;
		pwd = new byte[4];
		// Default buffer of 128 bytes; bytes2Read of 0 reads nothing.
		data = new byte[128];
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
		BR_Gb29768_Read.Fields fields = new BR_Gb29768_Read.Fields(wordPtr, memoryBank, bytes2Read, pwd, data);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		// Unlike Write, nothing is copied back from fields, so data holds the result only if the
		// bridge filled it in place.
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gb29768_Read [wordPtr=" + wordPtr + ", memoryBank=" + memoryBank + ", bytes2Read=" + bytes2Read + ", pwd=" + Arrays.toString(pwd) + ", data=" + Arrays.toString(data) + "]";
	}

}
