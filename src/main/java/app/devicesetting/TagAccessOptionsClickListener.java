/*
 * Opens one of two option dialogs from the tag-access options screen: a single-choice list of
 * launcher apps for auto launch, or a password editor. Separate dialog listeners apply a confirmed
 * choice, and cancel only closes the dialog.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.binding.DialogEditTextBinding;
import app.ui.listener.DialogClickListener;

import com.drametix.tagaccess2.ui.setting.TagAccessOptionsFragment;

public final class TagAccessOptionsClickListener implements View.OnClickListener {
    public final int mode;
    public final TagAccessOptionsFragment fragment;

    public TagAccessOptionsClickListener(TagAccessOptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0: choose the auto-launch application, otherwise: edit the password
        switch (mode) {
            case 0: {
                // launcherPackages and launcherLabels are indexed in parallel, so the saved
                // package's position is also its label's position. With packages [a, b, c] and c
                // saved, item 2 starts checked.
                int checkedItem = fragment.launcherPackages.indexOf(fragment.config.appSetting.autoLaunchApplication);
                // A saved package that is not in the list gives -1, so the first item is
                // preselected instead.
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(app.resources2.StringIds.text_auto_launch)
                        .setSingleChoiceItems(fragment.launcherLabels.toArray(
                                        new String[fragment.launcherLabels.size()]),
                                checkedItem == -1 ? 0 : checkedItem, null)
                        .setPositiveButton(app.resources2.StringIds.dialog_ok,
                                new TagAccessOptionsDialogClickListener(fragment, 0))
                        .setNegativeButton(app.resources2.StringIds.dialog_cancel, null)
                        .show();
                break;
            }
            default: {
                LayoutInflater inflater = fragment.activity.getLayoutInflater();
                View dialogView = inflater.inflate(
                        app.resources2.LayoutIds.dialog_edittext_pwd, null);
                // The field is prefilled with the current password, so confirming without edits
                // keeps it; DialogClickListener mode 3 reads this binding when OK is clicked.
                DialogEditTextBinding editBinding = DialogEditTextBinding.bind(dialogView);
                editBinding.stringEdit.setText(fragment.config.appSetting.password);
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.activity.getString(app.resources2.StringIds.text_password))
                        .setView(dialogView)
                        .setCancelable(true)
                        .setPositiveButton(app.resources2.StringIds.dialog_ok,
                                new DialogClickListener(3, fragment, editBinding))
                        .setNegativeButton(app.resources2.StringIds.dialog_cancel, null)
                        .show();
                break;
            }
        }
    }
}
