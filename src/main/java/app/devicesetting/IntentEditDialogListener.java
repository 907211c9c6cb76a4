package app.devicesetting;

import android.content.DialogInterface;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.IntentWedgeFragment;

import app.ui.binding.DialogEditTextBinding;

/**
 * OK of the intent wedge's text dialog: shows the entered text in the row and stores it in the
 * field picked by index (0 action, 1 data key, 2 type key, 3 length key, 4 byte key, 5 timestamp
 * key, 6 RSSI key), then saves the profile.
 */
public final class IntentEditDialogListener implements DialogInterface.OnClickListener {
    public final IntentWedgeFragment fragment;
    public final DialogEditTextBinding binding;
    public final TextView target;
    public final int index;
    public final int kind;

    public IntentEditDialogListener(IntentWedgeFragment fragment, DialogEditTextBinding binding, TextView target, int index, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = binding.stringEdit.getText().toString();
        target.setText(text);
        switch (index) {
            case 0:
                fragment.intentWedge.intentAction = text;
                break;
            case 1:
                fragment.intentWedge.extraData = text;
                break;
            case 2:
                fragment.intentWedge.extraDataType = text;
                break;
            case 3:
                fragment.intentWedge.extraDataLength = text;
                break;
            case 4:
                fragment.intentWedge.extraDataByte = text;
                break;
            case 5:
                fragment.intentWedge.extraTimestamp = text;
                break;
            case 6:
                fragment.intentWedge.extraRSSI = text;
                break;
            default:
        }
        fragment.saveConfig();
    }
}
