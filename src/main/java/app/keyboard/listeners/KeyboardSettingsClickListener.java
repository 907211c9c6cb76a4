package app.keyboard.listeners;

import app.util2.DialogHelper;

import app.resources2.ViewIdentifiers;

import app.util.RadioUtils;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.KeyboardSettingsFragment;

/**
 * {@code OnClickListener} for handling click events within {@link KeyboardSettingsFragment}.
 * <p>
 * This listener manages interactions for keyboard settings such as:
 * <ul>
 *     <li>0: position selection for the RFID button</li>
 *     <li>1: editing the RFID button width</li>
 *     <li>2: position selection for the scanner button</li>
 *     <li>3: editing the scanner button width</li>
 *     <li>any other value: navigating to the keyboard key mapping view</li>
 * </ul>
 * </p>
 * <p>
 * It allows switching between multiple actions based on the provided click type.
 * </p>
 */
public final class KeyboardSettingsClickListener implements View.OnClickListener {

    public final KeyboardSettingsFragment fragment;
    public final int clickType;

    /**
     * Constructs a new {@code KeyboardSettingsClickListener} with the given fragment and action type.
     *
     * @param fragment  The {@link KeyboardSettingsFragment} to operate on.
     * @param clickType The number representing the interaction type.
     */
    public KeyboardSettingsClickListener(KeyboardSettingsFragment fragment, int clickType) {
        this.fragment = fragment;
        this.clickType = clickType;
    }

    /**
     * Handles a click event and performs the corresponding action.
     * <ul>
     *     <li>For positions, it opens a selection dialog.</li>
     *     <li>For button widths, it opens an edit dialog.</li>
     *     <li>Otherwise, it navigates to the keyboard keys screen.</li>
     * </ul>
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                // The index passed after the subtitle (0 here, 1 for the scanner) tells the
                // fragment, as the dialog's callback, which position setting the chosen entry
                // belongs to.
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.rfidPositionTitle),
                        fragment.keyboardPositions,
                        RadioUtils.getSubtitleText(fragment.binding.rfidPositionTitle),
                        0,
                        fragment
                );
                break;

            case 1:
                // The edit dialog gets the current width as its starting value and the binding
                // item whose subtitle shows it.
                fragment.showEditDialog(
                        RadioUtils.getTitleText(fragment.binding.rfidWeightTitle),
                        Integer.parseInt(fragment.rfidSetting.buttonWidth),
                        fragment.binding.rfidWeightTitle
                );
                break;

            case 2:
                // Same dialog and choice list as the RFID position; index 1 marks the result as
                // the scanner position.
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.scannerPositionTitle),
                        fragment.keyboardPositions,
                        RadioUtils.getSubtitleText(fragment.binding.scannerPositionTitle),
                        1,
                        fragment
                );
                break;

            case 3:
                fragment.showEditDialog(
                        RadioUtils.getTitleText(fragment.binding.scannerWeightTitle),
                        Integer.parseInt(fragment.scannerSetting.buttonWidth),
                        fragment.binding.scannerWeightTitle
                );
                break;

            default:
                // The key mapping screen reads "index" from this bundle to know which selected
                // index it is editing.
                Bundle arg = new Bundle();
                arg.putInt("index", fragment.selectedIndex);
                fragment.activity.changeFragment(ViewIdentifiers.keyboardKeysFragment, arg);
                break;
        }
    }
}
