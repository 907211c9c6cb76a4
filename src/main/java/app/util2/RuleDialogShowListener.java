/*
 * Holds everything the rule-action confirm needs: the form binding, the action name, the activity
 * for toasts and strings, the rule's index and enabled flag, the result callback and the list
 * position. When the dialog appears, it installs a RuleConfirmClickListener on the positive
 * button, and that listener reads these fields.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.ui.binding.TalviTraRuleActionBinding;
import app.callback.ActionConfirmCallback;

import com.drametix.tagaccess2.MainActivity;

public final class RuleDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TalviTraRuleActionBinding form;
    /**
     * The click listener matches this, ignoring case, against INSERT, REPLACE, CASE, REGEXP_SUB
     * and REGEXP_VAL.
     */
    public final String action;
    public final MainActivity activity;
    public final int index;
    public final boolean enable;
    public final ActionConfirmCallback callback;
    /**
     * Given back unchanged as the first onConfirm argument.
     */
    public final int position;

    public RuleDialogShowListener(AlertDialog dialog, TalviTraRuleActionBinding talviTraRuleActionBinding, String action, MainActivity mainActivity, int index, boolean enable, ActionConfirmCallback confirmCallback, int position) {
        this.dialog = dialog;
        this.form = talviTraRuleActionBinding;
        this.action = action;
        this.activity = mainActivity;
        this.index = index;
        this.enable = enable;
        this.callback = confirmCallback;
        this.position = position;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The positive button is available only once the dialog is shown.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // With its own listener set, the button no longer closes the dialog; the click handler
        // dismisses only after every check has passed.
        button.setOnClickListener(new RuleConfirmClickListener(this, dialogInterface));
    }
}
