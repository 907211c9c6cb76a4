/*
 * Keeps the shared InventoryProfile's inventory target in step with a spinner: each selection maps
 * the position to an InventoryTarget, stores it, and has the ProfileFragment persist the profile.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.InventoryTarget;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* 目標盤點下拉選單監聽器
*/
public final class TargetSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public TargetSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight into InventoryTarget.valueOf, so the spinner's entry order
        // decides which target is stored.
        this.profile.target = InventoryTarget.valueOf(position);
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
