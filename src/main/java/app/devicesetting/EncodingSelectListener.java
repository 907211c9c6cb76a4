/*
 * Keeps the shared InventoryProfile's tag encoding in step with a spinner: each selection maps the
 * position to a TagEncoding, stores it, and has the ProfileFragment persist the profile.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.TagEncoding;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* 編碼格式(FM0或Miller)下拉選單監聽器
*/
public final class EncodingSelectListener implements AdapterView.OnItemSelectedListener {
    public final InventoryProfile profile;
    public final ProfileFragment fragment;

    public EncodingSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight into TagEncoding.valueOf, so the spinner's entry order must
        // match what that lookup expects.
        this.profile.encoding = TagEncoding.valueOf(position);
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
