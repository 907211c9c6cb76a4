/*
 * Validates the text typed into the tag edit dialog and writes it to the target text view,
 * converting between ASCII and hex when the dialog's chosen coding differs from the field's
 * format. Invalid input returns early without dismissing, so the dialog stays open for correction.
 */
package tagfind.ui;

import app.util2.AppUtils;

import rfid.reader.log.StringUtils;

import android.content.DialogInterface;
import android.view.View;

public final class HexConvertClickListener implements View.OnClickListener {
    public final ConvertDialogShowListener owner;

    public final DialogInterface dialog;

    public HexConvertClickListener(ConvertDialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String tagDataEditValue = owner.helper.editTagDataEdit.getText().toString();
        // Both the format and the coding are compared with the fragment's hex label, and anything
        // else counts as ASCII.
        boolean isFormatHex = owner.format.equals(owner.fragment.hexLabel);
        boolean isCodingHex = owner.helper.codingText.getText().toString().equals(owner.fragment.hexLabel);
        if (StringUtils.isNullOrEmpty(tagDataEditValue)) {
            owner.textView.setText(tagDataEditValue);
            dialog.dismiss();
        }

        if (isCodingHex) {

            // Hex input must pass the hex check and multiplesCheck with 4, while other input needs
            // only multiplesCheck with 2.
            if (!AppUtils.hexFormatCheck(tagDataEditValue) || !AppUtils.multiplesCheck(tagDataEditValue, 4)) return;
            tagDataEditValue = tagDataEditValue.toUpperCase();
        } else {
            if (!AppUtils.multiplesCheck(tagDataEditValue, 2)) return;
        }

        // Convert between ASCII and hex when the entered coding differs from the field's format
        if (isFormatHex != isCodingHex) {
            if (isFormatHex) tagDataEditValue = AppUtils.ascii2Hex(tagDataEditValue).toUpperCase();
            else tagDataEditValue = AppUtils.hex2Ascii(tagDataEditValue);
        }
        owner.textView.setText(tagDataEditValue);
        dialog.dismiss();
    }
}
