/*
 * Checks the number typed into the offset/length dialog when its positive button is pressed. Empty
 * input is ignored, and values outside minValue to 99 show a toast and keep the dialog open. An
 * accepted value updates the target view, then the working and stored inventory configs for the
 * TID, User or Reserved bank, then the fragment's offset or length, and finally the config is
 * saved.
 */
package app.inventory.listeners;

import app.resources2.StringIds;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * On Click listener for range dialog
 */
public final class RangeDialogClickListener implements View.OnClickListener
{

    public final RangeDialogShowListener owner;
    public final DialogInterface dialog;

    public RangeDialogClickListener(RangeDialogShowListener owner, DialogInterface dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        RangeDialogShowListener owner = this.owner;

        // Empty input does nothing, with no message, and the dialog stays open.
        if (owner.binding.stringEdit.getText().toString().equals(""))
        {
            return;
        }

        // Text that is not an integer, such as a value too large for int, is treated as out of range.
        int value;
        try
        {
            value = Integer.parseInt(owner.binding.stringEdit.getText().toString());
        }
        catch (NumberFormatException e)
        {
            value = Integer.MAX_VALUE;
        }
        InventoryFragment fragment = owner.fragment;

        // The accepted range is minValue to 99 inclusive. With minValue 0, "120" fails and "abc"
        // (read as Integer.MAX_VALUE) fails, while "5" passes.
        if (value < owner.minValue || value > 99)
        {
            MainActivity.showToast(fragment.mainActivity.getString(StringIds.value_between) + " " + owner.minValue + " " + fragment.mainActivity.getString(StringIds.and) + " 99", Toast.LENGTH_LONG);
            return;
        }

        // The view shows the value even for a memory bank not matched below.
        owner.valueView.setText(String.valueOf(value));

        // The target is chosen by identity: the offset view updates the offset field, and any
        // other view updates the length field. A bank not listed here leaves both configs
        // unchanged.
        switch (owner.memoryBank)
        {
            case TID:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagInventoryConfig.tidOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagInventoryConfig.tidLength = String.valueOf(value);
                }
                break;
            case User:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagInventoryConfig.userOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagInventoryConfig.userLength = String.valueOf(value);
                }
                break;
            case Reserved:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagInventoryConfig.reservedOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagInventoryConfig.reservedLength = String.valueOf(value);
                }
                break;
        }

        // The same value goes into the stored config, so saveConfig below keeps it.
        switch (owner.memoryBank)
        {
            case TID:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.tidOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.tidLength = String.valueOf(value);
                }
                break;
            case User:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.userOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.userLength = String.valueOf(value);
                }
                break;
            case Reserved:
                if (owner.valueView == fragment.viewBinding.offsetText)
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.reservedOffset = String.valueOf(value);
                }
                else
                {
                    fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.reservedLength = String.valueOf(value);
                }
                break;
        }

        // Unlike the switches above, each field here is set only when the view is exactly the
        // offset view or exactly the length view.
        if (owner.valueView == fragment.viewBinding.offsetText)
        {
            fragment.mixReadOffset = value;
        }
        else if (owner.valueView == fragment.viewBinding.lengthText)
        {
            fragment.mixReadLength = value;
        }
        // The dialog is dismissed only once the value is accepted and stored.
        dialog.dismiss();
        fragment.saveConfig();
    }
}
