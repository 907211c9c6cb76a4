/*
 * Applies changes of the RFID and scanner read-button switches to the fragment's settings and
 * saves them at once. Turning off one switch while the other is already off is refused with a
 * toast and the switch is checked again.
 */
package app.keyboard.listeners;

import app.resources2.StringIds;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.KeyboardSettingsFragment;

/**
 * Listener for toggling readButton switches for RFID and Bar Code.
 * Keeps at least one of the two switches enabled.
 */
public final class ReadButtonToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** 0 for the RFID switch, any other value for the scanner switch. */
    public final int type;
    public final KeyboardSettingsFragment fragment;

    public ReadButtonToggleListener(KeyboardSettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                // Turning RFID off is refused only when the scanner switch is already off.
                if (!isChecked && !fragment.binding.scannerSwitch.isChecked()) {
                    Context context = fragment.activity;
                    String message = context.getString(StringIds.error_rfid_key_disable);
                    MainActivity.showToast(message, Toast.LENGTH_LONG);
                    // This change re-fires the listener with isChecked true, which takes the else
                    // branch and saves readButton as true.
                    fragment.binding.rfidSwitch.setChecked(true);
                } else {
                    // Each accepted change is written and saved immediately, not batched.
                    fragment.rfidSetting.readButton = isChecked;
                    fragment.saveSettings();
                }
                return;
            default:
                // Mirrors the RFID case with the two switches swapped.
                if (!isChecked && !fragment.binding.rfidSwitch.isChecked()) {
                    Context context = fragment.activity;
                    String message = context.getString(StringIds.error_scanner_key_disable);
                    MainActivity.showToast(message, Toast.LENGTH_LONG);
                    fragment.binding.scannerSwitch.setChecked(true);
                } else {
                    fragment.scannerSetting.readButton = isChecked;
                    fragment.saveSettings();
                }
                return;
        }
    }
}
