/*
 * Closes the stored dialog on click; the action code is kept, but every value reaches the same
 * dismiss branch.
 */
package app.ui.click;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int action;

    public DismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (action) {
            default -> dialog.dismiss();
        }
    }
}
