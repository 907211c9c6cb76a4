/*
 * Holds the LBT settings (listening time, idle time, RSSI log threshold and a skip flag) and
 * exchanges them with the native stack. commit sends the four values, and fetch sends them as a
 * starting argument object, then copies the bridge's reply back only when the result is
 * RET_CODE.NONE. Both return RET_CODE.IO without calling the bridge when no connection is open.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqLBT;

public class STUHFL_T_ST25RU3993_FreqLBT extends BR_ST25RU3993_FreqLBT {
	public int listeningTime;
	public int idleTime;
	public short rssiLogThreshold;
	public boolean skipLBTcheck;

	/**
	 * CopyCTOR
	 */
	public STUHFL_T_ST25RU3993_FreqLBT(STUHFL_T_ST25RU3993_FreqLBT cpy) {
		this.listeningTime = cpy.listeningTime;
		this.idleTime = cpy.idleTime;
		this.rssiLogThreshold = cpy.rssiLogThreshold;
		this.skipLBTcheck = cpy.skipLBTcheck;
	}

	/**
	 * Full CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqLBT(int listeningTime, int idleTime, short rssiLogThreshold, boolean skipLBTcheck) {
		this.listeningTime = listeningTime;
		this.idleTime = idleTime;
		this.rssiLogThreshold = rssiLogThreshold;
		this.skipLBTcheck = skipLBTcheck;
	}

	/**
	 * Default CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqLBT() {
		// A freshly built object has skipLBTcheck set to true, so committing it unchanged sends a
		// skip of the check, together with listeningTime 1, idleTime 0 and threshold 31.
		this.listeningTime = 1;
		this.idleTime = 0;
		this.rssiLogThreshold = 31;
		this.skipLBTcheck = true;
	}

	/**
	 * Push to the Stack
	 */
	public STUHFL_E.RET_CODE commit() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}

		// A new argument object is built from the current fields, so edits made after commit need
		// another commit.
		Fields args = new Fields(this.listeningTime, this.idleTime, this.rssiLogThreshold, this.skipLBTcheck);

		return STUHFL_E.RET_CODE.int2Enum(super._Set_FreqLBT(args));
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		Fields args = new Fields(this.listeningTime, this.idleTime, this.rssiLogThreshold, this.skipLBTcheck);
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_FreqLBT(args));
		// On any other code the four fields keep their previous values.
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.listeningTime = args.listeningTime;
			this.idleTime = args.idleTime;
			this.rssiLogThreshold = args.rssiLogThreshold;
			this.skipLBTcheck = args.skipLBTcheck;
		}

		return rc;
	}

	@Override
	public String toString() {
		return "BR_ST25RU3993_Freq_LBT [listeningTime=" + listeningTime + ", idleTime=" + idleTime + ", rssiLogThreshold=" + rssiLogThreshold
				+ ", skipLBTcheck=" + skipLBTcheck + "]";
	}
}
