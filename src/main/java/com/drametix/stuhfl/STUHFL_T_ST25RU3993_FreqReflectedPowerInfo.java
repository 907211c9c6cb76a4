package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqReflectedPowerInfo;

public class STUHFL_T_ST25RU3993_FreqReflectedPowerInfo extends BR_ST25RU3993_FreqReflectedPowerInfo {
	public long frequency;
	public boolean applyTunerSetting;
	public short reflectedI;
	public short reflectedQ;

	/**
	 * Copy CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqReflectedPowerInfo(STUHFL_T_ST25RU3993_FreqReflectedPowerInfo cpy) {
		this.frequency = cpy.frequency;
		this.applyTunerSetting = cpy.applyTunerSetting;
		this.reflectedI = cpy.reflectedI;
		this.reflectedQ = cpy.reflectedQ;

	}

	/**
	 * Full CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqReflectedPowerInfo(long frequency, boolean applyTunerSetting, short reflectedI,
			short reflectedQ) {
		this.frequency = frequency;
		this.applyTunerSetting = applyTunerSetting;
		this.reflectedI = reflectedI;
		this.reflectedQ = reflectedQ;
	}

	/**
	 * Default CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqReflectedPowerInfo() {
		// A default object asks about frequency 865700 without applying the tuner setting, and
		// starts with both components at zero.
		this.frequency = 865700L;
		this.applyTunerSetting = false;
		this.reflectedI = 0;
		this.reflectedQ = 0;
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		// With no connection open, RET_CODE.IO is returned, the bridge is never called, and the
		// fields stay unchanged.
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		Fields args = new Fields(this.frequency, this.applyTunerSetting, this.reflectedI, this.reflectedQ);
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_FreqReflectedPower(args));
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.frequency = args.frequency;
			this.applyTunerSetting = args.applyTunerSetting;
			this.reflectedI = args.reflectedI;
			this.reflectedQ = args.reflectedQ;
		}

		return rc;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BR_ST25RU3993_Freq_ReflectedPower_Info [frequency=");
		builder.append(frequency);
		builder.append(", applyTunerSetting=");
		builder.append(applyTunerSetting);
		builder.append(", reflectedI=");
		builder.append(reflectedI);
		builder.append(", reflectedQ=");
		builder.append(reflectedQ);
		builder.append("]");
		return builder.toString();
	}
}
