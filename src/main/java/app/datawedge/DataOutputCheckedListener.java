package app.datawedge;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;

/**
 * Switches of the data output options: 0 RFID beep, 1 RFID vibrate, 2 scanner beep, 3 scanner
 * vibrate on read. Each change is saved at once.
 */
public final class DataOutputCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DataOutputOptionsFragment fragment;
    public final int kind;

    public DataOutputCheckedListener(DataOutputOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                fragment.profile.rfidDataWedgeOption.beepOnRead = isChecked;
                break;
            case 1:
                fragment.profile.rfidDataWedgeOption.vibrateOnRead = isChecked;
                break;
            case 2:
                fragment.profile.scannerDataWedgeOption.beepOnRead = isChecked;
                break;
            default:
                fragment.profile.scannerDataWedgeOption.vibrateOnRead = isChecked;
        }
        fragment.saveConfig();
    }
}
