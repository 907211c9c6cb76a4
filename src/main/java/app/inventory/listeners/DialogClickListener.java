/*
 * Handles dialog button clicks, choosing the action by the index given at construction. Indices 1
 * and 2 set the device time to now through ReaderConfigurator, 0 and 3 do nothing, and any other
 * index turns off the input method picker dialog.
 */
package app.inventory.listeners;

import android.content.Context;
import android.content.DialogInterface;

import app.compliance.ReaderConfigurator;
import com.drametix.tagaccess2.MainActivity;
import rfid.reader.log.Logger;

import java.util.Calendar;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int index;

    public DialogClickListener(int index) {
        this.index = index;
    }

    private void onDialogIgnored(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (index) {
            case 0:
                // No action; closing is left to the dialog itself.
                return;
            case 1:
                ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                return;
            case 2:
                ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                return;
            case 3:
                return;
            default:
                Logger.debug("Set InputMethodPickerDialog never show again");
                // Stores false under InputMethodPickerDialog in the private Dialog preferences.
                // apply writes in the background without waiting for the result.
                MainActivity.getInstance().getSharedPreferences("Dialog", Context.MODE_PRIVATE).edit().putBoolean("InputMethodPickerDialog", false).apply();
                return;
        }
    }
}
