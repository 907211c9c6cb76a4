/*
 * Holds a frequency profile record (profile number, minimum and maximum frequency, and frequency
 * count) as plain ints, and exchanges it with the native stack. No constructor is declared, so a
 * new object starts with all four fields at zero, and those zeros are what commit sends unless the
 * caller or a successful fetch sets them first.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqProfile;

public class STUHFL_T_ST25RU3993_FreqProfile extends BR_ST25RU3993_FreqProfile {
	public int profile;
	public int minFrequency;
	public int maxFrequency;
	public int numFrequencies;

	/**
	 * Push to the Stack
	 */
	public STUHFL_E.RET_CODE commit() {
		// Returns RET_CODE.IO without calling the bridge when no connection is open, and the same
		// check guards fetch.
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}

		Fields args = new Fields(this.profile, this.minFrequency, this.maxFrequency, this.numFrequencies);

		return STUHFL_E.RET_CODE.int2Enum(super._Set_FreqProfile(args));
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		Fields args = new Fields(this.profile, this.minFrequency, this.maxFrequency, this.numFrequencies);
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_FreqProfile(args));
		// The reply is copied back only on success, so a failed fetch leaves the earlier values in
		// place.
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.profile = args.profile;
			this.minFrequency = args.minFrequency;
			this.maxFrequency = args.maxFrequency;
			this.numFrequencies = args.numFrequencies;
		}
		return rc;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("STUHFL_T_ST25RU3993_FreqProfile [");
		builder.append("Profile: ");
		builder.append(profile);
		builder.append(", minFrequency: ");
		builder.append(minFrequency);
		builder.append(", maxFrequency: ");
		builder.append(maxFrequency);
		builder.append(", numFrequencies: ");
		builder.append(numFrequencies);
		builder.append("]");
		return builder.toString();
	}
}
