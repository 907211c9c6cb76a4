/*
 * Holds the number dialog, its binding, the inclusive min and max, the activity and the TextView
 * that receives the result. When the dialog appears, it hands itself to a RangeClickListener on
 * the positive button, which reads all of these fields.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import app.ui.binding.HundredNumberDialogBinding;

import com.drametix.tagaccess2.MainActivity;

public final class RangeDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HundredNumberDialogBinding model;
    public final int min;
    public final int max;
    public final MainActivity activity;
    public final TextView textView;

    public RangeDialogShowListener(AlertDialog dialog, HundredNumberDialogBinding model, int min, int max, MainActivity mainActivity, TextView textView) {
        this.dialog = dialog;
        this.model = model;
        this.min = min;
        this.max = max;
        this.activity = mainActivity;
        this.textView = textView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The button exists only once shown, so the listener is set here.
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's listener stops the dialog from closing on its own, so invalid
        // input leaves it open until RangeClickListener dismisses it.
        button.setOnClickListener(new RangeClickListener(this, dialog));
    }
}
