/*
 * Applies confirmed choices from tag-access option dialogs by mode: it stores the chosen
 * auto-launch app, opens the system overlay-permission screen for this package, or switches auto
 * start off. Mode 0 and the default case update both the config and the visible control, then
 * persist through saveConfig.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.drametix.tagaccess2.ui.setting.TagAccessOptionsFragment;

public final class TagAccessOptionsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TagAccessOptionsFragment fragment;

    public TagAccessOptionsDialogClickListener(TagAccessOptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                fragment.getClass();
                AlertDialog alertDialog = (AlertDialog) dialog;
                // The checked position indexes both parallel lists, so the stored package and the
                // shown label stay matched.
                final int choice = alertDialog.getListView().getCheckedItemPosition();
                fragment.config.appSetting.autoLaunchApplication =
                        fragment.launcherPackages.get(choice);
                fragment.binding.autoLaunch.Subtitle().setText(fragment.launcherLabels.get(choice));
                fragment.saveConfig();
                break;
            }
            case 1:
                fragment.getClass();
                // The package: URI points the settings screen at this app, and
                // FLAG_ACTIVITY_NEW_TASK lets it start as its own task.
                fragment.startActivity(new Intent(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + fragment.activity.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                break;
            default:
                fragment.config.appSetting.autoStartService = false;
                fragment.binding.autoStart.setChecked(false);
                fragment.saveConfig();
                break;
        }
    }
}
