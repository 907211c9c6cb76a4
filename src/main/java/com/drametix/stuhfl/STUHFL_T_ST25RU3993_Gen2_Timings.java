/*
 * Holds a single T4Min timing value and moves it to and from the bridge. commit sends it through
 * _Set_Gen2_Timings. fetch calls _Get_Gen2_Timings and copies the returned value back only when
 * the result is NONE. Both return IO without a bridge call while the STUHFL singleton is not
 * connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_Timings;

public class STUHFL_T_ST25RU3993_Gen2_Timings extends BR_ST25RU3993_Gen2_Timings
{
	// region	/*		Public Field					*/

	public int T4Min;
	// endregion	/*		Public Field			*/

	// region	/*		Constructor				*/
	/** Copy constructor. */
	public STUHFL_T_ST25RU3993_Gen2_Timings(STUHFL_T_ST25RU3993_Gen2_Timings obj)
	{
		this.T4Min = obj.T4Min;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_Gen2_Timings(int T4Min)
	{
		this.T4Min = T4Min;
	}

	/** Default Constructor */
	public STUHFL_T_ST25RU3993_Gen2_Timings()
	{
		// The default is 0, which is also the value an int field would hold without this line.
		this.T4Min = 0;
	}
	// endregion	/*		Constructor				*/

	// region	/*		Public methods			*/
	public STUHFL_E.RET_CODE commit()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;
		// The int result from the bridge is mapped to a RET_CODE, and this object is not changed.
		return  STUHFL_E.RET_CODE.int2Enum(super._Set_Gen2_Timings(  new Fields(this.T4Min)));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;
		// The current T4Min is placed in fields before the call, so it stays there if the bridge
		// does not write it.
		final Fields fields = new Fields(this.T4Min);
		final STUHFL_E.RET_CODE code = STUHFL_E.RET_CODE.int2Enum(super._Get_Gen2_Timings(fields));
		// Any code other than NONE leaves T4Min as it was.
		if (code == STUHFL_E.RET_CODE.NONE) {
			this.T4Min = fields.T4Min;
		}
		return (code);
	}
	// endregion	/*		Public methods			*/


	// region	/*		Object Override			*/
	@Override
	public String toString()
	{
		final StringBuilder stringBuilder = new StringBuilder("BR_Gen2_Timings ");

		stringBuilder.append("[");
		stringBuilder.append("T4Min=");stringBuilder.append(T4Min);
		stringBuilder.append("]");

		return (stringBuilder.toString());
	}
	// endregion	/*		Object Override			*/
}
