/*
 * Installs the offset dialog's OK handler once the dialog has been shown, replacing the positive
 * button's click listener with an OkButtonClickListener that reads this object's fields. The
 * replacement is a plain view listener, so the dialog no longer closes on every OK press and
 * invalid input can leave it open.
 */
package tagfind.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import app.ui.binding.DialogEditTextBinding;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;

public final class OffsetDialogShowListener implements DialogInterface.OnShowListener {
    public final DialogEditTextBinding binding;
    public final TagFindFragment fragment;
    public final AlertDialog dialog;
    public final TextView valueView;

    public OffsetDialogShowListener(TagFindFragment tagFindFragment, AlertDialog alertDialog, DialogEditTextBinding dialogEditTextBinding, TextView textView) {
        this.fragment = tagFindFragment;
        this.dialog = alertDialog;
        this.binding = dialogEditTextBinding;
        this.valueView = textView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OkButtonClickListener(this, dialogInterface));
    }
}
