package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.constants.DataFormat;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import epc.EpcTag;

import com.drametix.tagaccess2.MainActivity;

/**
 * The EPC editor (DialogHelper.dialogEditEpc): once the dialog shows, its OK button checks the
 * entry before the dialog closes. A hex EPC goes into the EPC view (and, when given, the GTIN and
 * serial of its SGTIN into the two SGTIN views); other input shows a toast and keeps the dialog.
 */
public final class EpcDialogShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final AlertDialog dialog;
    public final DialogEditTextBinding binding;
    public final MainActivity activity;
    public final TextView epcView;
    public final TextView gtinView;
    public final TextView serialView;

    public EpcDialogShowListener(AlertDialog dialog, TextView epcView, MainActivity activity, DialogEditTextBinding binding) {
        this(dialog, binding, activity, epcView, null, null);
    }

    public EpcDialogShowListener(AlertDialog dialog, DialogEditTextBinding binding, MainActivity activity, TextView epcView, TextView gtinView, TextView serialView) {
        this.dialog = dialog;
        this.binding = binding;
        this.activity = activity;
        this.epcView = epcView;
        this.gtinView = gtinView;
        this.serialView = serialView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String epc = binding.stringEdit.getText().toString().toUpperCase();
        if (!AppUtils.checkStringFormat(epc, DataFormat.Hex, true, false)) {
            MainActivity.showToast(activity.getString(StringIds.input_data_be_hex), 1);
            return;
        }
        AppUtils.setTextViewString(epcView, epc);
        if (gtinView != null && serialView != null) {
            EpcTag sgtin = new EpcTag(epc);
            if (sgtin.getGTIN14().isEmpty()) {
                gtinView.setText(activity.getString(StringIds.text_sgtin_tag_is_not_found));
                serialView.setVisibility(View.GONE);
            } else {
                gtinView.setText("AI(01) " + sgtin.getGTIN14());
                serialView.setText("AI(21) " + sgtin.getSerial());
                serialView.setVisibility(View.VISIBLE);
            }
        }
        dialog.dismiss();
    }
}
