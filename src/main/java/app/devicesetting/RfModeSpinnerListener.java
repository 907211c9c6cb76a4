/*
 * Maps the spinner position to an RfCode through the string list of decimal codes the adapter was
 * built from, stores it on the profile and saves it straight away; this works the same way as the
 * Gen2X variant.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.RfCode;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class RfModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;
    public final String[] rfModeList;

    public RfModeSpinnerListener(ProfileFragment fragment, InventoryProfile profile, String[] strArr) {
        this.fragment = fragment;
        this.profile = profile;
        this.rfModeList = strArr;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // If the adapter is rebuilt with a different list, this listener must be replaced as well,
        // or position i would index the old array.
        RfCode rfmode = RfCode.valueOf(Integer.parseInt(this.rfModeList[i]));
        this.profile.rfMode = rfmode;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
