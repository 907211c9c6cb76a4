package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqRssi;

public class STUHFL_T_ST25RU3993_FreqRssi extends BR_ST25RU3993_FreqRssi {
	public long frequency;
	public short rssiLogI;
	public short rssiLogQ;

	/**
	 * Copy CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqRssi(STUHFL_T_ST25RU3993_FreqRssi cpy) {
		this.frequency = cpy.frequency;
		this.rssiLogI = cpy.rssiLogI;
		this.rssiLogQ = cpy.rssiLogQ;
	}

	/**
	 * Full CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqRssi(long frequency, short rssiLogI, short rssiLogQ) {
		this.frequency = frequency;
		this.rssiLogI = rssiLogI;
		this.rssiLogQ = rssiLogQ;
	}

	/**
	 * Default CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqRssi() {
		// A default object asks about frequency 865700 and starts with both log values at zero.
		this.frequency = 865700L;
		this.rssiLogI = 0;
		this.rssiLogQ = 0;
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		// Returns RET_CODE.IO without calling the bridge when no connection is open.
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		Fields args = new Fields(this.frequency, this.rssiLogI, this.rssiLogQ);
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_FreqRSSI(args));
		// On a failed call the earlier values remain, so callers should check the returned code
		// before reading rssiLogI or rssiLogQ.
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.frequency = args.frequency;
			this.rssiLogI = args.rssiLogI;
			this.rssiLogQ = args.rssiLogQ;
		}

		return rc;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BR_ST25RU3993_Freq_Rssi [frequency=");
		builder.append(frequency);
		builder.append(", rssiLogI=");
		builder.append(rssiLogI);
		builder.append(", rssiLogQ=");
		builder.append(rssiLogQ);
		builder.append("]");
		return builder.toString();
	}
}
