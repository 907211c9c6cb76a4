/*
 * When the dialog appears, this hands positive-button clicks to a ConfirmClickListener. That
 * listener receives this object and the shown dialog, so it can reach the dialog, the edit-text
 * binding, the target TextView and the activity through these public fields.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import app.ui.binding.DialogEditTextBinding;

import com.drametix.tagaccess2.MainActivity;

public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DialogEditTextBinding model;
    public final TextView textView;
    public final MainActivity activity;

    public ConfirmDialogShowListener(AlertDialog dialog, TextView textView, MainActivity mainActivity, DialogEditTextBinding model) {
        this.dialog = dialog;
        this.model = model;
        this.textView = textView;
        this.activity = mainActivity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // getButton returns the button only after the dialog is shown, which is why this runs in onShow.
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Setting the button's own click listener replaces the AlertDialog handler that would
        // close the dialog on click. Closing is therefore left to the new listener.
        button.setOnClickListener(new ConfirmClickListener(this, dialog));
    }
}
