/*
 * Declares one remote call that switches NFC on or off and returns a Bundle.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface NfcCtrl extends IInterface {
    Bundle setNfcAdapter(boolean enabled) throws RemoteException;
}
