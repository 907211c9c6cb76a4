/*
 * Holds one filter calibration setting for the Gen2 protocol (link frequency, coding, high-pass
 * and low-pass bytes) and moves it between these public fields and the connected reader through
 * the inherited bridge calls. commit packs the fields into a bridge Fields structure for the set
 * call. fetch passes the current values to the get call and copies the returned ones back only
 * when the result is NONE. Its layout matches the GB29768 filter calibration class but uses the
 * GEN2 enum types.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_FilterCalibration;

public class STUHFL_T_ST25RU3993_Gen2_FilterCalibration extends BR_ST25RU3993_Gen2_FilterCalibration
{
	public STUHFL_E.GEN2_BLF blf;
	
	public STUHFL_E.GEN2_CODING coding;
	
	public byte highPass;
	
	public byte lowPass;
	
	/**
	 * Copy constructor.
	 */
	public STUHFL_T_ST25RU3993_Gen2_FilterCalibration(STUHFL_T_ST25RU3993_Gen2_FilterCalibration other)
	{
		this.blf = other.blf;
		this.coding = other.coding;
		this.highPass = other.highPass;
		this.lowPass = other.lowPass;
	}
	
	/**
	 * An all elements constructor.
	 */
	public STUHFL_T_ST25RU3993_Gen2_FilterCalibration(STUHFL_E.GEN2_BLF blf, STUHFL_E.GEN2_CODING coding, byte highPass, byte lowPass)
	{
		this.blf = blf;
		this.coding = coding;
		this.highPass = highPass;
		this.lowPass = lowPass;
	}
	
	/**
	 * A default constructor.
	 */
	public STUHFL_T_ST25RU3993_Gen2_FilterCalibration()
	{
		// The Gen2 defaults are BLF_256 and MILLER8, unlike BLF_320 and MILLER2 in the GB29768
		// classes; both bytes start at 8.
		this.blf = STUHFL_E.GEN2_BLF.BLF_256;
		this.coding = STUHFL_E.GEN2_CODING.MILLER8;
		this.highPass = (byte)8;
		this.lowPass = (byte)8;
	}
	
	/**
	 * Apply settings.
	 */
	public STUHFL_E.RET_CODE commit()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		// While no reader is connected the result stays IO and the bridge is never called.
		if (STUHFL.getInstance().isConnected())
		{
			// A null blf or coding throws NullPointerException at toInt() once connected.
			Fields f = new Fields(blf.toInt(), coding.toInt(), highPass, lowPass);
			ret = STUHFL_E.RET_CODE.int2Enum(super._Set_Gen2_FilterCalibration(f));
		}
		return ret;
	}
	
	/**
	 * Fetch settings.
	 */
	public STUHFL_E.RET_CODE fetch()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		if (STUHFL.getInstance().isConnected())
		{
			Fields f = new Fields(blf.toInt(), coding.toInt(), highPass, lowPass);
			ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Gen2_FilterCalibration(f));
			// Only NONE copies the bridge values back, so a failed fetch leaves every field as it
			// was.
			if (ret == STUHFL_E.RET_CODE.NONE)
			{
				blf = STUHFL_E.GEN2_BLF.int2Enum(f.blf);
				coding = STUHFL_E.GEN2_CODING.int2Enum(f.coding);
				highPass = f.highPass;
				lowPass = f.lowPass;
			}
		}
		return ret;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// highPass and lowPass print as signed decimals, so a byte above 127 shows as a negative
		// number.
		builder.append("BR_ST25RU3993_Gen2FilterCalibration [");
		builder.append("blf=");
		builder.append(blf);
		builder.append(", ");
		builder.append("coding=");
		builder.append(coding);
		builder.append(", ");
		builder.append("highPass=");
		builder.append(highPass);
		builder.append(", ");
		builder.append("lowPass=");
		builder.append(lowPass);
		builder.append("]");
		return builder.toString();
	}
}
