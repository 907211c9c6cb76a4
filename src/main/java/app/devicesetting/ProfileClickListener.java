package app.devicesetting;

import android.view.View;

import app.device.api.ReaderModel2;
import app.model2.InventoryProfile;
import app.resources2.StringIds;
import com.drametix.tagaccess2.ui.component.Gen2xDialog;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

/**
 * Opens the edit dialog for one profile field; kind picks the field, and any kind above 6 edits
 * the profile name.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileFragment fragment;
    public final InventoryProfile profile;

    public ProfileClickListener(ProfileFragment fragment, InventoryProfile profile, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                // Kinds 0 and 1 open the same Gen2xDialog under the same tag and differ only in
                // the title text.
                Gen2xDialog gen2xDialog = new Gen2xDialog(profileFragment.activity, profileFragment.appPreferences, this.profile, StringIds.text_gen2x_scan, profileFragment.isOnlineSetting);
                gen2xDialog.show(profileFragment.activity.getSupportFragmentManager(), "gen2xDialog");
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                Gen2xDialog gen2xIdDialog = new Gen2xDialog(profileFragment2.activity, profileFragment2.appPreferences, this.profile, StringIds.text_gen2x_scan_id, profileFragment2.isOnlineSetting);
                gen2xIdDialog.show(profileFragment2.activity.getSupportFragmentManager(), "gen2xDialog");
                return;
            case 2:
                ProfileFragment profileFragment3 = this.fragment;
                // RP902, RG768 and HT730 allow inventory times of 40 to 500; all other readers
                // allow 150 to 2000. The last argument, 2, makes the save path write
                // inventoryTime.
                if (profileFragment3.deviceType == ReaderModel2.RP902 || profileFragment3.deviceType == ReaderModel2.RG768 || profileFragment3.deviceType == ReaderModel2.HT730) {
                    profileFragment3.showEditDialog(this.profile, profileFragment3.activity.getString(StringIds.text_inventory_time), null, profileFragment3.binding.inventoryTime.getText().toString(), profileFragment3.binding.inventoryTime, 2, 40, 500, 2);
                } else {
                    profileFragment3.showEditDialog(this.profile, profileFragment3.activity.getString(StringIds.text_inventory_time), null, profileFragment3.binding.inventoryTime.getText().toString(), profileFragment3.binding.inventoryTime, 2, 150, 2000, 2);
                }
                return;
            case 3:
                ProfileFragment profileFragment4 = this.fragment;
                if (profileFragment4.deviceType == ReaderModel2.RP902 || profileFragment4.deviceType == ReaderModel2.RG768 || profileFragment4.deviceType == ReaderModel2.HT730) {
                    // Idle time may be 0 on every reader, with a maximum of 500 on these three
                    // models and 2000 on the rest; mode 3 writes idleTime.
                    profileFragment4.showEditDialog(this.profile, profileFragment4.activity.getString(StringIds.text_idle_time), null, profileFragment4.binding.idleTime.getText().toString(), profileFragment4.binding.idleTime, 2, 0, 500, 3);
                } else {
                    profileFragment4.showEditDialog(this.profile, profileFragment4.activity.getString(StringIds.text_idle_time), null, profileFragment4.binding.idleTime.getText().toString(), profileFragment4.binding.idleTime, 2, 0, 2000, 3);
                }
                return;
            case 4:
                ProfileFragment profileFragment5 = this.fragment;
                // Start Q must lie between the current min Q and max Q, so for example min 0 and
                // max 15 allow 0 to 15. Parsing throws if either field is not a number.
                profileFragment5.showEditDialog(this.profile, profileFragment5.activity.getString(StringIds.text_start_q), null, profileFragment5.binding.startQ.getText().toString(), profileFragment5.binding.startQ, 2, Integer.parseInt(profileFragment5.binding.minQ.getText().toString()), Integer.parseInt(profileFragment5.binding.maxQ.getText().toString()), 1);
                return;
            case 5:
                ProfileFragment profileFragment6 = this.fragment;
                // Max Q must lie between the current start Q and 15, so it can never drop below
                // start Q.
                profileFragment6.showEditDialog(this.profile, profileFragment6.activity.getString(StringIds.text_max_q), null, profileFragment6.binding.maxQ.getText().toString(), profileFragment6.binding.maxQ, 2, Integer.parseInt(profileFragment6.binding.startQ.getText().toString()), 15, 1);
                return;
            case 6:
                ProfileFragment profileFragment7 = this.fragment;
                // Min Q must lie between 0 and the current start Q, which keeps min Q ≤ start Q ≤
                // max Q.
                profileFragment7.showEditDialog(this.profile, profileFragment7.activity.getString(StringIds.text_min_q), null, profileFragment7.binding.minQ.getText().toString(), profileFragment7.binding.minQ, 2, 0, Integer.parseInt(profileFragment7.binding.startQ.getText().toString()), 1);
                return;
            default:
                ProfileFragment profileFragment8 = this.fragment;
                // Mode 1 is the text mode, so the 0, 0 bounds are not checked; the last argument,
                // 0, selects the rename path.
                profileFragment8.showEditDialog(this.profile, profileFragment8.activity.getString(StringIds.text_profile_name), null, profileFragment8.binding.profileName.getText().toString(), profileFragment8.binding.profileName, 1, 0, 0, 0);
                return;
        }
    }
}
