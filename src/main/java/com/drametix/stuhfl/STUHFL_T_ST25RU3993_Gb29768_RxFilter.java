/*
 * Holds one receive filter value together with the link frequency and coding it applies to, and
 * moves it between these fields and the connected reader through the inherited bridge calls.
 * commit packs the three values into a bridge Fields structure for the set call. fetch passes the
 * current values to the get call and takes back the frequency, coding and value when the result is
 * NONE. Both methods return IO without calling the bridge while no reader is connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gb29768_RxFilter;

public class STUHFL_T_ST25RU3993_Gb29768_RxFilter extends BR_ST25RU3993_Gb29768_RxFilter
{
	public STUHFL_E.GB29768_BLF blf;
	
	public STUHFL_E.GB29768_CODING coding;
	
	public byte value;
	
	/**
	 * Copy constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_RxFilter(STUHFL_T_ST25RU3993_Gb29768_RxFilter other)
	{
		this.blf = other.blf;
		this.coding = other.coding;
		this.value = other.value;
	}
	
	/**
	 * An all elements constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_RxFilter(STUHFL_E.GB29768_BLF blf, STUHFL_E.GB29768_CODING coding, byte value)
	{
		this.blf = blf;
		this.coding = coding;
		this.value = value;
	}
	
	/**
	 * A default constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_RxFilter()
	{
		this.blf = STUHFL_E.GB29768_BLF.BLF_320;
		this.coding = STUHFL_E.GB29768_CODING.MILLER2;
		// The byte 52 is printed by toString as "52", since Java prints a byte as a signed
		// decimal.
		this.value = (byte)52;
	}
	
	/**
	 * Apply settings.
	 */
	public STUHFL_E.RET_CODE commit()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		if (STUHFL.getInstance().isConnected())
		{
			// blf and coding travel as toInt() codes, and value travels as the raw byte.
			Fields f = new Fields(blf.toInt(), coding.toInt(), value);
			ret = STUHFL_E.RET_CODE.int2Enum(super._Set_Gb29768_RxFilter(f));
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
			// The values seeding this structure are only inputs to the get call; this object
			// changes only after a NONE result.
			Fields f = new Fields(blf.toInt(), coding.toInt(), value);
			ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Gb29768_RxFilter(f));
			if (ret == STUHFL_E.RET_CODE.NONE)
			{
				blf = STUHFL_E.GB29768_BLF.int2Enum(f.blf);
				coding = STUHFL_E.GB29768_CODING.int2Enum(f.coding);
				value = f.value;
			}
		}
		return ret;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("BR_ST25RU3993_Gb29768RxFilter [");
		builder.append("blf=");
		builder.append(blf);
		builder.append(", ");
		builder.append("coding=");
		builder.append(coding);
		builder.append(", ");
		builder.append("value=");
		builder.append(value);
		builder.append("]");
		return builder.toString();
	}
}
