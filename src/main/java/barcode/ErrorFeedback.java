/*
 * Encodes error feedback choices as one-byte codes in the top two bits, with labels, lookup by
 * code and a label array.
 */
package barcode;

import app.util.RadioUtils;

public enum ErrorFeedback
{
	none((byte) 0x00, "None"),
	beeper((byte) 0x40, "Beeper"),
	/**
	 * 0x80 cast to byte is -128 and 0xC0 is -64, so these codes are negative as Java bytes.
	 */
	vibrator((byte) 0x80, "Vibrator"),
	beeperVibrator((byte) 0xC0, "Beeper and Vibrator");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

    ErrorFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Takes a byte, so the comparison is byte to byte: (byte) 0xC0 finds beeperVibrator, and an
     * int such as 0xC0 must be cast to byte before it can be passed.
     */
    public static ErrorFeedback fromValue(byte code)
    {
        for (ErrorFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	ErrorFeedback[] values = ErrorFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
