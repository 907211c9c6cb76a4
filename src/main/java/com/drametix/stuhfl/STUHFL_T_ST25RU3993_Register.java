/*
 * Holds one register address and data byte pair and moves it to and from the bridge. commit writes
 * the pair through _Set_Register. fetch sends the pair to _Get_Register and copies both addr and
 * data back only when the result is NONE. Both return IO without a bridge call while the STUHFL
 * singleton is not connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Register;

public class STUHFL_T_ST25RU3993_Register extends BR_ST25RU3993_Register
{
	// region	/*		Public Field					*/

	public short addr;
	public byte data;
	// endregion	/*		Public Field			*/

	// region	/*		Constructor				*/
	/** Copy constructor. */
	public STUHFL_T_ST25RU3993_Register(STUHFL_T_ST25RU3993_Register obj)
	{
		this.addr = obj.addr;
		this.data = obj.data;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_Register(short addr, byte data)
	{
		this.addr = addr;
		this.data =  data;
	}

	/** Constructor */
	public STUHFL_T_ST25RU3993_Register(short addr)
	{
		// Sets data to 0, so the object can name a register to fetch before its contents are
		// known.
		this.addr = addr;
		this.data =  0;
	}

	/** Default Constructor */
	public STUHFL_T_ST25RU3993_Register()
	{
		this.addr = 0;
		this.data =  0;
	}
	// endregion	/*		Constructor				*/

	// region	/*		Public methods			*/
	public STUHFL_E.RET_CODE commit()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;
		return  STUHFL_E.RET_CODE.int2Enum(super._Set_Register(  new Fields(this.addr, this.data)));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;
		// The address in fields selects the register, and data starts as the current value; both
		// are sent in together.
		final Fields fields = new Fields(this.addr, this.data);
		final STUHFL_E.RET_CODE code = STUHFL_E.RET_CODE.int2Enum(super._Get_Register(fields));
		if (code == STUHFL_E.RET_CODE.NONE) {
			// Only on NONE are both fields taken from fields; addr is copied back as well, so it
			// holds whatever the fields object carries after the call.
			this.addr = fields.addr;
			this.data = fields.data;
		}
		return (code);
	}
	// endregion	/*		Public methods			*/


	// region	/*		Object Override			*/
	@Override
	public String toString()
	{
		final StringBuilder stringBuilder = new StringBuilder("STUHFL_T_ST25RU3993_Register ");

		stringBuilder.append("[");
		stringBuilder.append("addr=");stringBuilder.append(this.addr);
		// data is a signed byte, so a register value of 0xF0 prints as -16, and an addr above
		// 0x7FFF prints as a negative short.
		stringBuilder.append(", data=");stringBuilder.append(this.data);
		stringBuilder.append("]");

		return (stringBuilder.toString());
	}
	// endregion	/*		Object Override			*/
}
