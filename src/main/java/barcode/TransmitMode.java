/*
 * Maps transmit choices to the one-byte codes 0 to 2 with display labels, offering lookup by code
 * and a label array in declaration order.
 */
package barcode;

import app.util.RadioUtils;

public enum TransmitMode
{
	noSend((byte) 0x00, "No Send"),
	send((byte) 0x01, "Send"),
	partialSend((byte) 0x02, "Partial Send");
    
    public final byte code;
	public final String description;

    public byte getCode()
    {
        return code;
    }

	TransmitMode(byte code, String description) 
	{
		this.code = code;
		this.description = description;
  }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Searches the constants in turn; a code such as 3 matches none and throws
     * IllegalArgumentException with a message built by RadioUtils.appendInt.
     */
    public static TransmitMode fromValue(int code)
    {
        for (TransmitMode v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    
    /**
     * Builds a new array on each call from toString, so entry i corresponds to values()[i].
     */
    public static String[] names() 
    {
    	TransmitMode[] values = TransmitMode.values();
    	
		String[] result = new String[values.length];
        
		for (int idx=0; idx<values.length; idx++)
		{
			result[idx] = values[idx].toString();
		}
    	
        return result;
	}
}
