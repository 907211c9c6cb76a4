/*
 * One click handler serves several controls of the tag find screen, and actionId chooses the
 * behaviour. The choices are a hint dialog, a filter entry dialog, the trigger toggle, a profile
 * chooser, closing the settings panel, resetting the offset, or the offset entry dialog. Dialogs
 * hand their OK handling to TagFindDialogClickListener or, through OffsetDialogShowListener, to
 * OkButtonClickListener. Filter and offset changes are announced with the tag-mask update
 * broadcast that TagFindBroadcastReceiver handles.
 */
package tagfind.ui;

import app.device.types.KeyType;
import app.inventory.listeners.DialogClickListener;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.util2.DialogHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;

public final class TagFindClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 pick a case below, and any other value opens the offset dialog.
     */
    public final int actionId;
    public final TagFindFragment fragment;

    public TagFindClickListener(TagFindFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // The hint dialog has only an OK button with no listener, so pressing it just
                // closes the dialog.
                View hintView = fragment.mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_find_tag_hint, null);
                new AlertDialog.Builder(fragment.mainActivity)
                        .setTitle(fragment.getString(StringIds.text_custom_hint_title))
                        .setMessage(null)
                        .setView(hintView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .create()
                        .show();
                return;
            case 1:
                Activity activity = fragment.mainActivity;
                TextView valueView = fragment.binding.tagFilter;
                View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                // The title depends on epcMode, while the field is prefilled with the current
                // filter text in either mode.
                String title = fragment.getString(fragment.epcMode ? StringIds.text_dlg_enter_epc : StringIds.text_dlg_enter_sgtin);
                DialogEditTextBinding editTextBinding = DialogEditTextBinding.bind(dialogView);
                if (fragment.epcMode) {
                    editTextBinding.stringEdit.setText(valueView.getText());
                } else {
                    editTextBinding.stringEdit.setText(valueView.getText());
                }
                // Kind 0 casts the activity back to MainActivity and the filter view to TextView,
                // so both must keep those types. Pressing OK applies the text through the tag-mask
                // broadcast.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(null)
                        .setView(dialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(fragment, editTextBinding, activity, valueView, 0))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .create()
                        .show();
                return;
            case 2:
                // It acts only while no key is held, a reader is present and trigger keys are
                // enabled. Otherwise the click does nothing.
                if (!fragment.keyDown && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && fragment.keyTriggerEnabled) {
                    fragment.lastKey = KeyType.Trigger;
                    // Flips inventoryRunning. Becoming true arms keyUpPending, which
                    // EpcKeyIntervalRunnable turns into startDoAction(true). Becoming false arms
                    // keyDownPending, which NonEpcKeyIntervalRunnable turns into
                    // startDoAction(false). retryCount is zeroed so that each wait counts from the
                    // start.
                    boolean running = !fragment.inventoryRunning;
                    fragment.inventoryRunning = running;
                    if (running) {
                        fragment.keyDownPending = false;
                        fragment.keyUpPending = true;
                        fragment.retryCount = 0;
                        return;
                    } else {
                        fragment.keyUpPending = false;
                        fragment.keyDownPending = true;
                        fragment.retryCount = 0;
                        return;
                    }
                }
                return;
            case 3:
                String currentProfile = fragment.binding.tagProfile.getText().toString();
                TagFindFragment.updateUIIcon(0);
                MainActivity mainActivity = fragment.mainActivity;
                DialogHelper.dialogRfidProfileChoice(mainActivity, mainActivity.getString(StringIds.text_profile), fragment.profileList, currentProfile, 1, fragment);
                return;
            case 4:
                TagFindFragment.animateSlide(fragment.binding.layoutSettings, false);
                return;
            case 5:
                // isPaused and scanMode are cleared together, and the filter switch is unchecked,
                // so the broadcast below rebuilds the mask with offset 0.
                fragment.readerSettings.isPaused = false;
                fragment.binding.switchEnableFilter.setChecked(false);
                fragment.readerSettings.scanMode = 0;
                // The offset text is set to "0" so the view matches scanMode.
                fragment.binding.textOffset.setText("0");
                Intent intent = new Intent("com.drametix.tagAccess.update_tag_mask");
                LocalBroadcastManager.getInstance(fragment.mainActivity).sendBroadcast(intent);
                return;
            default:
                String offsetTitle = fragment.mainActivity.getString(StringIds.text_custom_offset);
                TextView offsetView = fragment.binding.textOffset;
                View offsetDialogView = fragment.mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                DialogEditTextBinding offsetEditBinding = DialogEditTextBinding.bind(offsetDialogView);
                offsetEditBinding.stringEdit.setText(offsetView.getText());
                // The input type allows signs and decimals, but OkButtonClickListener accepts only
                // whole numbers from 0 to 99. Any other entry keeps the dialog open.
                offsetEditBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // No positive listener is given here, because a listener set on the builder would
                // close the dialog on every OK. OffsetDialogShowListener swaps in a handler once
                // the dialog is showing.
                AlertDialog dialog = new AlertDialog.Builder(fragment.mainActivity)
                        .setTitle(offsetTitle)
                        .setMessage(null)
                        .setView(offsetDialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0))
                        .create();
                dialog.setOnShowListener(new OffsetDialogShowListener(fragment, dialog, offsetEditBinding, offsetView));
                dialog.show();
                return;
        }
    }
}
