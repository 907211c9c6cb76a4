/*
 * Keeps the shared InventoryProfile's tari in step with a spinner: each selection maps the
 * position to a SampleRate, stores it, and has the ProfileFragment persist the profile.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.SampleRate;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* Tari(Tag-Reader symbol interval)下拉選單監聽器
*/
public final class TariSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public TariSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight into SampleRate.valueOf, so the spinner's entry order decides
        // which tari value is stored.
        this.profile.tari = SampleRate.valueOf(position);
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
