/*
 * Commits the text typed into an edit dialog: onClick reads the input binding, shows the text in
 * textView and stores it in the owning fragment. The kind value decides which fragment type and
 * binding type both references are cast to, and count says where the value goes. Kinds 0 to 3 pass
 * count to updateActionValue on an RFID or scanner fragment. Any other kind updates one field of
 * the intent wedge and saves it.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.RfidTalviTraFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.IntentWedgeFragment;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.EdittextExpansionBinding;

public final class EditDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * For kinds 0 to 3 this is the index given to updateActionValue; for other kinds it selects
     * the intent wedge field, 0 to 6.
     */
    public final int count;
    public final Fragment fragment;
    public final ViewBinding input;
    /**
     * Must match the objects passed in: kinds 0 and 3 expect an EdittextExpansionBinding, the rest
     * a DialogEditTextBinding, and a mismatch throws ClassCastException in onClick.
     */
    public final int kind;
    public final TextView textView;

    public EditDialogClickListener(Fragment fragment, ViewBinding input, TextView textView, int count, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.input = input;
        this.textView = textView;
        this.count = count;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0 -> {
                RfidTalviTraFragment rfidFragment = (RfidTalviTraFragment) this.fragment;
                EdittextExpansionBinding binding = (EdittextExpansionBinding) this.input;
                String readerId = binding.editText.getText().toString();
                this.textView.setText(readerId);
                rfidFragment.updateActionValue(this.count, readerId);
            }
            case 1 -> {
                RfidTalviTraFragment rfidFragment = (RfidTalviTraFragment) this.fragment;
                DialogEditTextBinding inputEditText = (DialogEditTextBinding) this.input;
                String readerData = inputEditText.stringEdit.getText().toString();
                this.textView.setText(readerData);
                rfidFragment.updateActionValue(this.count, readerData);
            }
            case 2 -> {
                ScannerTalviTraFragment scannerFragment = (ScannerTalviTraFragment) this.fragment;
                DialogEditTextBinding inputEditText = (DialogEditTextBinding) this.input;
                String scannerData = inputEditText.stringEdit.getText().toString();
                this.textView.setText(scannerData);
                scannerFragment.updateActionValue(this.count, scannerData);
            }
            case 3 -> {
                ScannerTalviTraFragment scannerFragment = (ScannerTalviTraFragment) this.fragment;
                EdittextExpansionBinding expansionBinding = (EdittextExpansionBinding) this.input;
                String scannerId = expansionBinding.editText.getText().toString();
                this.textView.setText(scannerId);
                scannerFragment.updateActionValue(this.count, scannerId);
            }
            // Every kind above 3, and any negative kind, lands here and expects an
            // IntentWedgeFragment.
            default -> {
                IntentWedgeFragment intentWedgeFragment = (IntentWedgeFragment) this.fragment;
                DialogEditTextBinding inputEditText = (DialogEditTextBinding) this.input;
                String presetValue = inputEditText.stringEdit.getText().toString();
                // Empty input leaves the displayed text and the stored configuration unchanged,
                // unlike kinds 0 to 3, which store an empty string.
                if (!presetValue.equals("")) {
                    this.textView.setText(presetValue);
                    // A count outside 0 to 6 sets no field, but the configuration is still saved.
                    switch (this.count) {
                        case 0 -> intentWedgeFragment.intentWedge.intentAction = presetValue;
                        case 1 -> intentWedgeFragment.intentWedge.extraData = presetValue;
                        case 2 -> intentWedgeFragment.intentWedge.extraDataType = presetValue;
                        case 3 -> intentWedgeFragment.intentWedge.extraDataLength = presetValue;
                        case 4 -> intentWedgeFragment.intentWedge.extraDataByte = presetValue;
                        case 5 -> intentWedgeFragment.intentWedge.extraTimestamp = presetValue;
                        case 6 -> intentWedgeFragment.intentWedge.extraRSSI = presetValue;
                    }
                    intentWedgeFragment.saveConfig();
                }
            }
        }
    }
}
