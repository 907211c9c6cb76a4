/*
 * Previews an editing rule live: on each input change it runs the fragment's ordered action list
 * over the text and shows the result in the fragment's output field. Each enabled action works on
 * the text left by the one before it. Validation actions test a regular expression and may replace
 * the text or end the chain. The other kinds insert content, replace a range, change letter case
 * or do a regex substitution. Each action's parameters are JSON in action.value, parsed with the
 * fragment's gson into a model for that kind, and only onTextChanged does any work.
 */
package app.datawedge.advance;

import android.text.Editable;
import android.text.TextWatcher;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileFragment;

import app.model.IndexedText;
import app.model.RegExpActionRule;
import app.model.RegExpSubstitution;
import app.model.SliceContent;
import app.model.SwitchCaseRequest;
import app.region.RuleType;
import codes.CodeTable;
import editing.DataEditingAction;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActionValidationWatcher implements TextWatcher {

    /**
     * Supplies everything the steps read or write: the adapter's actions, the rule being edited,
     * the gson parser, the expandTemplate helper and the output field.
     */
    public final AdvanceProfileFragment fragment;

    public ActionValidationWatcher(AdvanceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = s.toString();
        if (!string.isEmpty()) {
            // On every non-empty change the rule's action list is replaced by a new list holding
            // the adapter's current actions, so the edited rule follows the list; the loop walks
            // that new list.
            fragment.rule.actionList = new ArrayList<>(fragment.adapter.getActions());
            // With no actions the output simply echoes the input.
            if (fragment.rule.actionList.isEmpty()) {
                fragment.binding.editOutput.setText(string);
            } else {
                // Actions run in list order; string carries each step's result into the next step,
                // and each step also writes that result to the output field.
                for (DataEditingAction action : fragment.rule.actionList) {
                    if (action.enable) {
                        if (action.actionType == RuleType.Validation) {
                            RegExpActionRule regExpActionRule = fragment.gson.fromJson(action.value, RegExpActionRule.class);
                            // The pattern is compiled again on each change; an invalid expression
                            // makes Pattern.compile throw PatternSyntaxException.
                            Pattern pattern = Pattern.compile(regExpActionRule.regExp);
                            Matcher matcher = pattern.matcher(string);
                            // find rather than matches, so a match anywhere in the text counts as
                            // success.
                            if (matcher.find()) {
                                // returnDataTypeWhileSuccess selects the output: the whole input,
                                // every match joined together, or the custom string; any other
                                // value leaves the field as it was.
                                if (regExpActionRule.returnDataTypeWhileSuccess == CodeTable.ordinal(1)) {
                                    fragment.binding.editOutput.setText(string);
                                } else if (regExpActionRule.returnDataTypeWhileSuccess == CodeTable.ordinal(2)) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(matcher.group());
                                    // Example: the pattern \d+ on "a12b3c" shows "123".
                                    while (matcher.find()) {
                                        stringBuilder.append(matcher.group());
                                    }
                                    fragment.binding.editOutput.setText(stringBuilder);
                                } else if (regExpActionRule.returnDataTypeWhileSuccess == CodeTable.ordinal(3)) {

                                    fragment.binding.editOutput.setText(regExpActionRule.customStringWhileSuccess);
                                }
                                // Returning ends the whole chain, so later actions are not applied
                                // to the preview.
                                if (regExpActionRule.stopActionWhileSuccess) {
                                    return;
                                }
                            } else {
                                // On failure the custom fail string replaces the text unless
                                // returnDataTypeWhileFail equals CodeTable.ordinal(1), which keeps
                                // the input; stopActionWhileFail only decides whether later
                                // actions still run.
                                if (regExpActionRule.stopActionWhileFail) {
                                    fragment.binding.editOutput.setText(regExpActionRule.returnDataTypeWhileFail != CodeTable.ordinal(1) ? regExpActionRule.customStringWhileFail : string);
                                    return;
                                }
                                fragment.binding.editOutput.setText(regExpActionRule.returnDataTypeWhileFail != CodeTable.ordinal(1) ? regExpActionRule.customStringWhileFail : string);
                            }
                            // Reread from the field so the next action works on what this
                            // validation left there, including the earlier text when no success
                            // branch applied.
                            string = fragment.binding.editOutput.getText().toString();
                        } else if (!string.isEmpty()) {
                            // Positions in the cases below are 1-based, so index 1 is the first
                            // character.
                            switch (action.actionType.ordinal()) {
                                case 4:
                                    // inserts content before the given position, or appends it when the position is 0
                                    StringBuilder prefixStringBuilder = new StringBuilder();
                                    IndexedText prefix = fragment.gson.fromJson(action.value, IndexedText.class);
                                    if (prefix.index == 0) {
                                        string = prefixStringBuilder.append(string).append(fragment.expandTemplate(prefix.content)).toString();
                                    } else {
                                        // Example: "ABCD" with index 2 and content "X": once B is
                                        // appended, the content is inserted at offset 1, giving
                                        // "AXBCD". An index past the end or below 1 inserts
                                        // nothing.
                                        for (int index = 0; index < string.length(); index++) {
                                            prefixStringBuilder.append(string.charAt(index));
                                            if (index == prefix.index - 1) {
                                                prefixStringBuilder.insert(index, fragment.expandTemplate(prefix.content));
                                            }
                                        }
                                        string = prefixStringBuilder.toString();
                                    }
                                    fragment.binding.editOutput.setText(string);
                                    continue;
                                case 5:
                                    // replaces a range starting at the given position with content
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    SliceContent sliceContent = fragment.gson.fromJson(action.value, SliceContent.class);
                                    // xy counts the characters dropped from sliceStart on; the
                                    // first of them is replaced by the content.
                                    int xy = 0;
                                    for (int y = 0; y < string.length(); y++) {
                                        int sliceStart = sliceContent.index - 1;
                                        if (y < sliceStart) {
                                            stringBuilder2.append(string.charAt(y));
                                        } else {
                                            // A length of 0 writes the content and drops
                                            // everything from the position on: "ABCDEF" at index 2
                                            // with content "X" gives "AX".
                                            if (sliceContent.length == 0) {
                                                stringBuilder2.append(fragment.expandTemplate(sliceContent.content));
                                                break;
                                            }
                                            if (y == sliceStart) {
                                                stringBuilder2.append(fragment.expandTemplate(sliceContent.content));
                                            } else if (xy >= sliceContent.length) {
                                                stringBuilder2.append(string.charAt(y));
                                                continue;
                                            }
                                            xy++;
                                        }
                                    }
                                    string = stringBuilder2.toString();
                                    fragment.binding.editOutput.setText(string);
                                    continue;
                                case 6:
                                    // changes the letter case from the given position on
                                    StringBuilder stringBuilder3 = new StringBuilder();
                                    int xyz = 0;
                                    SwitchCaseRequest switchCaseRequest = fragment.gson.fromJson(action.value, SwitchCaseRequest.class);
                                    for (int y = 0; y < string.length(); y++) {
                                        if (y < switchCaseRequest.index - 1) {
                                            stringBuilder3.append(string.charAt(y));
                                        } else {
                                            // A length of 0 changes every character from the
                                            // position to the end; switchCase 0 lowers them and
                                            // any other value raises them.
                                            if (switchCaseRequest.length == 0) {
                                                if (switchCaseRequest.switchCase == 0) {
                                                    stringBuilder3.append(Character.toLowerCase(string.charAt(y)));
                                                } else {
                                                    stringBuilder3.append(Character.toUpperCase(string.charAt(y)));
                                                }
                                            } else {
                                                // Example: "abcdef" with index 3, length 2 and
                                                // switchCase 1 gives "abCDef"; characters after the
                                                // range are copied as they are.
                                                if (xyz < switchCaseRequest.length) {
                                                    if (switchCaseRequest.switchCase == 0) {
                                                        stringBuilder3.append(Character.toLowerCase(string.charAt(y)));
                                                    } else {
                                                        stringBuilder3.append(Character.toUpperCase(string.charAt(y)));
                                                    }
                                                    xyz++;
                                                } else {
                                                    stringBuilder3.append(string.charAt(y));
                                                }
                                            }

                                        }
                                    }
                                    string = stringBuilder3.toString();
                                    fragment.binding.editOutput.setText(string);
                                    continue;
                                case 7:
                                    // regular expression replacement
                                    RegExpSubstitution regExpSubstitution = fragment.gson.fromJson(action.value, RegExpSubstitution.class);
                                    // Standard replaceAll: every match is replaced, and the
                                    // substitution may refer to groups as $1.
                                    string = "" + string.replaceAll(regExpSubstitution.regExp, regExpSubstitution.substitution);
                                    fragment.binding.editOutput.setText(string);
                                    continue;
                                default:
                                    // Other action types leave the text alone but still refresh
                                    // the output field.
                                    fragment.binding.editOutput.setText(string);
                                    continue;
                            }
                        }
                    } else {
                        // A disabled action is skipped, but the field is still set to the current
                        // text.
                        fragment.binding.editOutput.setText(string);
                    }
                }
            }
        } else {
            // Cleared input clears the output.
            fragment.binding.editOutput.setText(string);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
