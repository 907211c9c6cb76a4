/*
 * Maps each add-on handling choice to a one-byte code and a display label; fromValue turns a code
 * back into a constant and names supplies the labels in declaration order.
 */
package barcode;

import app.util.RadioUtils;

public enum AddOnMode
{
	noApply((byte) 0x00, "No Apply"),
	apply((byte) 0x01, "Apply"),
	applyWithSeparator((byte) 0x02, "Apply with Separator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	AddOnMode(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Searches the three constants in turn; any code other than 0, 1 or 2 throws
     * IllegalArgumentException with a message built by RadioUtils.appendInt.
     */
    public static AddOnMode fromValue(int code)
    {
        for (AddOnMode v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	AddOnMode[] values = AddOnMode.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
