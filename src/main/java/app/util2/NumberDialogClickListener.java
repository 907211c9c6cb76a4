/*
 * Opens DialogHelper.dialogHundredNumber for one offset or length field of the read/write option
 * dialog, passing a title, the target view and two numbers. Types 0, 2, 4 and 6 edit the TID, EPC,
 * user and extra offsets and pass 0 and 63. Types 1, 3 and 5 and any other value edit the matching
 * lengths and pass 1 and 64. Access and kill have no case here.
 */
package app.util2;

import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.resources2.StringIds;

import app.ui.binding.DialogReadWriteOptionBinding;

public final class NumberDialogClickListener implements View.OnClickListener {
    // selects which offset or length field the dialog edits
    public final int type;
    public final MainActivity activity;
    public final DialogReadWriteOptionBinding binding;

    public NumberDialogClickListener(MainActivity mainActivity, DialogReadWriteOptionBinding dialogReadWriteOptionBinding, int type) {
        this.type = type;
        this.activity = mainActivity;
        this.binding = dialogReadWriteOptionBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Every offset case shares one generic title string, and every length case shares
                // another, so the dialogs differ only in the target view.
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_offset), this.binding.setTidOffset, 0, 63);
                return;
            }
            case 1: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_length), this.binding.setTidLength, 1, 64);
                return;
            }
            case 2: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_offset), this.binding.setEpcOffset, 0, 63);
                return;
            }
            case 3: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_length), this.binding.setEpcLength, 1, 64);
                return;
            }
            case 4: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_offset), this.binding.setUserOffset, 0, 63);
                return;
            }
            case 5: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_length), this.binding.setUserLength, 1, 64);
                return;
            }
            case 6: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_offset), this.binding.setExtraOffset, 0, 63);
                return;
            }
            // The default serves type 7 and any other unlisted value alike, each editing the extra
            // length field.
            default: {
                DialogHelper.dialogHundredNumber(this.activity, this.activity.getString(StringIds.text_length), this.binding.setExtraLength, 1, 64);
                return;
            }
        }
    }
}
