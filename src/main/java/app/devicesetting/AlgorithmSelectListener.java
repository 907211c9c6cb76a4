/*
 * Keeps the shared InventoryProfile's algorithm in step with a spinner: each selection maps the
 * position to a QMode, stores it in the profile, and has the ProfileFragment persist that profile.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.QMode;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* 演算法下拉選單監聽器
*/
public final class AlgorithmSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public AlgorithmSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position goes straight into QMode.valueOf, so the order of the spinner
        // entries decides which mode is stored.
        this.profile.algorithm = QMode.valueOf(position);
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
