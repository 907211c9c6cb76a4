/*
 * Handles clicks on the inventory screen's controls, with the branch chosen by the action id given
 * at construction. Ids 0 to 3 open editing dialogs: RSSI value, mix-read bank, password and filter
 * list. Id 4 slides the settings panel. Any other id rebuilds the inventory settings and re-syncs
 * the screen's switches and views from them.
 */
package app.inventory.listeners;

import app.util2.DialogHelper;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.ui.listener.DialogClickListener;
import reader.config.GtinInventorySettings;
import prefs.PreferenceKeys;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Onclick listener for inventory layout
 */
public final class InventoryActionClickListener implements View.OnClickListener
{
    public final InventoryFragment fragment;
    /**
     * 0 RSSI dialog, 1 mix-read choice, 2 password, 3 filter choice, 4 close settings panel; any
     * other value resets settings.
     */
    public final int actionId;

    public InventoryActionClickListener(InventoryFragment fragment, int actionId)
    {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (actionId)
        {
            case 0:
                // Inflated with no parent, because the AlertDialog takes the view through setView.
                View editValueDialogView = fragment.mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                DialogEditTextBinding binding = DialogEditTextBinding.bind(editValueDialogView);

                // The field is prefilled with the current RSSI text so the user edits the shown
                // value.
                binding.stringEdit.setText(fragment.viewBinding.rssiStrengthText.getText().toString());
                // Allows signed decimal numbers, such as -65.5.
                binding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // The OK result is handled by DialogClickListener with id 1, which receives the
                // binding to read the entered text; Cancel has no handler and only closes the
                // dialog.
                new AlertDialog.Builder(fragment.mainActivity)
                        .setTitle(fragment.mainActivity.getString(StringIds.text_inventory_page_rssi_strength))
                        .setMessage(null)
                        .setView(editValueDialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, new DialogClickListener(1, fragment, binding))
                        .setNegativeButton(StringIds.text_cancel, null)
                        .show();
                return;
            case 1:
                // The currently shown mix-read text is passed as the preselected choice, and 4 is
                // the id reported back to the fragment.
                DialogHelper.dialogSingleChoice(fragment.mainActivity, fragment.mainActivity.getString(StringIds.text_inventory_page_mix_read), fragment.memoryBankLabels, fragment.viewBinding.mixReadText.getText().toString(), 4, fragment );
                return;
            case 2:
                fragment.showEditPasswordDialog(fragment.getString(StringIds.text_password), fragment.viewBinding.passwordText);
                return;
            case 3:
                // gtinCount is used as an index into filterLabels, so it must stay within that
                // array's bounds.
                DialogHelper.dialogSingleChoiceIndex(fragment.mainActivity, fragment.getString(StringIds.text_filter_list), fragment.filterLabels, fragment.filterLabels[fragment.readerSettings.gtinCount], 3, fragment);
                return;
            case 4:
                // false is passed so slideView moves the settings layout in the direction used to
                // close it.
                InventoryFragment.slideView(fragment.viewBinding.settingsLayout, false);
                return;
            default:
                // A fresh settings object is built. Only the six fields copied below are carried
                // over from the stored config; every other field keeps the value from
                // GtinInventorySettings' constructor.
                GtinInventorySettings settings = new GtinInventorySettings();
                settings.activeProfile = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.activeProfile;
                settings.beepOnRead = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.beepOnRead;
                settings.listModeOutputFormat = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.listModeOutputFormat;
                settings.listModeTimestampFormat = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.listModeTimestampFormat;
                settings.matchingModeOutputFormat = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.matchingModeOutputFormat;
                settings.matchingModeTimestampFormat = fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.matchingModeTimestampFormat;
                // The stored config's inventory settings are replaced by the new object, so later
                // reads of the stored config see the reset values.
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory = settings;

                // rssiVariable is not among the copied fields, so the threshold comes from the new
                // object's own value.
                fragment.rssiThreshold = Float.parseFloat(settings.rssiVariable);

                // Popcorn mode is taken from preferences, not from the settings object.
                boolean popcornMode = (Boolean) PreferenceKeys.POPCORN_MODE.value();
                fragment.viewBinding.popcornSwitch.setChecked(popcornMode);
                // Each switch is checked before its new listener is attached, so that listener
                // does not react to this programmatic change.
                fragment.viewBinding.popcornSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(fragment, 4));

                fragment.autoClear = settings.autoClear;

                fragment.viewBinding.autoClearSwitch.setChecked(fragment.autoClear);
                fragment.viewBinding.autoClearSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(fragment, 0));

                fragment.epcFilterEnabled = settings.epcFilter;

                fragment.viewBinding.filterSwitch.setChecked(fragment.epcFilterEnabled);
                fragment.viewBinding.filterSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(fragment, 5));

                // These fragment methods refresh their views from the new settings object.
                fragment.setupRssiView(settings);
                fragment.setupMixRead(settings);

                boolean showFriendly = settings.matchingModeFriendlyName;

                // The adapter is told directly, so the friendly-name display changes without
                // waiting for the switch listener.
                fragment.tagAdapter.setShowMatchFriendly(showFriendly);

                fragment.viewBinding.friendlyNameSwitch.setChecked(showFriendly);
                fragment.viewBinding.friendlyNameSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(fragment, 1));

                fragment.setupSaveAfterScanSwitches(settings);
                // Stored last, so the fragment's working config matches what the views were just
                // built from.
                fragment.tagInventoryConfig = settings;
        }
    }
}
