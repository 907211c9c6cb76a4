/*
 * Applies a power level chosen in a spinner. The value is stored as a string on the profile's
 * first antenna and as an int on the ProfileFragment, and then the profile is persisted.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* 功率等級下拉選單監聽器
*/
public final class PowerLevelSelectListener implements AdapterView.OnItemSelectedListener {
    public final InventoryProfile profile;
    public final ProfileFragment fragment;
    /**
     * Option strings in spinner order. Each one must parse as an int.
     */
    public final String[] values;

    public PowerLevelSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile, String[] powerLevelArray) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
        this.values = powerLevelArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen string is stored before it is parsed. With values {"10","20"} and position 1,
        // the antenna gets "20" and the fragment gets 20. A non-numeric entry throws
        // NumberFormatException after the string is already stored, and get(0) needs at least one
        // antenna setting.
        int v = Integer.parseInt(this.profile.antennaSettings.get(0).powerLevel = values[position]);
        this.fragment.powerLevel = v;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
