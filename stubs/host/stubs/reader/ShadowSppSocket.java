package stubs.reader;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;

/**
 * Stand-in for the Bluetooth serial link to the simulated reader (Robolectric's socket shadow): the
 * reader's end of the link closes when the app closes its socket, so a read blocked on the stream
 * the app reads ends, as on a real socket.
 */
@Implements(BluetoothSocket.class)
public class ShadowSppSocket extends ShadowBluetoothSocket {
    @Override
    @Implementation
    protected void close() throws IOException {
        super.close();
        getInputStreamFeeder().close();
    }
}
