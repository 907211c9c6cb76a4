/*
 * Maps delay durations from 1 to 100 ms to the byte codes 0 to 5 with display labels, offering
 * lookup by code and a label array in declaration order.
 */
package barcode;

import app.util.RadioUtils;

public enum DelayTime
{
	/**
	 * The codes are sequential indexes, not millisecond counts: code 4 means 50 ms.
	 */
	delay1ms((byte) 0x00, "Delay 1ms"),
	delay5ms((byte) 0x01, "Delay 5ms"),
	delay10ms((byte) 0x02, "Delay 10ms"),
	delay20ms((byte) 0x03, "Delay 20ms"),
	delay50ms((byte) 0x04, "Delay 50ms"),
	delay100ms((byte) 0x05, "Delay 100ms");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	DelayTime(byte code, String description) 
	{
		this.code = code;
		this.description = description;
   }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Negative codes and codes above 5 throw IllegalArgumentException with a message built by
     * RadioUtils.appendInt.
     */
    public static DelayTime fromValue(int code)
    {
        for (DelayTime v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    public static String[] names() 
    {
    	DelayTime[] values = DelayTime.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
