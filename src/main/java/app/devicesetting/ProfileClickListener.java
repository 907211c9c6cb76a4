/*
 * Sends clicks on the profile screen's fields to a dialog, with kind choosing which one. Kinds 0
 * and 1 open the Gen2X dialog, titled for scan or for scan ID. The other kinds open the fragment's
 * edit dialog with the field's current text, the view to update, and inclusive min and max bounds.
 * The last argument is 2 for inventory time, 3 for idle time, 1 for the Q fields and 0 for the
 * name, the same numbers ProfileSaveClickListener switches on when it validates and stores the
 * result.
 */
package app.devicesetting;

import android.view.View;

import app.device.api.ReaderModel2;
import app.model2.InventoryProfile;
import app.resources2.StringIds;
import com.drametix.tagaccess2.ui.component.Gen2xDialog;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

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
                Gen2xDialog gen2xDialog = new Gen2xDialog(this.fragment.activity, this.fragment.appPreferences, this.profile, StringIds.text_gen2x_scan, this.fragment.isOnlineSetting);
                // Both Gen2X dialogs are shown under the same fragment manager tag.
                gen2xDialog.show(this.fragment.activity.getSupportFragmentManager(), "gen2xDialog");
                return;
            case 1:
                Gen2xDialog gen2xIdDialog = new Gen2xDialog(this.fragment.activity, this.fragment.appPreferences, this.profile, StringIds.text_gen2x_scan_id, this.fragment.isOnlineSetting);
                gen2xIdDialog.show(this.fragment.activity.getSupportFragmentManager(), "gen2xDialog");
                return;
            case 2:
                // RP902, RG768 and HT730 accept inventory times from 40 to 500; every other model
                // gets 150 to 2000.
                if (this.fragment.deviceType == ReaderModel2.RP902 || this.fragment.deviceType == ReaderModel2.RG768 || this.fragment.deviceType == ReaderModel2.HT730) {
                    this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_inventory_time), null, this.fragment.binding.inventoryTime.getText().toString(), this.fragment.binding.inventoryTime, 2, 40, 500, 2);
                } else {
                    this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_inventory_time), null, this.fragment.binding.inventoryTime.getText().toString(), this.fragment.binding.inventoryTime, 2, 150, 2000, 2);
                }
                return;
            case 3:
                // Idle time may be 0 on every model; the upper bound is 500 for the same three
                // models and 2000 for all others.
                if (this.fragment.deviceType == ReaderModel2.RP902 || this.fragment.deviceType == ReaderModel2.RG768 || this.fragment.deviceType == ReaderModel2.HT730) {
                    this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_idle_time), null, this.fragment.binding.idleTime.getText().toString(), this.fragment.binding.idleTime, 2, 0, 500, 3);
                } else {
                    this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_idle_time), null, this.fragment.binding.idleTime.getText().toString(), this.fragment.binding.idleTime, 2, 0, 2000, 3);
                }
                return;
            case 4:
                // Start Q is bounded by the current min Q and max Q texts, so min 2 and max 10
                // allow 2 to 10; parseInt throws if either field does not hold a number.
                this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_start_q), null, this.fragment.binding.startQ.getText().toString(), this.fragment.binding.startQ, 2, Integer.parseInt(this.fragment.binding.minQ.getText().toString()), Integer.parseInt(this.fragment.binding.maxQ.getText().toString()), 1);
                return;
            case 5:
                // Max Q may range from the current start Q up to 15.
                this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_max_q), null, this.fragment.binding.maxQ.getText().toString(), this.fragment.binding.maxQ, 2, Integer.parseInt(this.fragment.binding.startQ.getText().toString()), 15, 1);
                return;
            case 6:
                // Min Q may range from 0 up to the current start Q, so editing through these
                // dialogs keeps min ≤ start ≤ max.
                this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_min_q), null, this.fragment.binding.minQ.getText().toString(), this.fragment.binding.minQ, 2, 0, Integer.parseInt(this.fragment.binding.startQ.getText().toString()), 1);
                return;
            default:
                // The name dialog passes 0 for both bounds; the name branch of
                // ProfileSaveClickListener never reads them.
                this.fragment.showEditDialog(this.profile, this.fragment.activity.getString(StringIds.text_profile_name), null, this.fragment.binding.profileName.getText().toString(), this.fragment.binding.profileName, 1, 0, 0, 0);
                return;
        }
    }
}
