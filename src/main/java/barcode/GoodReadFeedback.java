/*
 * Encodes good-read feedback choices as one-byte codes in bits 2 and 3, with labels, lookup by
 * code and a display label array.
 */
package barcode;

import app.util.RadioUtils;

public enum GoodReadFeedback
{
	none((byte) 0x00, "None"),
	beeper((byte) 0x04, "Beeper"),
	vibrator((byte) 0x08, "Vibrator"),
	/**
	 * The combined code is beeper | vibrator: 0x04 | 0x08 = 0x0C.
	 */
	beeperVibrator((byte) 0x0C, "Beeper and Vibrator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	GoodReadFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Takes a byte and needs an exact match, so 0x0C finds beeperVibrator while 0x0D throws
     * IllegalArgumentException.
     */
    public static GoodReadFeedback fromValue(byte code)
    {
        for (GoodReadFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }

    
    public static String[] names() 
    {
    	GoodReadFeedback[] values = GoodReadFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
