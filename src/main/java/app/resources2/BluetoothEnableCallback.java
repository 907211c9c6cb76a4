/*
 * Runs the follow-up to a bluetooth enable attempt, chosen by mode, on the activity reached
 * through owner.owner.
 */
package app.resources2;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

public final class BluetoothEnableCallback implements Runnable{
    public final int mode;
    public final BluetoothEnabler owner;
    public BluetoothEnableCallback(final BluetoothEnabler owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 both start the worker and check the default input method, only mode 0 also
        // runs the V1 migration check, and any other mode opens the system enable prompt.
        switch (mode){
            case 0:
                owner.owner.setWorkerRunning(true);
                owner.owner.checkDefaultInputMethod();
                owner.owner.checkV1Migration(true);
                break;
            case 1:
                owner.owner.setWorkerRunning(true);
                owner.owner.checkDefaultInputMethod();
                break;
            default:
                // fall back to the system prompt for enabling bluetooth
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                owner.owner.documentLauncher.launch(enableIntent);
                break;
        }
    }
}
