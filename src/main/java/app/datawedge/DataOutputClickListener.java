package app.datawedge;

import android.app.AlertDialog;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;

import app.region.DataFormat;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;

/**
 * Rows of the data output options: 0 edits the SGTIN or TID format string of the RFID output
 * (whichever encoding is chosen), 1 picks the read output (result 1 of the fragment's onConfirm).
 */
public final class DataOutputClickListener implements View.OnClickListener {
    public final DataOutputOptionsFragment fragment;
    public final int kind;

    public DataOutputClickListener(DataOutputOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            DialogHelper.dialogSingleChoiceIndex(fragment.activity, RadioUtils.getTitleText(fragment.binding.titleRfidOutput),
                    fragment.readOutputOptions, RadioUtils.getSubtitleText(fragment.binding.titleRfidOutput), 1, fragment);
            return;
        }
        final boolean sgtin = fragment.profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN;
        View inflate = fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding dialogBinding = DialogEditTextBinding.bind(inflate);
        dialogBinding.stringEdit.setText(sgtin ? fragment.profile.rfidDataWedgeOption.sgtinFormat : fragment.profile.rfidDataWedgeOption.tidFormat);
        new AlertDialog.Builder(fragment.activity)
                .setTitle(RadioUtils.getTitleText(fragment.binding.titleRfidFormat))
                .setView(inflate)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, (dialog, which) -> {
                    String format = dialogBinding.stringEdit.getText().toString();
                    if (sgtin) {
                        fragment.profile.rfidDataWedgeOption.sgtinFormat = format;
                    } else {
                        fragment.profile.rfidDataWedgeOption.tidFormat = format;
                    }
                    fragment.binding.titleRfidFormat.Subtitle().setText(format);
                    fragment.saveConfig();
                })
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }
}
