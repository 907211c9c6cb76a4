/*
 * Encodes read feedback choices as one-byte codes in bits 4 and 5, with labels, lookup by code and
 * a label array.
 */
package barcode;

import app.util.RadioUtils;

public enum ReadFeedback
{
	none((byte) 0x00, "None"),
	beeper((byte) 0x10, "Beeper"),
	vibrator((byte) 0x20, "Vibrator"),
	/**
	 * beeper | vibrator: 0x10 | 0x20 = 0x30.
	 */
	beeperVibrator((byte) 0x30, "Beeper and Vibrator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	ReadFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Takes an int; every code here is below 0x80, so each widened byte field equals its plain int
     * value, and 0x30 finds beeperVibrator.
     */
    public static ReadFeedback fromValue(int code)
    {
        for (ReadFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	ReadFeedback[] values = ReadFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
