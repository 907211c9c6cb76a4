/*
 * Saves the module profile choice as the spinner position written as a string: the first entry is
 * stored as "0", the third as "2", and so on.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class ModuleProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public ModuleProfileSpinnerListener(ProfileFragment fragment, InventoryProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Because only the position is stored, reordering the spinner entries changes what an
        // already saved value refers to.
        String moduleprofile = String.valueOf(i);
        this.profile.moduleProfile = moduleprofile;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
