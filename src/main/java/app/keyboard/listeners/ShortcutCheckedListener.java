package app.keyboard.listeners;

import android.widget.CompoundButton;

import app.ui.binding.ShortcutKeyDialogBinding;

/**
 * {@code OnCheckedChangeListener} for handling checkbox states in the shortcut key dialog.
 * <p>
 * This listener ensures that only one of the following options can be active at a time:
 * <ul>
 *     <li>Custom Key</li>
 *     <li>Function Key</li>
 * </ul>
 * When one option is selected, the other is automatically unchecked.
 */
public final class ShortcutCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ShortcutKeyDialogBinding binding;
    /** 0 and 2 for the "Custom Key" button, any other value for the "Function Key" button. */
    public final int mode;

    /**
     * Constructs a new {@code ShortcutCheckedListener}.
     *
     * @param binding The dialog binding object containing radio buttons and spinner references.
     * @param mode    The radio button mode this listener is attached to.
     */
    public ShortcutCheckedListener(ShortcutKeyDialogBinding binding, int mode) {
        this.binding = binding;
        this.mode = mode;
    }

    /**
     * Called when the checked state of one of the radio buttons changes.
     * Ensures that only one of the radio buttons can remain checked at a time.
     *
     * @param buttonView The button view whose state has changed.
     * @param isChecked  The new checked state of the button.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // Keep "Function Key" opposite to "Custom Key".
                binding.radioFunction.setChecked(!isChecked);
                break;

            case 1:
                // Keep "Custom Key" opposite to "Function Key".
                binding.radioCustom.setChecked(!isChecked);
                break;

            // Modes 2 and above repeat modes 0 and 1.
            case 2:
                binding.radioFunction.setChecked(!isChecked);
                break;

            default:
                binding.radioCustom.setChecked(!isChecked);
                break;
        }
    }
}
