package app.util2;

import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.resources2.StringIds;

import app.ui.binding.DialogReadWriteOptionBinding;

/**
 * Opens a number picker for one offset or length field of the read/write option dialog.
 */
public final class NumberDialogClickListener implements View.OnClickListener {
    // selects which offset or length field the dialog edits
    public final int type;
    public final MainActivity activity;
    public final DialogReadWriteOptionBinding binding;

    public NumberDialogClickListener(MainActivity mainActivity, DialogReadWriteOptionBinding dialogReadWriteOptionBinding, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.binding = dialogReadWriteOptionBinding;
    }

    @Override
    public final void onClick(View view) {
        // Even types edit offsets and odd types edit lengths, in the order TID, EPC, User, Extra;
        // 7 and any higher value fall through to the Extra length.
        switch (this.type) {
            case 0: {
                int textOffset = StringIds.text_offset;
                MainActivity mainActivity = this.activity;
                // Offsets range from 0 to 63.
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textOffset), this.binding.setTidOffset, 0, 63);
                return;
            }
            case 1: {
                int textLength = StringIds.text_length;
                MainActivity mainActivity = this.activity;
                // Lengths range from 1 to 64, so a zero length cannot be picked.
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textLength), this.binding.setTidLength, 1, 64);
                return;
            }
            case 2: {
                int textOffset = StringIds.text_offset;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textOffset), this.binding.setEpcOffset, 0, 63);
                return;
            }
            case 3: {
                int textLength = StringIds.text_length;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textLength), this.binding.setEpcLength, 1, 64);
                return;
            }
            case 4: {
                int textOffset = StringIds.text_offset;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textOffset), this.binding.setUserOffset, 0, 63);
                return;
            }
            case 5: {
                int textLength = StringIds.text_length;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textLength), this.binding.setUserLength, 1, 64);
                return;
            }
            case 6: {
                int textOffset = StringIds.text_offset;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textOffset), this.binding.setExtraOffset, 0, 63);
                return;
            }
            default: {
                int textLength = StringIds.text_length;
                MainActivity mainActivity = this.activity;
                DialogHelper.dialogHundredNumber(mainActivity, mainActivity.getString(textLength), this.binding.setExtraLength, 1, 64);
                return;
            }
        }
    }
}
