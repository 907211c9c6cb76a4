/*
 * Holds one flag, external, and moves it to and from the bridge. commit writes it through
 * _Set_PowerAmplifierCfg. fetch calls _Get_PowerAmplifierCfg and copies the flag back only on a
 * NONE result. Both return IO at once while the STUHFL singleton is not connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_PowerAmplifierCfg;

public class STUHFL_T_ST25RU3993_PowerAmplifierCfg extends BR_ST25RU3993_PowerAmplifierCfg
{
	// region	/*		Public Field					*/

	public boolean external;
	// endregion	/*		Public Field			*/

	// region	/*		Constructor				*/
	/** Copy constructor. */
	public STUHFL_T_ST25RU3993_PowerAmplifierCfg(STUHFL_T_ST25RU3993_PowerAmplifierCfg obj)
	{
		this.external = obj.external;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_PowerAmplifierCfg(boolean external)
	{
		this.external = external;
	}

	/** Default Constructor */
	public STUHFL_T_ST25RU3993_PowerAmplifierCfg()
	{
		// The default is true, unlike the false a boolean field would hold if left unset.
		this.external = true;
	}
	// endregion	/*		Constructor				*/

	// region	/*		Public methods			*/
	public STUHFL_E.RET_CODE commit()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;
		// Sends the current flag wrapped in a new Fields object and returns the mapped result
		// without changing this object.
		return  STUHFL_E.RET_CODE.int2Enum(super._Set_PowerAmplifierCfg(  new Fields(this.external)));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		final Fields fields = new Fields(this.external);
		final STUHFL_E.RET_CODE code = STUHFL_E.RET_CODE.int2Enum(super._Get_PowerAmplifierCfg(fields));
		// The flag is replaced only when the result is NONE; on any other code the previous value
		// stays.
		if (code == STUHFL_E.RET_CODE.NONE) {
			this.external = fields.external;
		}
		return (code);
	}
	// endregion	/*		Public methods			*/


	// region	/*		Object Override			*/
	@Override
	public String toString()
	{
		return ("BR_ST25RU3993_PA_Cfg [external="+ this.external+"]");
	}
	// endregion	/*		Object Override			*/
}
