/*
 * Stores the LBT configuration label at the selected spinner position as the profile's
 * lbtCfgSetting string and saves the profile; items must be the same array the spinner displays.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class LbtCfgSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;
    public final String[] items;

    public LbtCfgSpinnerListener(ProfileFragment fragment, InventoryProfile profile, String[] strArr) {
        this.fragment = fragment;
        this.profile = profile;
        this.items = strArr;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The label is kept as raw text without parsing, so whatever the list holds is exactly
        // what gets persisted.
        String str = this.items[i];
        this.profile.lbtCfgSetting = str;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
