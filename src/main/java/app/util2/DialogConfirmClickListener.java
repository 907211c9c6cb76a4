/*
 * Handles the positive button of several dialogs; the type code decides what owner and payload
 * hold and how the result is applied. Type 0 passes non-empty text input to a confirm callback.
 * Type 1 passes two picker values, and type 2 passes the first string of an array. Type 3 writes a
 * shortcut key into an adapter's list and refreshes it. Any other type deactivates the home
 * device, then reports the position. The three-argument constructor always builds type 2.
 */
package app.util2;

import android.content.DialogInterface;

import app.talvitra.EditableKeyAdapter;

import app.menu.Placeholder;

import app.ui.binding.DialogTimestampBinding;
import app.ui.binding.DialogTimeRangePickerBinding;
import app.ui.binding.ShortcutKeyDialogBinding;

import app.callback.ActionCallback;
import app.callback.ActionConfirmCallback;
import app.callback.ConfirmCallback;

import app.compliance.ReaderManager;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    // selects which confirmation onClick() performs
    public final int type;
    public final Object owner;
    public final Object payload;
    public final int position;

    public DialogConfirmClickListener(Object owner, Object extra, int position, int kind) {
        this.type = kind;
        this.owner = owner;
        this.payload = extra;
        this.position = position;
    }

    public DialogConfirmClickListener(ActionConfirmCallback actionConfirmCallback, int position, String[] payload) {
        this.type = 2;
        this.owner = actionConfirmCallback;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                // Here owner is the binding and payload the callback, the reverse of the layout
                // types 1 and 2 use.
                DialogTimestampBinding dialogTimestampBinding = (DialogTimestampBinding) this.owner;
                // This compares the text of the Editable with "", so the empty check stops empty
                // input.
                if (!dialogTimestampBinding.edtInput.getText().toString().equals("")) {
                    ConfirmCallback confirmCallback = (ConfirmCallback) this.payload;
                    if (confirmCallback != null) {
                        confirmCallback.onConfirm(this.position, dialogTimestampBinding.edtInput.getText().toString());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ActionConfirmCallback actionConfirmCallback = (ActionConfirmCallback) this.owner;
                if (actionConfirmCallback != null) {
                    DialogTimeRangePickerBinding dialogTimeRangePickerBinding = (DialogTimeRangePickerBinding) this.payload;
                    // Values are boxed in start, end order, so the receiver reads index 0 as the
                    // start and index 1 as the end.
                    actionConfirmCallback.onConfirm(this.position, new Object[]{Integer.valueOf(dialogTimeRangePickerBinding.pickerStart.getValue()), Integer.valueOf(dialogTimeRangePickerBinding.pickerEnd.getValue())});
                    return;
                }
                return;
            case 2:
                ActionConfirmCallback choiceCallback = (ActionConfirmCallback) this.owner;
                if (choiceCallback != null) {
                    // Only index 0 is read, so the array needs at least one element.
                    choiceCallback.onConfirm(this.position, new Object[]{((String[]) this.payload)[0]});
                    return;
                }
                return;
            case 3:
                EditableKeyAdapter editableKeyAdapter = (EditableKeyAdapter) this.owner;
                ShortcutKeyDialogBinding shortcutKeyDialogBinding = (ShortcutKeyDialogBinding) this.payload;
                if (shortcutKeyDialogBinding.radioCustom.isChecked()) {
                    String text = shortcutKeyDialogBinding.customText.getText().toString();
                    // An empty custom text leaves the list unchanged and skips the refresh.
                    if (text.equals("")) {
                        return;
                    }
                    // set replaces an existing entry, so position must already be a valid index in
                    // keyList.
                    editableKeyAdapter.keyList.set(this.position, text);
                } else {
                    // With the custom option unchecked, the spinner's selected label is mapped to
                    // a Placeholder and its text form is stored.
                    editableKeyAdapter.keyList.set(this.position, Placeholder.tagOf((String) shortcutKeyDialogBinding.spinnerFunction.getSelectedItem()).text());
                }
                editableKeyAdapter.notifyDataSetChanged();
                return;
            // The home device is deactivated before the callback runs, so onAction sees it already
            // deactivated.
            default:
                ((ReaderManager) this.owner).deactivateHomeDevice();
                ((ActionCallback) this.payload).onAction(this.position);
                return;
        }
    }
}
