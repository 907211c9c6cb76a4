/*
 * Maps keyboard layout choices, including the ALT-based modes, to the one-byte codes 0x00 to 0x0D
 * with display labels; fromValue looks up a constant by code and names lists the labels in
 * declaration order.
 */
package barcode;

import app.util.RadioUtils;

public enum KeyboardCountry
{
	/**
	 * The codes run without gaps from 0x00 to 0x0D in declaration order, so each constant's code
	 * equals its ordinal; that holds only while new entries are appended with the next code.
	 */
	us((byte) 0x00, "US"),
	uk((byte) 0x01, "UK"),
	swiss((byte) 0x02, "Swiss"),	
	swedish((byte) 0x03, "Swedish"),	
	spanish((byte) 0x04, "Spanish"),	
	norwegian((byte) 0x05, "Norwegian"),	
	italian((byte) 0x06, "Italian"),	
	german((byte) 0x07, "German"),	
	french((byte) 0x08, "French"),	
	altMode((byte) 0x09, "ALT Mode"),	
	danish((byte) 0x0A, "Danish"),	
	partialALT((byte) 0x0B, "Partial ALT"),	
	japanese((byte) 0x0C, "Japanese"), 
	belgium((byte) 0x0D, "Belgium");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	KeyboardCountry(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Codes above 0x0D throw IllegalArgumentException.
     */
    public static KeyboardCountry fromValue(int code)
    {
        for (KeyboardCountry v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	KeyboardCountry[] values = KeyboardCountry.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
