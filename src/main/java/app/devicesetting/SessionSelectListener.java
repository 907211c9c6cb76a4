/*
 * Keeps the shared InventoryProfile's session in step with a spinner: each selection maps the
 * position to a Session, stores it, and has the ProfileFragment persist the profile.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.Session;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
* Session下拉選單監聽器
*/
public final class SessionSelectListener implements AdapterView.OnItemSelectedListener {
    public final InventoryProfile profile;
    public final ProfileFragment fragment;

    public SessionSelectListener(ProfileFragment profileFragment, InventoryProfile inventoryProfile) {
        this.fragment = profileFragment;
        this.profile = inventoryProfile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight into Session.valueOf, so the spinner's entry order decides
        // which session is stored.
        this.profile.session = Session.valueOf(position);
        this.fragment.saveProfiles(this.profile);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
};
