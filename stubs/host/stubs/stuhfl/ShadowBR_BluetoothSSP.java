package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_BluetoothSSP;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native BluetoothSSP bridge: the reader's Bluetooth simple pairing switch, kept and read back (zero until set). */
@Implements(BR_BluetoothSSP.class)
public class ShadowBR_BluetoothSSP {
    @Implementation
    protected int _Get_BluetoothSSP(byte[] data) {
        return St25Bridge.getBytes("BluetoothSSP", data);
    }

    @Implementation
    protected int _Set_BluetoothSSP(byte[] data) {
        return St25Bridge.setBytes("BluetoothSSP", data);
    }
}
