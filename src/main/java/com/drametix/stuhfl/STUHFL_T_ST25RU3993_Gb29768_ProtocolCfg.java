/*
 * Holds the GB29768 link settings (TRext lead, link frequency, coding and a TC value) and moves
 * them between these public enum fields and the connected reader through the inherited bridge
 * calls. commit converts each enum to its integer code, packs them into a bridge Fields structure
 * and hands it to the set call. fetch fills the same structure, passes it to the get call and
 * converts the codes back with int2Enum when the result is NONE. Both methods return IO without
 * calling the bridge while no reader is connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gb29768_ProtocolCfg;

public class STUHFL_T_ST25RU3993_Gb29768_ProtocolCfg extends BR_ST25RU3993_Gb29768_ProtocolCfg
{
	public STUHFL_E.TREXT_LEAD trext;
	
	public STUHFL_E.GB29768_BLF blf;
	
	public STUHFL_E.GB29768_CODING coding;
	
	public STUHFL_E.GB29768_TC tc;
	
	/**
	 * Copy constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_ProtocolCfg(STUHFL_T_ST25RU3993_Gb29768_ProtocolCfg other)
	{
		// Only enum references are copied, and enum constants are shared, so the copy is
		// independent of other.
		this.trext = other.trext;
		this.blf = other.blf;
		this.coding = other.coding;
		this.tc = other.tc;
	}
	
	/**
	 * An all elements constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_ProtocolCfg(STUHFL_E.TREXT_LEAD trext, STUHFL_E.GB29768_BLF blf, STUHFL_E.GB29768_CODING coding, STUHFL_E.GB29768_TC tc)
	{
		this.trext = trext;
		this.blf = blf;
		this.coding = coding;
		this.tc = tc;
	}
	
	/**
	 * A default constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_ProtocolCfg()
	{
		// The defaults are TRext ON, BLF_320, MILLER2 and TC_12_5; the filter calibration and RX
		// filter defaults use the same frequency and coding.
		this.trext = STUHFL_E.TREXT_LEAD.ON;
		this.blf = STUHFL_E.GB29768_BLF.BLF_320;
		this.coding = STUHFL_E.GB29768_CODING.MILLER2;
		this.tc = STUHFL_E.GB29768_TC.TC_12_5;
	}
	
	/**
	 * Apply settings.
	 */
	public STUHFL_E.RET_CODE commit()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		if (STUHFL.getInstance().isConnected())
		{
			// The four codes are positional in the order trext, blf, coding, tc, and a null field
			// throws NullPointerException at toInt().
			Fields f = new Fields(trext.toInt(), blf.toInt(), coding.toInt(), tc.toInt());
			ret = STUHFL_E.RET_CODE.int2Enum(super._Set_Gb29768_Protocol_Cfg(f));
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
			Fields f = new Fields(trext.toInt(), blf.toInt(), coding.toInt(), tc.toInt());
			ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Gb29768_Protocol_Cfg(f));
			// Any result other than NONE leaves all four fields unchanged.
			if (ret == STUHFL_E.RET_CODE.NONE)
			{
				trext = STUHFL_E.TREXT_LEAD.int2Enum(f.trext);
				blf = STUHFL_E.GB29768_BLF.int2Enum(f.blf);
				coding = STUHFL_E.GB29768_CODING.int2Enum(f.coding);
				tc = STUHFL_E.GB29768_TC.int2Enum(f.tc);
			}
		}
		return ret;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("BR_ST25RU3993_Gb29768ProtocolCfg [");
		builder.append("trext=");
		builder.append(trext);
		builder.append(", ");
		builder.append("blf=");
		builder.append(blf);
		builder.append(", ");
		builder.append("coding=");
		builder.append(coding);
		builder.append(", ");
		builder.append("tc=");
		builder.append(tc);
		builder.append("]");
		return builder.toString();
	}
}
