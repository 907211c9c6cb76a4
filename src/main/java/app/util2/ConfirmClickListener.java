package app.util2;

import android.content.DialogInterface;
import android.view.View;

import app.constants.DataFormat;
import app.resources2.StringIds;
import rfid.reader.log.StringUtils;

import com.drametix.tagaccess2.MainActivity;

/**
 * OK of the password dialog (DialogHelper.dialogEditPassword): checks the entered password before
 * the dialog closes. A valid one (8 hex digits, or blank for "00000000") goes into the text view;
 * bad input shows a toast and leaves the dialog open.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialogShowListener showListener;
    public final DialogInterface dialog;

    public ConfirmClickListener(ConfirmDialogShowListener showListener, DialogInterface dialog) {
        this.showListener = showListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String password = showListener.model.stringEdit.getText().toString().toUpperCase();
        if (StringUtils.isNullOrEmpty(password)) {
            AppUtils.setTextViewString(showListener.textView, "00000000");
            dialog.dismiss();
        } else if (password.length() != 8) {
            MainActivity.showToast(showListener.activity.getString(StringIds.input_data_length_8), 1);
        } else if (AppUtils.checkStringFormat(password, DataFormat.Hex, true, false)) {
            AppUtils.setTextViewString(showListener.textView, password);
            dialog.dismiss();
        } else {
            MainActivity.showToast(showListener.activity.getString(StringIds.input_data_be_hex), 1);
        }
    }
}
