/*
 * Encodes scan feedback choices as one-byte codes in bits 0 and 1, with labels, lookup by code and
 * a label array.
 */
package barcode;

import app.util.RadioUtils;

public enum ScanFeedback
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

	ScanFeedback(byte code, String description) 
	{
		this.code = code;
		this.description = description;
  }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Takes a byte and needs an exact match; any byte other than 0 to 3 throws
     * IllegalArgumentException with a message built by RadioUtils.appendInt.
     */
    public static ScanFeedback fromValue(byte code)
    {
        for (ScanFeedback v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	ScanFeedback[] values = ScanFeedback.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
