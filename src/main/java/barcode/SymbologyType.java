/*
 * Lists the categories that BarcodeSymbology.getBarcodeType returns, each with a byte code and a
 * label; fromValue maps a byte back to a constant and value() returns the code.
 */
package barcode;

import app.util.RadioUtils;

public enum SymbologyType
{
	oneDimensional((byte) 0x00, "1D Symbology"),
    twoDimensional((byte) 0x01, "2D Symbology"),
    postal((byte) 0x02, "Postal Symbology");

    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	SymbologyType(byte code, String description) 
	{
		this.code = code;
		this.description = description;
    }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Any byte other than 0, 1 or 2 throws IllegalArgumentException.
     */
    public static SymbologyType fromValue(byte code)
    {
        for (SymbologyType v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    public byte value()
    {
        return code;
    }
}
