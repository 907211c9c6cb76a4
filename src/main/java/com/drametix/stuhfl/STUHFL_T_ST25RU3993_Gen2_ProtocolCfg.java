/*
 * Holds four enum protocol settings (tari, blf, coding, trext) and moves them to and from the
 * bridge. commit packs them as ints into a Fields object for _Set_Gen2_ProtocolCfg. fetch packs
 * the same ints, calls _Get_Gen2_ProtocolCfg and converts the returned ints back into enums only
 * on success. Both return IO without a bridge call while the STUHFL singleton is not connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_ProtocolCfg;

public class STUHFL_T_ST25RU3993_Gen2_ProtocolCfg extends BR_ST25RU3993_Gen2_ProtocolCfg
{
	// region	/*		Public Field					*/

	public STUHFL_E.GEN2_TARI tari;
	public STUHFL_E.GEN2_BLF blf;
	public STUHFL_E.GEN2_CODING coding;
	public STUHFL_E.TREXT_LEAD trext;
	// endregion	/*		Public Field			*/

	// region	/*		Constructor				*/
	/** Copy constructor. */
	public STUHFL_T_ST25RU3993_Gen2_ProtocolCfg(STUHFL_T_ST25RU3993_Gen2_ProtocolCfg cfg)
	{
		// Enum constants are shared by reference, so copying them is enough to make an independent
		// object; a null cfg throws NullPointerException.
		this.tari = cfg.tari;
		this.blf = cfg.blf;
		this.coding = cfg.coding;
		this.trext = cfg.trext;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_Gen2_ProtocolCfg(STUHFL_E.GEN2_TARI tari, STUHFL_E.GEN2_BLF blf, STUHFL_E.GEN2_CODING coding, STUHFL_E.TREXT_LEAD trext)
	{
		this.tari = tari;
		this.blf = blf;
		this.coding = coding;
		this.trext = trext;
	}

	/** Default Constructor */
	public STUHFL_T_ST25RU3993_Gen2_ProtocolCfg()
	{
		// Defaults: T_25_00, BLF_256, MILLER8 and trext ON.
		this.tari = STUHFL_E.GEN2_TARI.T_25_00;
		this.blf = STUHFL_E.GEN2_BLF.BLF_256;
		this.coding = STUHFL_E.GEN2_CODING.MILLER8;
		this.trext = STUHFL_E.TREXT_LEAD.ON;
	}
	// endregion	/*		Constructor				*/

	// region	/*		Public methods			*/
	public STUHFL_E.RET_CODE commit()
	{
		// When disconnected, the IO code is returned and no Fields object is built.
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		return (STUHFL_E.RET_CODE.int2Enum(super._Set_Gen2_ProtocolCfg(
				new Fields(tari.toInt(), blf.toInt(), coding.toInt(), trext.toInt()))));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		// Any field that is null throws NullPointerException at toInt, before the bridge is
		// reached.
		final Fields fields = new Fields(tari.toInt(), blf.toInt(), coding.toInt(), trext.toInt());

		final STUHFL_E.RET_CODE code = STUHFL_E.RET_CODE.int2Enum(super._Get_Gen2_ProtocolCfg(fields));
		// Only a NONE result replaces the four fields; on any other code they keep their previous
		// values.
		if (code == STUHFL_E.RET_CODE.NONE) {
			this.tari  = STUHFL_E.GEN2_TARI.int2Enum(fields.tari);
			this.blf = STUHFL_E.GEN2_BLF.int2Enum(fields.blf);
			this.coding = STUHFL_E.GEN2_CODING.int2Enum(fields.coding);
			this.trext = STUHFL_E.TREXT_LEAD.int2Enum(fields.trext);
		}
		return (code);
	}
	// endregion	/*		Public methods			*/

	
	// region	/*		Object Override			*/
	@Override
	public String toString()
	{
		return ("BR_ST25RU3993_Gen2ProtocolCfg [" +
				"tari=" + tari +
				", blf=" + blf +
				", coding=" + coding +
				", trext=" + trext +
				"]");
	}
	// endregion	/*		Object Override			*/
}
