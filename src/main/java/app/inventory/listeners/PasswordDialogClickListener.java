/*
 * Checks the password typed into the dialog when its positive button is pressed. Input is
 * upper-cased, then an empty value becomes "00000000". A value of other than 8 characters, or one
 * that fails the hex format check, shows a toast and keeps the dialog open. Accepted values are
 * shown, stored in the fragment and its working config, copied to the stored config and saved.
 */
package app.inventory.listeners;

import app.resources2.StringIds;
import app.util2.AppUtils;
import rfid.reader.log.StringUtils;
import app.constants.DataFormat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * OnClick listener for the password dialog.
 */
public final class PasswordDialogClickListener implements View.OnClickListener
{
    public final PasswordDialogShowListener owner;
    public final DialogInterface dialog;


    public PasswordDialogClickListener(PasswordDialogShowListener owner, DialogInterface dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        PasswordDialogShowListener owner = this.owner;
        InventoryFragment fragment = owner.fragment;

        // Upper-cased first, so lowercase hex such as "deadbeef" is accepted and stored as
        // "DEADBEEF".
        String passwordInput = owner.binding.stringEdit.getText().toString().toUpperCase();

        // An empty entry resets the password to eight zeros instead of being rejected.
        if (StringUtils.isNullOrEmpty(passwordInput))
        {
            AppUtils.setTextViewString(owner.passwordView, "00000000");
            fragment.mixReadPassword = "00000000";
            fragment.tagInventoryConfig.mixReadPassword = "00000000";
            dialog.dismiss();
        }
        else if (passwordInput.length() != 8)
        {
            MainActivity.showToast(fragment.mainActivity.getString(StringIds.input_data_length_8), Toast.LENGTH_LONG);
            // Returning here leaves the dialog open and skips the save below.
            return;
        }
        else if (!AppUtils.checkStringFormat(passwordInput, DataFormat.Hex, true, false))
        {
            MainActivity.showToast(fragment.mainActivity.getString(StringIds.input_data_be_hex), Toast.LENGTH_LONG);
            return;
        }
        else
        {
            AppUtils.setTextViewString(owner.passwordView, passwordInput);
            fragment.mixReadPassword = passwordInput;
            fragment.tagInventoryConfig.mixReadPassword = passwordInput;
            dialog.dismiss();
        }

        // Reached only for an empty or a valid entry; the fragment's value is copied to the stored
        // config before saving.
        fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.mixReadPassword = fragment.mixReadPassword;
        fragment.saveConfig();
    }

}
