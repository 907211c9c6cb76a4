/*
 * Wires the edit dialog's positive button once the dialog is shown, handing it a
 * HexConvertClickListener that shares this listener's fragment, binding, format and target text
 * view.
 */
package tagfind.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import app.ui.binding.DialogEditTagBinding;

import com.drametix.tagaccess2.ui.function.tag.TagReadWriteFragment;

public final class ConvertDialogShowListener implements DialogInterface.OnShowListener {
    public final TagReadWriteFragment fragment;

    public final AlertDialog dialog;

    public final DialogEditTagBinding helper;

    public final String format;

    public final TextView textView;

    public ConvertDialogShowListener(TagReadWriteFragment fragment, AlertDialog dialog, DialogEditTagBinding helper, String format, TextView textView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.helper = helper;
        this.format = format;
        this.textView = textView;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Buttons exist only after show; a listener set on the button itself replaces the default
        // auto-dismiss, which leaves dismissal to the click handler.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new HexConvertClickListener(this, d));
    }
}
