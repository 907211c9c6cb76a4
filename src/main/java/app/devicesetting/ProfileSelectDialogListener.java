/*
 * OK handler for the profile selection dialog: it finds which radio button is checked, takes the
 * profile at the same position in the list, and passes its name to the callback as onConfirm(1,
 * name). When the dialog title contains the localized profile label, the localized names of the
 * two built-in profiles are first mapped back to their fixed stored names.
 */
package app.devicesetting;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioGroup;

import app.callback.ConfirmCallback;
import app.config2.Profile;
import app.resources2.StringIds;
import app.ui.binding.DialogRfidSelectBinding;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

public final class ProfileSelectDialogListener implements DialogInterface.OnClickListener {
    public final DialogRfidSelectBinding binding;
    public final ConfirmCallback callback;
    public final ArrayList profiles;
    /**
     * Holds the dialog title given by the opener; it is used only in the contains check below.
     */
    public final String profileName;
    public final MainActivity activity;

    public ProfileSelectDialogListener(
            DialogRfidSelectBinding binding,
            ConfirmCallback callback,
            ArrayList profiles,
            String profileName,
            MainActivity activity
    ) {
        this.binding = binding;
        this.callback = callback;
        this.profiles = profiles;
        this.profileName = profileName;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RadioGroup group = binding.radioItemGroup;

        // The lookup assumes one radio child per profile in list order, as the dialog builder
        // creates them.
        int index =
                group.indexOfChild(
                        group.findViewById(group.getCheckedRadioButtonId())
                );

        ConfirmCallback callback= this.callback;

        // A null callback makes OK simply close the dialog without reporting anything.
        if (callback!= null) {

            Profile selectedProfile = (Profile) this.profiles.get(index);

            String targetName = selectedProfile.name;

            int text_profile = StringIds.text_profile;

            Context context =this.activity;

            String profileText = context.getString(text_profile);

            // Map localized default profile names back to their stored names
            if (this.profileName.contains(profileText)) {

                // Example: choosing the entry whose text equals the localized default profile
                // string yields "Default", while a user profile named "Shelf" is passed on
                // unchanged.
                String displayName;

                // Default profile translation
                if (targetName.equals(context.getString(StringIds.profile_default))) {
                    displayName = "Default";
                }
                // Default tag operation profile translation
                else if (targetName.equals(context.getString(StringIds.profile_default_tag_operation))) {
                    displayName = "Default-Tag Operation";
                }
                else {
                    displayName = targetName;
                }

                targetName = displayName;
            }

            // Invoke callback
            callback.onConfirm(1, targetName);
        }
    }
}
