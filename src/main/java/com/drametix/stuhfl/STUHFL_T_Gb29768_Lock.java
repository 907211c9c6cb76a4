package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gb29768_Lock;

import java.util.Arrays;

/**
 * Wraps one lock command for the bridge; enum fields are converted with toInt() only when
 * execute() builds the bridge fields.
 */
public class STUHFL_T_Gb29768_Lock extends BR_Gb29768_Lock {
	/** Memory Bank */
	public STUHFL_E.GB29768_AREA memoryBank;
	/** Configuration */
	public STUHFL_E.GB29768_CONFIGURATION configuration;
	/** Action Attribute */
	public STUHFL_E.GB29768_ACTION_ATTRIBUTE action;
	/** Password */
	public byte[] pwd;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gb29768_Lock(STUHFL_T_Gb29768_Lock r) {
		this.memoryBank = r.memoryBank;
		this.configuration = r.configuration;
		this.action = r.action;
		// Copies the password array so later edits to either object do not reach the other; a null
		// pwd throws here.
		pwd = r.pwd.clone();
	}

	/**
	 * Constructor
	 * 
	 * @param memoryBank	Memory Bank
	 * @param configuration	Configuration
	 * @param action		Action Attribute
	 * @param pwd			Password
	 */
	public STUHFL_T_Gb29768_Lock(STUHFL_E.GB29768_AREA memoryBank, STUHFL_E.GB29768_CONFIGURATION configuration, STUHFL_E.GB29768_ACTION_ATTRIBUTE action, byte[] pwd) {
		this.memoryBank = memoryBank;
		this.configuration = configuration;
		this.action = action;
		// Cloned so the caller's array can be reused without changing this command; pwd must not
		// be null.
		this.pwd = pwd.clone();
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gb29768_Lock() {
		this.memoryBank = STUHFL_E.GB29768_AREA.TAGINFO;
		this.configuration = STUHFL_E.GB29768_CONFIGURATION.ATTRIBUTE;
		this.action = STUHFL_E.GB29768_ACTION_ATTRIBUTE.READWRITE;
		// Four-byte zeroed password by default, the same length the other commands in this package
		// use.
		pwd = new byte[4];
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
		BR_Gb29768_Lock.Fields fields = new BR_Gb29768_Lock.Fields(memoryBank.toInt(), configuration.toInt(), action.toInt(), pwd);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		// No fields are copied back, so only the return code reports the outcome.
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gb29768_Lock [memoryBank=" + memoryBank + ", configuration=" + configuration + ", action=" + action + ", pwd=" + Arrays.toString(pwd) + "]";
	}

}
