/*
 * Maps letter-case choices to the one-byte codes 0 to 2 and display labels, with fromValue for
 * looking up a constant by code and names for a label array in declaration order.
 */
package barcode;

import app.util.RadioUtils;

public enum CaseMode
{
	auto((byte) 0x00, "Auto"),
	lower((byte) 0x01, "Lower"),
	upper((byte) 0x02, "Upper");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	CaseMode(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Any code outside 0 to 2 throws IllegalArgumentException; the byte field widens to int for
     * the comparison.
     */
    public static CaseMode fromValue(int code)
    {
        for (CaseMode v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    /**
     * Index i of the result matches values()[i], so a selected list position maps straight back to
     * its constant.
     */
    public static String[] names() 
    {
    	CaseMode[] values = CaseMode.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
