/*
 * Holds continuous-modulation settings (frequency, enable flag, maximum sending time and mode) and
 * pushes them to the native stack with commit. There is no fetch, so the fields only ever hold
 * what was set locally or copied.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqContinuousModulation;

public class STUHFL_T_ST25RU3993_FreqContinuousModulation extends BR_ST25RU3993_FreqContinuousModulation {
	public long frequency;
	public boolean enableContMod;
	public int maxSendingTime;
	public STUHFL_E.CONTINUOUS_MODULATION_MODE modulationMode;

	/**
	 * Copy CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqContinuousModulation(STUHFL_T_ST25RU3993_FreqContinuousModulation cpy) {
		this.frequency = cpy.frequency;
		this.enableContMod = cpy.enableContMod;
		this.maxSendingTime = cpy.maxSendingTime;
		this.modulationMode = cpy.modulationMode;
	}

	/**
	 * Full Ctor
	 */
	public STUHFL_T_ST25RU3993_FreqContinuousModulation(long frequency, boolean enableContMod, int maxSendingTime,
			STUHFL_E.CONTINUOUS_MODULATION_MODE modulationMode) {
		this.frequency = frequency;
		this.enableContMod = enableContMod;
		this.maxSendingTime = maxSendingTime;
		this.modulationMode = modulationMode;
	}

	/**
	 * Default CTOR
	 */
	public STUHFL_T_ST25RU3993_FreqContinuousModulation() {
		// A new object starts with modulation off, a sending time of zero and frequency 865700,
		// which is also the lowest Europe channel in the channel list.
		this.frequency = 865700L;
		this.enableContMod = false;
		this.maxSendingTime = 0;
		this.modulationMode = STUHFL_E.CONTINUOUS_MODULATION_MODE.OFF;
	}

	/**
	 * Push to the Stack
	 */
	public STUHFL_E.RET_CODE commit() {
		// With no connection open, RET_CODE.IO is returned and the bridge is never called.
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}

		// The mode goes out as its int code, and a new argument object is built on each commit, so
		// edits made afterwards need another commit.
		Fields args = new Fields(this.frequency, this.enableContMod, this.maxSendingTime,
				this.modulationMode.toInt());

		return STUHFL_E.RET_CODE.int2Enum(super._Set_FreqContinuousModulation(args));
	}

	@Override
	public String toString() {
		return "BR_ST25RU3993_Freq_ContMod [frequency=" + frequency + ", enableContMod=" + enableContMod
				+ ", maxSendingTime=" + maxSendingTime + ", modulationMode=" + modulationMode + "]";
	}
}
