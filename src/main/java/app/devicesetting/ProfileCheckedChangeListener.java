package app.devicesetting;

import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import app.model2.InventoryProfile;
import reader.settings.RfCode;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

import java.util.Arrays;

/**
 * Handles the on/off switches of one inventory profile; kind picks which field the switch writes,
 * and any kind above 5 is treated as the LBT switch.
 */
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
                ProfileFragment profileFragment = this.fragment;
                InventoryProfile profile = this.profile;
                // Turning Gen2X scan on or off changes which RF modes are offered, so the mode
                // list is rebuilt right after the flag is set.
                profile.enableGen2xScan = isChecked;
                RfCode[] rfCodeList = profileFragment.supportedRfModes(profile);
                String[] rfModeList = new String[rfCodeList.length];
                // Stays 0 when RF_4123 is not in the list, so the first offered mode becomes the
                // new rfMode; an empty list makes the index lookup below throw.
                int defaultIndex = 0;
                for (int i = 0; i < rfCodeList.length; i++) {
                    rfModeList[i] = String.valueOf(rfCodeList[i].getCode());
                    if (rfCodeList[i] == RfCode.RF_4123) {
                        defaultIndex = i;
                    }
                }
                // Switching Gen2X always resets rfMode to the default, even if the old mode is
                // still offered.
                profile.rfMode = RfCode.valueOf(Integer.parseInt(rfModeList[defaultIndex]));
                ArrayAdapter<String> rfModeAdapter = new ArrayAdapter<String>(profileFragment.activity, android.R.layout.simple_spinner_item, rfModeList);
                rfModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                profileFragment.binding.rfMode.setAdapter(rfModeAdapter);
                // The listener is detached before setSelection so that setting the selection in
                // code does not trigger a save through the old listener.
                profileFragment.binding.rfMode.setOnItemSelectedListener(null);
                profileFragment.binding.rfMode.setSelection(Arrays.asList(rfModeList).indexOf(String.valueOf(profile.rfMode.getCode())));
                profileFragment.binding.rfMode.setOnItemSelectedListener(new Gen2xRfModeSpinnerListener(profileFragment, profile, rfModeList));
                // Only editable profiles get the Gen2X scan button dimmed to 0.7 or restored;
                // read-only profiles keep their current look.
                if (profile.canEdit()) {
                    profileFragment.binding.gen2xScanRp300.setAlpha(profile.enableGen2xScan ? 1f : 0.7f);
                    profileFragment.binding.gen2xScanRp300.setEnabled(profile.enableGen2xScan);
                }
                // No saveProfile here, unlike the other switches; the new rfMode is saved only
                // when the spinner listener fires.
                profileFragment.deviceAdapter.notifyDataSetChanged();
                return;
            case 1:
                ProfileFragment fragment1 = this.fragment;
                InventoryProfile profile2 = this.profile;
                profile2.frequencySwitchMode = isChecked;
                fragment1.saveProfiles(profile2);
                return;
            case 2:
                ProfileFragment fragment2 = this.fragment;
                InventoryProfile profile3 = this.profile;
                profile3.toggleTarget = isChecked;
                fragment2.saveProfiles(profile3);
                return;
            case 3:
                ProfileFragment fragment3 = this.fragment;
                InventoryProfile profile4 = this.profile;
                profile4.fastMode = isChecked;
                fragment3.saveProfiles(profile4);
                return;
            case 4:
                ProfileFragment fragment4 = this.fragment;
                InventoryProfile profile5 = this.profile;
                profile5.fastId = isChecked;
                fragment4.saveProfiles(profile5);
                return;
            case 5:
                ProfileFragment fragment5 = this.fragment;
                InventoryProfile profile6 = this.profile;
                profile6.tagFocus = isChecked;
                fragment5.saveProfiles(profile6);
                return;
            default:
                ProfileFragment fragment6 = this.fragment;
                InventoryProfile profile7 = this.profile;
                profile7.lbtEnable = isChecked;
                // The RSSI field is usable only while LBT is on.
                fragment6.binding.lbtRssi.setEnabled(isChecked);
                fragment6.saveProfiles(profile7);
                return;
        }
    }
}
