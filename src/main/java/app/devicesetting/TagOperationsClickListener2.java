/*
 * Opens a number dialog for one offset or length field of a read/write options dialog, with the
 * kind set at construction selecting the field. The fragment's activity supplies the context and
 * the localized title, and the binding supplies the view the dialog fills.
 */
package app.devicesetting;

import android.view.View;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.TagOperationsSettingFragment;

import app.resources2.StringIds;
import app.ui.binding.DialogReadWriteOptionBinding;
import app.util2.DialogHelper;

public final class TagOperationsClickListener2 implements View.OnClickListener {
    public final int kind;
    public final TagOperationsSettingFragment fragment;
    public final DialogReadWriteOptionBinding settings;

    public TagOperationsClickListener2(TagOperationsSettingFragment fragment, DialogReadWriteOptionBinding settings, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // Even kinds are offsets, passed the bounds 0 and 63, and odd kinds are lengths, passed 1
        // and 64. They come in pairs for the extra, TID, EPC and user fields, and kind 7 or any
        // unlisted kind opens the user length dialog.
        switch (kind) {
            case 0 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_offset), settings.setExtraOffset, 0, 63);
            case 1 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_length), settings.setExtraLength, 1, 64);
            case 2 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_offset), settings.setTidOffset, 0, 63);
            case 3 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_length), settings.setTidLength, 1, 64);
            case 4 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_offset), settings.setEpcOffset, 0, 63);
            case 5 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_length), settings.setEpcLength, 1, 64);
            case 6 -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_offset), settings.setUserOffset, 0, 63);
            default -> DialogHelper.dialogHundredNumber(fragment.activity, fragment.activity.getString(StringIds.text_length), settings.setUserLength, 1, 64);
        }
    }
}
