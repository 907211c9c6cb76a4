/*
 * Holds frequency-hopping timing (maximum and minimum sending time) together with a mode, and
 * exchanges them with the native stack. commit sends the current values. fetch seeds an argument
 * object with them, lets the bridge fill it, and copies the results back only on RET_CODE.NONE.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqHop;

public class STUHFL_T_ST25RU3993_FreqHop extends BR_ST25RU3993_FreqHop {
	public int maxSendingTime;
	public int minSendingTime;
	public STUHFL_E.FREQUENCY_HOP_MODE mode;

	/**
	 * Copy CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqHop(STUHFL_T_ST25RU3993_FreqHop cpy) {
		this.maxSendingTime = cpy.maxSendingTime;
		this.minSendingTime = cpy.minSendingTime;
		this.mode = cpy.mode;
	}

	/**
	 * Full Ctor
	 */
	public STUHFL_T_ST25RU3993_FreqHop(int maxSendingTime, int minSendingTime, STUHFL_E.FREQUENCY_HOP_MODE mode) {
		this.maxSendingTime = maxSendingTime;
		this.minSendingTime = minSendingTime;
		this.mode = mode;
	}

	/**
	 * Default CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqHop() {
		// Both times start equal at 400, with mode IGNORE_MIN.
		this.maxSendingTime = 400;
		this.minSendingTime = 400;
		this.mode = STUHFL_E.FREQUENCY_HOP_MODE.IGNORE_MIN;
	}

	/**
	 * Push to the Stack
	 */
	public STUHFL_E.RET_CODE commit() {
		// Returns RET_CODE.IO without calling the bridge when no connection is open, and the same
		// check guards fetch.
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}

		Fields args = new Fields(this.maxSendingTime, this.minSendingTime, this.mode.toInt());

		return STUHFL_E.RET_CODE.int2Enum(super._Set_FreqHop(args));
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		// The current values only seed the arguments, and after a failed call they are discarded,
		// leaving this object unchanged.
		Fields args = new Fields(this.maxSendingTime, this.minSendingTime, this.mode.toInt());
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_FreqHop(args));
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.maxSendingTime = args.maxSendingTime;
			this.minSendingTime = args.minSendingTime;
			// The bridge returns the mode as an int, which is mapped back to the enum here.
			this.mode = STUHFL_E.FREQUENCY_HOP_MODE.int2Enum(args.mode);
		}

		return rc;
	}

	@Override
	public String toString() {
		return "BR_ST25RU3993_Freq_Hop [maxSendingTime=" + maxSendingTime + ", minSendingTime=" + minSendingTime
				+ ", mode=" + mode + "]";
	}
}
