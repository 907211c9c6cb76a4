/*
 * Maps a position in the RF mode spinner back to an RfCode through the string list the spinner's
 * adapter was built from, stores the result on the profile and saves it.
 * ProfileCheckedChangeListener installs this listener each time it rebuilds that list for the
 * Gen2X scan switch.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.RfCode;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class Gen2xRfModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;
    public final String[] rfModeList;

    public Gen2xRfModeSpinnerListener(ProfileFragment fragment, InventoryProfile profile, String[] strArr) {
        this.fragment = fragment;
        this.profile = profile;
        this.rfModeList = strArr;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The list holds decimal codes as strings, e.g. "4123", which are parsed and passed to
        // RfCode.valueOf; i must index the same array the adapter displays.
        RfCode rfmode = RfCode.valueOf(Integer.parseInt(this.rfModeList[i]));
        this.profile.rfMode = rfmode;
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
