/*
 * Saves a scanner editing toggle as soon as it changes: action 0 switches the editing mode, and
 * any other action sets non-printable character removal.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;

import app.region.ProtocolMode;

public final class ScannerCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final ScannerTalviTraFragment fragment;

    public ScannerCheckChangeListener(ScannerTalviTraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.action) {
            case 0 -> {
                // Checked selects Advanced and unchecked selects Basic; saveConfig runs right
                // after each change so the stored profile matches the switch.
                ProtocolMode type = isChecked ? ProtocolMode.Advanced : ProtocolMode.Basic;
                this.fragment.talviTra.activeEditingType = type;
                this.fragment.saveConfig();
            }
            default -> {
                this.fragment.talviTra.removeNonPrintableChar = isChecked;
                this.fragment.saveConfig();
            }
        }
    }
}
