/*
 * When a profile is chosen in the profile spinner, fills any missing Gen2X fields with defaults,
 * enables the remove button only for editable profiles, shows the profile and records its index in
 * the fragment. ProfileSaveClickListener reselects that index after a rename.
 */
package app.devicesetting;

import android.view.View;
import android.widget.AdapterView;

import app.model2.InventoryProfile;
import reader.settings.AckType;
import reader.settings.BitWidth;
import reader.settings.CodingScheme;
import reader.settings.ErrorCheck;
import reader.settings.ReplyType;
import reader.settings.TagSelection;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class ProfileSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;

    public ProfileSelectionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        InventoryProfile profile = this.fragment.profiles.get(i);

        // Profiles stored without Gen2X settings get these values in memory when they are
        // selected; nothing here saves them. For example, a missing N becomes "15" and a missing
        // app ID becomes "0".
        if (profile.gen2xN == null) profile.gen2xN = "15";
        if (profile.gen2xCode == null) profile.gen2xCode = CodingScheme.Antipodal;
        if (profile.gen2xCr == null) profile.gen2xCr = ReplyType.RN16;
        if (profile.gen2xProtection == null) profile.gen2xProtection = ErrorCheck.CRC5;
        if (profile.gen2xId == null) profile.gen2xId = AckType.Full;
        if (profile.gen2xCrypto == null) profile.gen2xCrypto = TagSelection.AllTags;
        if (profile.gen2xAppSize == null) profile.gen2xAppSize = BitWidth.Rfu;
        if (profile.gen2xAppId == null) profile.gen2xAppId = "0";

        // Whether the profile can be removed follows the same canEdit check used elsewhere to gate
        // editing.
        this.fragment.binding.btnRemove.setEnabled(profile.canEdit());
        this.fragment.showProfile(profile);
        this.fragment.selectedProfileIndex = i;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
