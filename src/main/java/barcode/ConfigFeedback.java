/*
 * Encodes config feedback choices as one-byte codes in bits 2 and 3, with labels, lookup by code
 * and a label array for display.
 */
package barcode;

import app.util.RadioUtils;

public enum ConfigFeedback
{
	none((byte) 0x00, "None"),
	beeper((byte) 0x04, "Beeper"),
	vibrator((byte) 0x08, "Vibrator"),
	/**
	 * Equals beeper | vibrator: 0x04 | 0x08 = 0x0C.
	 */
	beeperVibrator((byte) 0x0C, "Beeper and Vibrator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	ConfigFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Only an exact code matches, so a value with any bit set outside 0x0C, such as 0x0D, finds
     * nothing and throws IllegalArgumentException.
     */
    public static ConfigFeedback fromValue(int code)
    {
        for (ConfigFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	ConfigFeedback[] values = ConfigFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
