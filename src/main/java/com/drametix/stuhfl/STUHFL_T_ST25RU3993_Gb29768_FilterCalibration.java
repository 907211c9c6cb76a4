/*
 * Holds one filter calibration setting (link frequency, coding, high-pass and low-pass bytes) and
 * moves it between these public fields and the connected reader through the inherited bridge
 * calls. commit packs the fields into a bridge Fields structure and hands it to the set call.
 * fetch seeds the same structure, hands it to the get call and copies values back only when the
 * result is NONE. Both methods first ask the shared STUHFL instance whether a reader is connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gb29768_FilterCalibration;

public class STUHFL_T_ST25RU3993_Gb29768_FilterCalibration extends BR_ST25RU3993_Gb29768_FilterCalibration
{
	public STUHFL_E.GB29768_BLF blf;
	
	public STUHFL_E.GB29768_CODING coding;
	
	public byte highPass;
	
	public byte lowPass;
	
	/**
	 * Copy constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_FilterCalibration(STUHFL_T_ST25RU3993_Gb29768_FilterCalibration other)
	{
		// Enum values are shared constants, so copying the references gives an independent copy; a
		// null other throws NullPointerException.
		this.blf = other.blf;
		this.coding = other.coding;
		this.highPass = other.highPass;
		this.lowPass = other.lowPass;
	}
	
	/**
	 * An all elements constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_FilterCalibration(STUHFL_E.GB29768_BLF blf, STUHFL_E.GB29768_CODING coding, byte highPass, byte lowPass)
	{
		this.blf = blf;
		this.coding = coding;
		this.highPass = highPass;
		this.lowPass = lowPass;
	}
	
	/**
	 * A default constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_FilterCalibration()
	{
		this.blf = STUHFL_E.GB29768_BLF.BLF_320;
		this.coding = STUHFL_E.GB29768_CODING.MILLER2;
		this.highPass = (byte)8;
		this.lowPass = (byte)8;
	}
	
	/**
	 * Apply settings.
	 */
	public STUHFL_E.RET_CODE commit()
	{
		// IO is the result when no reader is connected; the bridge is not called and the fields
		// stay unchanged.
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		if (STUHFL.getInstance().isConnected())
		{
			// Enums are sent as their toInt() codes, so a null blf or coding throws
			// NullPointerException here once connected.
			Fields f = new Fields(blf.toInt(), coding.toInt(), highPass, lowPass);
			ret = STUHFL_E.RET_CODE.int2Enum(super._Set_Gb29768_FilterCalibration(f));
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
			ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Gb29768_FilterCalibration(f));
			// On any code other than NONE the public fields keep their earlier values, so a failed
			// fetch leaves the object as it was.
			if (ret == STUHFL_E.RET_CODE.NONE)
			{
				blf = STUHFL_E.GB29768_BLF.int2Enum(f.blf);
				coding = STUHFL_E.GB29768_CODING.int2Enum(f.coding);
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
		builder.append("BR_ST25RU3993_Gb29768FilterCalibration [");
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
