/*
 * Holds a blf and coding pair together with a byte value, and moves them to and from the bridge.
 * commit sends them as a Fields object to _Set_Gen2_RxFilter. fetch sends the same snapshot to
 * _Get_Gen2_RxFilter and copies the three values back only when the result is NONE. Both return IO
 * without a bridge call while the STUHFL singleton is not connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_RxFilter;

public class STUHFL_T_ST25RU3993_Gen2_RxFilter extends BR_ST25RU3993_Gen2_RxFilter
{
	// region	/*		Public Field					*/

	public STUHFL_E.GEN2_BLF blf;
	public STUHFL_E.GEN2_CODING coding;
	public byte value;
	// endregion	/*		Public Field			*/

	// region	/*		Constructor				*/
	/** Copy constructor. */
	public STUHFL_T_ST25RU3993_Gen2_RxFilter(STUHFL_T_ST25RU3993_Gen2_RxFilter filter)
	{
		this.blf = filter.blf;
		this.coding = filter.coding;
		this.value = filter.value;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_Gen2_RxFilter(STUHFL_E.GEN2_BLF blf, STUHFL_E.GEN2_CODING coding, byte value)
	{
		this.blf = blf;
		this.coding = coding;
		this.value = value;
	}

	/** Default Constructor */
	public STUHFL_T_ST25RU3993_Gen2_RxFilter()
	{
		this.blf = STUHFL_E.GEN2_BLF.BLF_256;
		this.coding = STUHFL_E.GEN2_CODING.MILLER8;
		// Hex 0x34 is 52, and it fits a byte without a cast because it is a constant within the
		// byte range.
		this.value = 0x34;
	}
	// endregion	/*		Constructor				*/

	// region	/*		Public methods			*/
	public STUHFL_E.RET_CODE commit()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		// The enums go in as ints through toInt, while value goes in as the raw byte; a null blf
		// or coding throws NullPointerException here.
		return (STUHFL_E.RET_CODE.int2Enum(super._Set_Gen2_RxFilter(
				new BR_ST25RU3993_Gen2_RxFilter.Fields(blf.toInt(), coding.toInt(), value ))));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		// The current values are sent in with the call, so a value the bridge does not overwrite
		// comes back unchanged.
		final Fields fields = new Fields(blf.toInt(),coding.toInt(),value);

		final STUHFL_E.RET_CODE code = STUHFL_E.RET_CODE.int2Enum(super._Get_Gen2_RxFilter(fields));
		// The fields are updated only on NONE; any other code leaves this object as it was.
		if (code == STUHFL_E.RET_CODE.NONE) {
			this.blf  = STUHFL_E.GEN2_BLF.int2Enum(fields.blf);
			this.coding = STUHFL_E.GEN2_CODING.int2Enum(fields.coding);
			this.value = fields.value;
		}
		return (code);
	}
	// endregion	/*		Public methods			*/


	// region	/*		Object Override			*/
	@Override
	public String toString()
	{
		final StringBuilder stringBuilder = new StringBuilder("BR_ST25RU3993_Gen2RxFilter ");

		stringBuilder.append("[");
		stringBuilder.append("blf=");stringBuilder.append(this.blf);
		stringBuilder.append(", coding=");stringBuilder.append(this.coding);
		stringBuilder.append(", value=");stringBuilder.append(value);
		stringBuilder.append("]");

		return (stringBuilder.toString());
	}
	// endregion	/*		Object Override			*/
}
