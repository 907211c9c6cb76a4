/*
 * Lists connection states with integer codes and labels; toString returns the label. valueOf(int)
 * scans values() for a matching code and returns Disconnected for any unknown code, so -1 gives
 * Disconnected.
 */
package types;

import app.device.api.CodedValue;

public enum ConnectionState
		implements CodedValue{

	Disconnected(0, "Disconnected"),
	Listen(1, "Listen"),
	Connecting(2, "Connecting"),
	Connected(3, "Connected"),
	Disconnecting(4, "Disconnecting")
	
	;
	
	public final int code;
	public final String label;
	
	private ConnectionState(final int code,
							final String label) {
		this.code =  code;
		this.label = label;
	}

	public final static ConnectionState valueOf(final int code) {
		
		for (final ConnectionState et :values()) {
			if(et.getCode() == code) {
				return et;
			}
		}
		return Disconnected;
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
