/*
 * Turns the rule-action form into a DataEditingAction when the positive button is pressed. It
 * first reads every field and resolves the fail and success radio choices. It then switches on the
 * parent's action name, upper-cased, to check the inputs that action needs and store a model
 * object's toString in action.value. A failed check shows a toast and returns, leaving the dialog
 * open; a completed action goes to the callback with the parent's position, and then the dialog
 * closes.
 */
package app.util2;

import android.content.DialogInterface;
import android.view.View;

import codes.CodeTable;
import editing.DataEditingAction;
import app.model.IndexedText;
import app.model.RegExpActionRule;
import app.model.RegExpSubstitution;
import app.model.SliceContent;
import app.model.SwitchCaseRequest;
import app.region.RuleType;
import app.resources2.StringIds;

import com.drametix.tagaccess2.MainActivity;

public final class RuleConfirmClickListener implements View.OnClickListener {
    public final RuleDialogShowListener state;
    public final DialogInterface dialog;

    public RuleConfirmClickListener(RuleDialogShowListener state, DialogInterface dialogInterface) {
        this.state = state;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View v) {
        // Created up front and filled only inside the matching case.
        DataEditingAction action = new DataEditingAction();
        String indexText = state.form.indexEdit.getText().toString();
        String lengthText = state.form.lengthEdit.getText().toString();
        String keyText = state.form.keyContentEdit.getText().toString();
        String regExpress = state.form.regexpEdit.getText().toString();
        String regExpressSub = state.form.regexpSubEdit.getText().toString();
        // These defaults apply when no return button is checked; both fail and success start as
        // CodeTable.ordinal(1).
        int failStrategy = CodeTable.ordinal(1);
        String str = state.form.failCustomStringEdit.getText().toString();
        int sucessStrategy = CodeTable.ordinal(1);
        String str1 = state.form.successCustomStringEdit.getText().toString();
        int checkedRadioButtonId = state.form.failGroup.getCheckedRadioButtonId();
        // An unchecked group (-1) counts as stop, the same as the stop button.
        boolean isStopFail = checkedRadioButtonId == -1 || checkedRadioButtonId == state.form.failStopApplyButton.getId();
        checkedRadioButtonId = state.form.failReturnGroup.getCheckedRadioButtonId();
        // In the failure return group, only the custom-string button gives ordinal(3); any other
        // checked button gives ordinal(1).
        if (checkedRadioButtonId != -1) {
            if (checkedRadioButtonId == state.form.failCustomStringButton.getId()) {
                failStrategy = CodeTable.ordinal(3);
            } else {
                failStrategy = CodeTable.ordinal(1);
            }
        }
        checkedRadioButtonId = state.form.successGroup.getCheckedRadioButtonId();
        // Success follows the same rule: an unchecked group or the stop button both mean stop.
        boolean isStopSuccess = checkedRadioButtonId == -1 || checkedRadioButtonId == state.form.successStopApplyButton.getId();
        checkedRadioButtonId = state.form.successReturnGroup.getCheckedRadioButtonId();
        // Success has three outcomes: process data gives ordinal(1), extract data ordinal(2) and
        // custom string ordinal(3). Any other checked id keeps the default.
        if (checkedRadioButtonId != -1) {
            if (checkedRadioButtonId == state.form.successProcessDataButton.getId()) {
                sucessStrategy = CodeTable.ordinal(1);
            } else if (checkedRadioButtonId == state.form.successExtractDataButton.getId()) {
                sucessStrategy = CodeTable.ordinal(2);
            } else if (checkedRadioButtonId == state.form.successCustomStringButton.getId()) {
                sucessStrategy = CodeTable.ordinal(3);
            }
        }
        // Upper-casing makes the match ignore case, so insert and INSERT choose the same branch.
        String actionName = state.action.toUpperCase();
        // The rule's enabled flag and list index come from the parent and are copied unchanged
        // into whichever action is built.
        boolean baseInfo = state.enable;
        int baseIndex=state.index;
        switch (actionName){
            // Insert needs both index and key text. Only parsing is checked, so zero or a negative
            // index is accepted. Example: index 3 with text AB stores an IndexedText with index 3
            // and content AB.
            case "INSERT":{
                if (!indexText.equals("")) {
                    if (!keyText.equals("")) {
                        // Non-numeric or overflowing index text shows a toast instead.
                        int index;
                        try {
                            index = Integer.parseInt(indexText);
                        } catch (NumberFormatException e) {
                            MainActivity.showToast(state.activity.getString(StringIds.index_be_better_0), 1);
                            return;
                        }
                        action.index = baseIndex;
                        action.enable=baseInfo;
                        action.actionType = RuleType.Insert;
                        IndexedText indexedContent = new IndexedText();
                        indexedContent.index = index;
                        indexedContent.content = keyText;
                        action.value = indexedContent.toString();
                    } else {
                        MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                        return;
                    }
                } else {
                    MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                    return;
                }
                break;
            }
            // Replace checks, in order: index present, index at least 1, length present, key text
            // present. The first check that fails decides the toast.
            case "REPLACE":{
                try {
                if (!indexText.equals("")) {
                    // Index must be 1 or more; text that cannot be parsed shows a toast instead.
                    if (Integer.valueOf(indexText).intValue() >= 1) {
                        if (!lengthText.equals("")) {
                            if (!keyText.equals("")) {
                                // Both values are parsed again after the check above; the length
                                // parse can also throw and land in the catch below.
                                int index = Integer.parseInt(indexText);
                                int length = Integer.parseInt(lengthText);
                                action.index=baseIndex;
                                action.enable=baseInfo;
                                action.actionType=RuleType.AdvancedReplace;
                                SliceContent replacedContent = new SliceContent();
                                replacedContent.index = index;
                                replacedContent.length = length;
                                replacedContent.content = keyText;
                                action.value = replacedContent.toString();
                            } else {
                                MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                                return;
                            }
                        } else {
                            MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                            return;
                        }
                    } else {
                        MainActivity.showToast(state.activity.getString(StringIds.index_be_better_0), 1);
                        // Resetting the field to 1 puts in the smallest accepted index. For input
                        // 0, the toast shows and the field then reads 1.
                        state.form.indexEdit.setText("1");
                        return;
                    }
                } else {
                    MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                    return;
                }
                } catch (NumberFormatException e) {
                    // An unparseable length also ends here. Index 2 with length x therefore shows
                    // this index message, not the empty-field one.
                    MainActivity.showToast(state.activity.getString(StringIds.index_be_better_0), 1);
                    return;
                }
                break;
            }
            // Case checks index and length like replace but takes no key text. The case choice is
            // the spinner's selected position, so it follows the spinner's item order.
            case "CASE":{
                try {
                if (!indexText.equals("")) {
                    // An index below 1 is rejected and the field reset to 1, as in replace.
                    if (Integer.valueOf(indexText).intValue() >= 1) {
                        if (!lengthText.equals("")) {
                            int index = Integer.parseInt(indexText);
                            int length = Integer.parseInt(lengthText);
                            action.index=baseIndex;
                            action.enable=baseInfo;
                            action.actionType=RuleType.Case;
                            SwitchCaseRequest switchCaseRequest = new SwitchCaseRequest();
                            switchCaseRequest.index = index;
                            switchCaseRequest.length = length;
                            switchCaseRequest.switchCase = state.form.switchCaseSpinner.getSelectedItemPosition();
                            action.value = switchCaseRequest.toString();
                        } else {
                            MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                            return;
                        }
                    } else {
                        MainActivity.showToast(state.activity.getString(StringIds.index_be_better_0), 1);
                        state.form.indexEdit.setText("1");
                        return;
                    }
                } else {
                    MainActivity.showToast(state.activity.getString(StringIds.something_empty), 1);
                    return;
                }
                } catch (NumberFormatException e) {
                    MainActivity.showToast(state.activity.getString(StringIds.index_be_better_0), 1);
                    return;
                }
                break;
            }
            // Only the pattern is checked; an empty substitution is accepted and stored as typed.
            case "REGEXP_SUB": {
                if (!AppUtils.isValidRegex(regExpress)) {
                    MainActivity.showToast(state.activity.getString(StringIds.error_regexp_format_error), 1);
                    return;
                }
                action.index=baseIndex;action.enable=baseInfo;
                action.actionType=RuleType.Substitution;
                RegExpSubstitution regExpAction = new RegExpSubstitution();
                regExpAction.regExp = regExpress;
                regExpAction.substitution = regExpressSub;
                action.value = regExpAction.toString();
                break;
            }
            // Validation is the only action that stores the fail and success choices and both
            // custom strings resolved above; every other case ignores them.
            case "REGEXP_VAL":{
                if (!AppUtils.isValidRegex(regExpress)) {
                    MainActivity.showToast(state.activity.getString(StringIds.error_regexp_format_error), 1);
                    return;
                }
                action.index=baseIndex;action.enable=baseInfo;
                action.actionType=RuleType.Validation;
                RegExpActionRule operation = new RegExpActionRule();
                operation.regExp = regExpress;
                operation.stopActionWhileFail = isStopFail;
                operation.returnDataTypeWhileFail = failStrategy;
                operation.customStringWhileFail = str;
                operation.stopActionWhileSuccess = isStopSuccess;
                operation.returnDataTypeWhileSuccess = sucessStrategy;
                operation.customStringWhileSuccess = str1;
                action.value = operation.toString();
                break;
            }
        }
        // baseIndex is boxed to an Integer, so the callback gets the action at slot 0 and the
        // index at slot 1.
        Object[] data={action,baseIndex};
        // Each failed check returns before this point, so the callback and dismiss run only on
        // clicks that raised no toast.
        state.callback.onConfirm(state.position, data);
        dialog.dismiss();
    }
}
