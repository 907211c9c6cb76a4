/*
 * Click handler for the profile settings screen that opens one of four dialogs depending on the
 * action code given at construction. Action 0 shows a plain hint, 1 builds a radio list of the
 * fragment's profiles and reports the choice through ProfileSelectDialogListener, 2 hands an RFID
 * profile choice to DialogHelper, and any other value asks for a new profile name. The selection
 * dialogs report back to the fragment, which serves as the confirm callback for OK, Cancel and
 * dismissal alike.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.config2.Profile;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogRfidSelectBinding;
import app.util2.DialogHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.DataWedgeSettingFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataWedgeClickListener implements View.OnClickListener {
    public final int action;
    public final DataWedgeSettingFragment dataWedgeFragment;

    public DataWedgeClickListener(DataWedgeSettingFragment fragment, int action) {
        this.action = action;
        this.dataWedgeFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only the default branch assigns this; the other branches build and show their dialogs
        // inline.
        AlertDialog dialog = null;

        switch (action) {
            // Action 0: informational dialog with an empty title and a single OK button whose null
            // listener just dismisses it.
            case 0: {

                new AlertDialog.Builder(this.dataWedgeFragment.activity)
                        .setTitle("")
                        .setMessage(this.dataWedgeFragment.getString(StringIds.dialog_msg_non_tagaccess_keyboard_hint))
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .show();

                return;
            }

            // Action 1: single-choice list of the fragment's profiles with the currently active
            // one pre-checked.
            case 1: {

                MainActivity activity = this.dataWedgeFragment.activity;

                String profileTitle = activity.getString(StringIds.text_profile);

                ArrayList profiles = this.dataWedgeFragment.profiles;

                // The active profile is taken from the subtitle text on screen, so pre-checking
                // depends on that text equalling a profile name exactly.
                String currentProfile = this.dataWedgeFragment
                        .binding
                        .txtActiveProfileSubtitle
                        .getText()
                        .toString();


                // Inflate dialog with manual binding
                View dialogView = activity
                        .getLayoutInflater()
                        .inflate(LayoutIds.dialog_rfid_select, null);

                DialogRfidSelectBinding binding =
                        DialogRfidSelectBinding.bind(dialogView);

                // Clear and populate
                binding.radioItemGroup.removeAllViews();

                // The group was emptied above, so it ends up with exactly one button per profile
                // in list order; ProfileSelectDialogListener relies on a button's child index
                // equalling its profile's list index.
                Iterator iterator = profiles.iterator();

                while (iterator.hasNext()) {
                    Profile profile = (Profile) iterator.next();

                    RadioButton button = new RadioButton(activity);

                    RadioGroup.LayoutParams params =
                            new RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT
                            );

                    button.setLayoutParams(params);
                    // Each button gets its own ID, which getCheckedRadioButtonId returns later so
                    // the checked button can be found again.
                    button.setId(View.generateViewId());
                    button.setText(profile.name);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                    button.setMaxLines(1);
                    button.setTextSize(18.0f);
                    button.setPadding(40, 25, 10, 25);

                    // If no profile name matches the subtitle, no button starts checked.
                    if (profile.name.equals(currentProfile)) {
                        button.setChecked(true);
                    }

                    binding.radioItemGroup.addView(button);
                }

                // Scroll to selected item
                int idx = binding.radioItemGroup.indexOfChild(
                        binding.radioItemGroup.findViewById(
                                binding.radioItemGroup.getCheckedRadioButtonId()
                        )
                );

                // With nothing checked, getCheckedRadioButtonId gives -1, findViewById finds no
                // view and idx is -1; the runnable then gets no child and does not scroll.
                Runnable action = new DeferredActionRunnable(binding, idx, 0);

                // Posting defers the scroll until after layout, when child positions are known;
                // run at once, getTop would still report 0.
                binding.getRoot().post(action);

                // Build dialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity)
                                .setTitle(profileTitle)
                                .setView(dialogView)
                                .setCancelable(true)
                                .setPositiveButton(
                                        StringIds.dialog_ok,
                                        new ProfileSelectDialogListener(
                                                binding,
                                                this.dataWedgeFragment,
                                                profiles,
                                                profileTitle,
                                                activity
                                        )
                                )
                                .setNegativeButton(
                                        StringIds.dialog_cancel,
                                        new GenericDialogClickListener(0, this.dataWedgeFragment)
                                )
                                .setOnCancelListener(
                                        new GenericCancelListener(0, this.dataWedgeFragment)
                                );

                // OK reports the checked profile to the fragment; Cancel and back or outside
                // dismissal both reach the fragment's onCancel(1) through action 0 of the generic
                // listeners.
                builder.show();

                return;
            }

            // Action 2: the list comes from the fragment's rfidProfiles, the preselected entry
            // from the editing subtitle text, and the fragment again receives the outcome.
            case 2: {

                MainActivity activity = this.dataWedgeFragment.activity;

                DialogHelper.dialogRfidProfileChoice(
                        activity,
                        activity.getString(StringIds.text_profile),
                        this.dataWedgeFragment.rfidProfiles,
                        this.dataWedgeFragment.binding.txtActiveEditingSubtitle.getText().toString(),
                        0,
                        this.dataWedgeFragment
                );

                return;
            }

            // Default action: a non-cancelable dialog with a text field for the name of a new
            // profile.
            default: {

                // Dialog asking for the name of a new profile
                String title = this.dataWedgeFragment.activity.getString(StringIds.dialog_add_profile);
                String message = this.dataWedgeFragment.activity.getString(StringIds.dialog_msg_add_profile);

                LayoutInflater inflater = this.dataWedgeFragment.getLayoutInflater();
                View editTextView = inflater.inflate(LayoutIds.dialog_edittext, null);
                // The binding gives the show listener access to the text field inside the inflated
                // view.
                DialogEditTextBinding editBinding = DialogEditTextBinding.bind(editTextView);

                AlertDialog.Builder builder = new AlertDialog.Builder(this.dataWedgeFragment.activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setView(editTextView)
                        .setCancelable(false)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .setNegativeButton(StringIds.text_cancel, null);

                // Both buttons get null listeners here; attaching the show listener before show()
                // ensures it runs once the dialog and its buttons exist, with the dialog and text
                // field binding at hand.
                dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(this.dataWedgeFragment, dialog, editBinding, 0));
                dialog.show();

                return;
            }
        }
    }
}
