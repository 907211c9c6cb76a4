/*
 * Dialog button handler that asks the activity to prompt the V1 migration again when flag is
 * false; with flag true, the click does nothing.
 */
package app.resources2;

import android.content.DialogInterface;

import com.drametix.tagaccess2.MainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean flag;

    public ExitDialogClickListener(MainActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (!flag) {
            activity.promptV1Migration(false);
        }
    }
}
