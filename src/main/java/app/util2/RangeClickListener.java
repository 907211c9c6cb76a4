/*
 * Handles the number dialog's positive button by checking the typed value against the parent's
 * inclusive bounds. An accepted value goes to the parent's target TextView and the dialog closes.
 * A rejected one shows a toast naming the range and keeps the dialog open.
 */
package app.util2;

import android.content.DialogInterface;
import android.view.View;

import app.resources2.StringIds;

import com.drametix.tagaccess2.MainActivity;

import java.util.Locale;

public final class RangeClickListener implements View.OnClickListener {
    public final RangeDialogShowListener parent;
    public final DialogInterface dialog;

    public RangeClickListener(RangeDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input is ignored without a message, and the dialog stays open.
        if (this.parent.model.editTextNumber.getText().toString().equals("")) return;

        // Non-numeric or overflowing text makes parseInt throw; that is treated as out of
        // range.
        int n;
        boolean outOfRange;
        try {
            n = Integer.parseInt(this.parent.model.editTextNumber.getText().toString());
            // Both bounds are inclusive: with min 1 and max 100, 100 is accepted and 101 is
            // rejected.
            outOfRange = n < this.parent.min || n > this.parent.max;
        } catch (NumberFormatException e) {
            // The zero only satisfies definite assignment; it is never written out because
            // outOfRange is true.
            n = 0;
            outOfRange = true;
        }
        if (outOfRange) {
            MainActivity activity = this.parent.activity;
            Locale locale = Locale.US;
            MainActivity.showToast(activity.getString(StringIds.value_between) + ' ' + this.parent.min + ' ' + this.parent.activity.getString(StringIds.and) + ' ' + this.parent.max, 1);
        } else {
            // The parsed number is written back, not the raw text, so input such as 007 appears as
            // 7.
            this.parent.textView.setText(String.valueOf(n));
            this.dialog.dismiss();
        }
    }
}
