/*
 * Handles clicks on the tag operations settings screen. Mode 0 and any value other than 1 open the
 * RFID profile chooser for the operation or finder profile, passing the current subtitle as the
 * selection. Mode 1 builds the read/write options dialog from the fragment's tagOperation values
 * and gives each offset and length field its own TagOperationsClickListener2 mode. Saving is left
 * to DialogShowListener mode 2, which takes over the OK button after the dialog shows.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.region.DataFormat;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogReadWriteOptionBinding;
import app.util2.DialogHelper;

import com.drametix.tagaccess2.ui.setting.TagOperationsSettingFragment;

public final class TagOperationsClickListener implements View.OnClickListener {
    public final int mode;
    public final TagOperationsSettingFragment fragment;

    public TagOperationsClickListener(TagOperationsSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 and default: profile choice, 1: read/write options dialog
        switch (mode) {
            case 0: {
                // Apart from the subtitle source, the trailing 0 here versus 1 in the finder
                // branch is the only argument that differs between the two chooser calls.
                DialogHelper.dialogRfidProfileChoice(fragment.activity,
                        fragment.activity.getString(StringIds.text_profile),
                        fragment.rfidProfiles, fragment.binding.operationProfileSubtitle.getText().toString(),
                        0, fragment);
                break;
            }
            // Java matches case labels regardless of their order, so mode 1 still reaches its own
            // case below; only the remaining values land here.
            default: {
                DialogHelper.dialogRfidProfileChoice(fragment.activity,
                        fragment.activity.getString(StringIds.text_profile),
                        fragment.rfidProfiles, fragment.binding.finderProfileSubtitle.getText().toString(),
                        1, fragment);
                break;
            }
            case 1: {
                LayoutInflater inflater = fragment.activity.getLayoutInflater();
                View strView = inflater.inflate(
                        LayoutIds.dialog_read_write_option, null);
                // Binding the inflated view gives typed access to every control that is filled in
                // below.
                DialogReadWriteOptionBinding editBinding = DialogReadWriteOptionBinding.bind(strView);
                String hexString = fragment.activity.getString(StringIds.text_hex);
                String asciiString = fragment.activity.getString(StringIds.text_ascii);
                // One shared instance, built with both label strings, serves all five switchable
                // encoding labels wired further down.
                ToggleTextClickListener toggleTextListener = new ToggleTextClickListener(0, hexString, asciiString);
                TextView tidOffsetTextView = editBinding.setTidOffset;
                // Each field gets its own TagOperationsClickListener2 mode, offset before length:
                // extra 0/1, TID 2/3, EPC 4/5, user 6/7.
                tidOffsetTextView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 2));
                TextView tidLengthTextView = editBinding.setTidLength;
                tidLengthTextView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 3));
                TextView epcOffsetView = editBinding.setEpcOffset;
                epcOffsetView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 4));
                TextView epcLengthView = editBinding.setEpcLength;
                epcLengthView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 5));
                TextView userOffsetView = editBinding.setUserOffset;
                userOffsetView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 6));
                TextView userLengthView = editBinding.setUserLength;
                userLengthView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 7));
                TextView extraOffsetView = editBinding.setExtraOffset;
                extraOffsetView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 0));
                TextView extraLengthView = editBinding.setExtraLength;
                extraLengthView.setOnClickListener(new TagOperationsClickListener2(fragment, editBinding, 1));

                // The switches start from the stored read flags, and the extra switch mirrors the
                // reserve flag.
                editBinding.enableEpcSwitch.setChecked(fragment.tagOperation.epcEnableRead);
                editBinding.enableTidSwitch.setChecked(fragment.tagOperation.tidEnableRead);
                editBinding.enableUserSwitch.setChecked(fragment.tagOperation.userEnableRead);
                editBinding.enableAccessSwitch.setChecked(fragment.tagOperation.accessEnableRead);
                editBinding.enableKillSwitch.setChecked(fragment.tagOperation.killEnableRead);
                editBinding.enableExtraSwitch.setChecked(fragment.tagOperation.reserveEnableRead);
                // A stored encoding shows as the ASCII label only when it equals DataFormat.ASCII;
                // every other value shows as hex.
                String epcFormat = fragment.tagOperation.epcEncoding == DataFormat.ASCII ?
                        asciiString : hexString;
                editBinding.setEpcEc.setText(epcFormat);
                // TID always shows hex and, unlike the other encoding labels, gets no click
                // listener below.
                editBinding.setTidEc.setText(hexString);
                String userFormat = fragment.tagOperation.userEncoding == DataFormat.ASCII ?
                        asciiString : hexString;
                editBinding.setUserEc.setText(userFormat);
                String accessFormat = fragment.tagOperation.accessEncoding == DataFormat.ASCII ?
                        asciiString : hexString;
                editBinding.setAccessEc.setText(accessFormat);
                String killFormat = fragment.tagOperation.killEncoding == DataFormat.ASCII ?
                        asciiString : hexString;
                editBinding.setKillEc.setText(killFormat);
                String reserveFormat = fragment.tagOperation.reserveEncoding == DataFormat.ASCII ?
                        asciiString : hexString;
                editBinding.setExtraEc.setText(reserveFormat);
                // Offsets and lengths are shown exactly as stored on tagOperation, with no
                // conversion here.
                epcOffsetView.setText(fragment.tagOperation.epcOffset);
                epcLengthView.setText(fragment.tagOperation.epcLength);
                String tidOffset = fragment.tagOperation.tidOffset;
                tidOffsetTextView.setText(tidOffset);
                tidLengthTextView.setText(fragment.tagOperation.tidLength);
                userOffsetView.setText(fragment.tagOperation.userOffset);
                userLengthView.setText(fragment.tagOperation.userLength);
                extraOffsetView.setText(fragment.tagOperation.reserveOffset);
                extraLengthView.setText(fragment.tagOperation.reserveLength);
                editBinding.setEpcEc.setOnClickListener(toggleTextListener);
                editBinding.setUserEc.setOnClickListener(toggleTextListener);
                editBinding.setAccessEc.setOnClickListener(toggleTextListener);
                editBinding.setKillEc.setOnClickListener(toggleTextListener);
                editBinding.setExtraEc.setOnClickListener(toggleTextListener);

                // The profile row of the shared layout is hidden in this dialog.
                editBinding.linearProfile.setVisibility(View.GONE);
                // OK gets a null listener here because DialogShowListener replaces its click
                // handler once the dialog is shown; a builder-set handler would dismiss the dialog
                // on every click.
                AlertDialog dialog = new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.activity.getString(StringIds.text_read_write_options))
                        .setView(strView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .create();
                // Mode 2 expects the read/write binding as view and a String as data, and the
                // ASCII label is what is passed.
                dialog.setOnShowListener(new DialogShowListener(fragment, editBinding, asciiString, 2));
                // show() triggers onShow, so the OK handler is in place before the user can click
                // it.
                dialog.show();

                break;
            }
        }

    }
}
