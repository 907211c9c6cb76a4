/*
 * Encodes no-read feedback choices as one-byte codes in bits 0 and 1, with labels, lookup by code
 * and a display label array.
 */
package barcode;

import app.util.RadioUtils;

public enum NoReadFeedback
{
	none((byte) 0x00, "None"),
	beeper((byte) 0x01, "Beeper"),
	vibrator((byte) 0x02, "Vibrator"),
	/**
	 * beeper | vibrator: 0x01 | 0x02 = 0x03.
	 */
	beeperVibrator((byte) 0x03, "Beeper and Vibrator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	NoReadFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Takes a byte and matches exactly; the values 0 to 3 resolve and any other byte throws
     * IllegalArgumentException.
     */
    public static NoReadFeedback fromValue(byte code)
    {
        for (NoReadFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    /**
     * Labels come back in declaration order, so index 3 is "Beeper and Vibrator".
     */
    public static String[] names() 
    {
    	NoReadFeedback[] values = NoReadFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
