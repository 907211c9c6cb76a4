/*
 * One listener class handles the profile screen's on/off switches, and kind selects which profile
 * flag a switch writes. Kinds 1 to 5 and the default each set one boolean and save the profile;
 * the default also enables or disables the LBT RSSI field. Kind 0, the Gen2X scan switch, rebuilds
 * the RF mode spinner from the modes the fragment reports as supported, resets the mode to a
 * default and refreshes the device adapter, without calling saveProfiles.
 */
package app.devicesetting;

import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import app.model2.InventoryProfile;
import reader.settings.RfCode;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

import java.util.Arrays;

public final class ProfileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public ProfileCheckedChangeListener(ProfileFragment fragment, InventoryProfile profile, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // The flag is set before supportedRfModes is called, because that list is
                // requested for the profile with its new Gen2X setting.
                this.profile.enableGen2xScan = isChecked;
                RfCode[] rfCodeList = this.fragment.supportedRfModes(this.profile);
                String[] rfModeList = new String[rfCodeList.length];
                // The default stays at the first entry unless RF_4123 is in the supported list; if
                // RF_4123 is third, for instance, index 2 is used.
                int defaultIndex = 0;
                for (int i = 0; i < rfCodeList.length; i++) {
                    rfModeList[i] = String.valueOf(rfCodeList[i].getCode());
                    if (rfCodeList[i] == RfCode.RF_4123) {
                        defaultIndex = i;
                    }
                }
                // Toggling Gen2X scan always replaces the previous RF mode with this default, even
                // if the old mode is still supported.
                this.profile.rfMode = RfCode.valueOf(Integer.parseInt(rfModeList[defaultIndex]));
                ArrayAdapter<String> rfModeAdapter = new ArrayAdapter<String>(this.fragment.activity, android.R.layout.simple_spinner_item, rfModeList);
                rfModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.fragment.binding.rfMode.setAdapter(rfModeAdapter);
                // The old listener is removed before the selection is set, and one bound to the
                // new rfModeList is attached afterwards, so positions are always read against the
                // list now in the adapter.
                this.fragment.binding.rfMode.setOnItemSelectedListener(null);
                // rfMode was just taken from rfModeList, so indexOf on its code string finds
                // defaultIndex.
                this.fragment.binding.rfMode.setSelection(Arrays.asList(rfModeList).indexOf(String.valueOf(this.profile.rfMode.getCode())));
                this.fragment.binding.rfMode.setOnItemSelectedListener(new Gen2xRfModeSpinnerListener(this.fragment, this.profile, rfModeList));
                // For profiles that cannot be edited the Gen2X scan settings control is left as it
                // is; otherwise it is dimmed to 0.7 alpha and disabled while Gen2X scan is off.
                if (this.profile.canEdit()) {
                    this.fragment.binding.gen2xScanRp300.setAlpha(this.profile.enableGen2xScan ? 1f : 0.7f);
                    this.fragment.binding.gen2xScanRp300.setEnabled(this.profile.enableGen2xScan);
                }
                this.fragment.deviceAdapter.notifyDataSetChanged();
                return;
            case 1:
                this.profile.frequencySwitchMode = isChecked;
                this.fragment.saveProfiles(this.profile);
                return;
            case 2:
                this.profile.toggleTarget = isChecked;
                this.fragment.saveProfiles(this.profile);
                return;
            case 3:
                this.profile.fastMode = isChecked;
                this.fragment.saveProfiles(this.profile);
                return;
            case 4:
                this.profile.fastId = isChecked;
                this.fragment.saveProfiles(this.profile);
                return;
            case 5:
                this.profile.tagFocus = isChecked;
                this.fragment.saveProfiles(this.profile);
                return;
            default:
                this.profile.lbtEnable = isChecked;
                // The RSSI field can only be edited while LBT is on.
                this.fragment.binding.lbtRssi.setEnabled(isChecked);
                this.fragment.saveProfiles(this.profile);
                return;
        }
    }
}
