/*
 * Dialog button handler for the configuration manager screen; the action code fixed at
 * construction picks the response, and the pressed button is ignored.
 */
package app.devicesetting;

import android.content.DialogInterface;

import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;

public final class ConfigDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ConfigureManagerFragment configFragment;

    public ConfigDialogClickListener(ConfigureManagerFragment fragment, int action) {
        this.action = action;
        this.configFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (action) {
            // Action 0 turns the compliance switch off, which fires that switch's own change
            // listener just as a user uncheck would, if it was on.
            case 0:
                configFragment.binding.swComplianceSettings.setChecked(false);
                break;
            // Any other action leaves the screen through the activity's back handling.
            default:
                configFragment.activity.onBackPressed();
                break;
        }
    }
}
