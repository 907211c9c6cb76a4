/*
 * Lists connection kinds, each with an integer code and a label that toString returns. Lookups by
 * code or by label scan values() and return Unknown when nothing matches, so code 9 gives Unknown.
 */
package types;

import app.device.api.CodedValue;

public enum ConnectType
		implements CodedValue{

	Unknown(0, "Unknown"),
	Bluetooth(1, "Bluetooth"),
	BluetoothLe(2, "BluetoothLe"),
	Wifi(3, "Wifi"),
	USB(4, "USB"),
	UART(5, "UART")
	;
	
	public final int code;
	public final String label;
	
	private ConnectType(final int code,
						final String label) {
		this.code =  code;
		this.label = label;
	}
	
	public final static ConnectType valueOf(final int code) {
		
		for (final ConnectType et :values()) {
			if(et.getCode() == code) {
				return et;
			}
		}
		return Unknown;
	}
	
	public final static String[] names() {
		
		final String[] names = new String[values().length];
		// Starts at -1 because the pre-increment below writes index 0 first.
		int i = -1;
		
		for(final ConnectType et : values()) {
			names[++i] = et.toString();
		}
		return names;
	}
	
	public final static ConnectType valueOfName(final String name) {
		
		for(ConnectType et : values()) {
			// Matching ignores case, so "wifi" gives Wifi, and a null name matches nothing and
			// gives Unknown.
			if(et.toString().equalsIgnoreCase(name)) {
				return et;
			}
		}
		return Unknown;
	}

	@Override
	public final int getCode() {
		return code;
	}
	@Override
	public final String toString() {
		return label;
	}
	
}
