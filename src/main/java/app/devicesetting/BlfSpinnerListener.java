/*
 * Writes the backscatter frequency picked in the profile screen's BLF spinner into the bound
 * inventory profile and saves it through the fragment right away, so each selection change is
 * persisted as soon as it is made.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.BackscatterFrequency;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class BlfSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public BlfSpinnerListener(ProfileFragment fragment, InventoryProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The label is read from the spinner itself rather than looked up by position, so every
        // spinner entry must be a name that BackscatterFrequency.valueOfName accepts.
        BackscatterFrequency blf = BackscatterFrequency.valueOfName(this.fragment.binding.blf.getSelectedItem().toString());
        this.profile.blf = blf;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
