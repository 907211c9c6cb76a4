/*
 * Installs button handlers on a settings dialog once it has appeared, choosing the owning fragment
 * type and the handler by mode. Callers pack their values into the generic view and data fields,
 * and what these hold depends on mode. Each mode therefore needs a matching fragment, view and
 * data, or a cast fails with ClassCastException. Modes 0, 3 and any other value wire the positive
 * button to a MultiClickListener. Modes 1 and 2 wire it to a DialogClickListener, and mode 1 also
 * takes over the negative button.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.DialogDataTagRangeBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogReadWriteOptionBinding;
import app.ui.click.ActionClickListener;
import app.ui.click.MultiClickListener;

import com.drametix.tagaccess2.ui.setting.DataWedgeSettingFragment;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.TagOperationsSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileListFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final Fragment fragment;
    /**
     * Holds the AlertDialog itself in modes 0, 3 and default, but a dialog binding in modes 1 and
     * 2.
     */
    public final Object view;
    /**
     * Holds an edit-text binding in modes 0, 3 and default, a TextView in mode 1 and a String in
     * mode 2.
     */
    public final Object data;

    public DialogShowListener(Fragment fragment, Object view, Object data, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.data = data;
    }

    // Replaces the dialog's button handlers once it is shown, so the dialog
    // is not dismissed automatically on a click
    @Override
    public void onShow(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                DataWedgeSettingFragment dataWedgeFragment = (DataWedgeSettingFragment) fragment;
                // getClass() throws NullPointerException on a null fragment before any button is
                // touched; each case opens with the same call.
                dataWedgeFragment.getClass();
                AlertDialog alertDialog = (AlertDialog) view;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new MultiClickListener(
                                dataWedgeFragment, (DialogEditTextBinding) data, alertDialog, 2));
                break;
            }
            case 1: {
                DeviceSettingFragment deviceSettingFragment = (DeviceSettingFragment) fragment;
                deviceSettingFragment.getClass();
                // Modes 1 and 2 take the dialog from the callback argument, because in these modes
                // view holds their binding.
                AlertDialog alertDialog = (AlertDialog) dialog;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogClickListener(deviceSettingFragment,
                                (DialogDataTagRangeBinding) view, (TextView) data, dialog, 0));
                // Only this mode replaces the negative button, so in the other modes it keeps
                // whatever handler the dialog was built with.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setOnClickListener(new ActionClickListener(
                                2, dialog));
                break;
            }
            case 2: {
                TagOperationsSettingFragment tagOperationsFragment = (TagOperationsSettingFragment) fragment;
                tagOperationsFragment.getClass();
                AlertDialog alertDialog = (AlertDialog) dialog;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogClickListener(tagOperationsFragment,
                                (DialogReadWriteOptionBinding) view, (String) data, dialog, 2));
                break;
            }
            case 3: {
                TalviTraProfileSettingFragment profileSettingFragment = (TalviTraProfileSettingFragment) fragment;
                profileSettingFragment.getClass();
                AlertDialog alertDialog = (AlertDialog) view;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new MultiClickListener(
                                profileSettingFragment, (DialogEditTextBinding) data, alertDialog, 5));
                break;
            }
            default: {
                AdvanceProfileListFragment advanceProfileFragment = (AdvanceProfileListFragment) fragment;
                advanceProfileFragment.getClass();
                AlertDialog alertDialog = (AlertDialog) view;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new MultiClickListener(
                                advanceProfileFragment, (DialogEditTextBinding) data, alertDialog, 6));
                break;
            }
        }
    }
}
