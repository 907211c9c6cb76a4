/*
 * Dialog button handler that reads its untyped target according to an action code: cancel through
 * a confirm callback, go back from the settings screen, reset a profile and save the config, add a
 * symbology item, or finish an activity. The pressed button is not consulted, so the action alone
 * decides the effect.
 */
package app.devicesetting;

import android.content.DialogInterface;
import android.widget.Toast;

import app.callback.ConfirmCallback;
import app.config2.Profile;
import app.dialog.FinishActivityHandler;
import prefs.PreferenceKeys;
import app.resources2.StringIds;
import editing.ProfileItem;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.SettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.SymbologyListFragment;

import java.util.ArrayList;

public final class GenericDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    // The type of the target depends on the action
    public final Object target;

    public GenericDialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Shared with GenericCancelListener's action 0, so a Cancel button and a dismissal
            // give the callback the same onCancel(1).
            case 0:
                ConfirmCallback callback = (ConfirmCallback) target;
                callback.onCancel(1);
                break;

            case 1:
                SettingFragment settingFragment = (SettingFragment) target;
                settingFragment.activity.onBackPressed();
                break;

            // Action 2 resets the current profile: a fresh Profile keeps only the old name, is
            // saved at selectedIndex, and the whole config is then written as JSON under the
            // config key before a success toast.
            case 2:
                TalviTraProfileSettingFragment fragment =
                        (TalviTraProfileSettingFragment) target;


                String profileName = fragment.profile.name;

                // Every field other than name takes whatever the no-argument constructor sets.
                Profile newProfile = new Profile();

                fragment.profile = newProfile;

                fragment.profile.name = profileName;


                // Saving happens before the config is serialized, so whatever saveProfile changes
                // is included in the JSON written next.
                fragment.saveProfile(fragment.selectedIndex, fragment.profile);

                String json = fragment.gson.toJson(fragment.config);

                fragment.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, json);

                MainActivity
                        .showToast(
                                fragment.mainActivity
                                        .getString(StringIds.msg_reset_success),
                                Toast.LENGTH_LONG
                        );

                break;
            case 3:
                SymbologyListFragment fragment1 = (SymbologyListFragment) target;

                // The item is built with an empty name and then given the chosen symbology (title) from the
                // fragment.
                ProfileItem profileItem = new ProfileItem("");


                // The name comes from the fragment's title, which holds the chosen symbology.
                profileItem.name = fragment1.title;

                fragment1.adapter.addItem(profileItem);
                // The fragment's list is rebuilt as a new copy of the adapter's list after the
                // add, so both hold the same items.
                fragment1.symbologies = new ArrayList<ProfileItem>(fragment1.adapter.getProfileAdvancedList());

                break;

            // Every other action value finishes the handler's activity.
            default:
                FinishActivityHandler handler = (FinishActivityHandler) target;
                handler.activity.finish();
                break;
        }
    }
}
