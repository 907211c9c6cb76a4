/*
 * Binds the views of the dialog_data_editing_rule_action layout, whose root is a ScrollView, into
 * final fields so callers can reach each edit box, radio choice and layout section without
 * repeated lookups. The two inflate methods inflate that layout and end in bind, which also
 * accepts a tree inflated elsewhere. bind finds each required id in a fixed order, stops at the
 * first absent one and throws with its resource name. One id is the container of a nested layout.
 * The view found there is handed to ViewTalviTraExpansionBinding.bind, and the resulting nested
 * binding is stored in place of the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.KeyEditText;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once in the constructor, so a binding never changes which views it refers to.
 */
public final class TalviTraRuleActionBinding implements ViewBinding {
    /**
     * bind casts its argument to ScrollView without checking, so passing a tree with another root
     * class fails with ClassCastException.
     */
    public final ScrollView rootScroll;

    /**
     * The radio groups and radio buttons are stored as separate fields. This binding does no
     * linking between a group and its buttons beyond what the view tree itself holds.
     */
    public final RadioGroup failGroup;

    public final RadioGroup failReturnGroup;

    public final RadioGroup successGroup;

    public final RadioGroup successReturnGroup;

    public final EditText indexEdit;

    public final EditText lengthEdit;

    public final EditText regexpEdit;

    public final EditText regexpSubEdit;

    public final EditText failCustomStringEdit;

    public final EditText successCustomStringEdit;

    public final Spinner switchCaseSpinner;

    public final RadioButton failCustomStringButton;

    public final RadioButton failKeepApplyButton;

    public final RadioButton failProcessDataButton;

    public final RadioButton failStopApplyButton;

    public final RadioButton successCustomStringButton;

    public final RadioButton successExtractDataButton;

    public final RadioButton successKeepApplyButton;

    public final RadioButton successProcessDataButton;

    public final RadioButton successStopApplyButton;

    public final TextView titleText;

    /**
     * Typed as KeyEditText, a class from outside this package. The generic lookup assigns the
     * found view to this type, so the id must belong to that class or a subclass.
     */
    public final KeyEditText keyContentEdit;

    public final LinearLayout contentLayout;

    public final LinearLayout indexLayout;

    public final LinearLayout lengthLayout;

    public final LinearLayout regexpLayout;

    public final LinearLayout regexpSubLayout;

    public final LinearLayout regexpValLayout;

    public final LinearLayout switchCaseLayout;

    /**
     * Holds a nested binding built from the view found under expansion_function_string, not that
     * view itself.
     */
    public final ViewTalviTraExpansionBinding expansionFunction;

    /**
     * The parameter order differs from the field declarations. Many parameters share EditText,
     * LinearLayout, RadioGroup or RadioButton types, so a swapped argument compiles and binds the
     * wrong view. No null checks happen here; bind guarantees non-null values before calling.
     */
    public TalviTraRuleActionBinding(
            @NonNull ScrollView rootScroll,
            @NonNull EditText indexEdit,
            @NonNull EditText lengthEdit,
            @NonNull EditText regexpEdit,
            @NonNull EditText regexpSubEdit,
            @NonNull EditText failCustomStringEdit,
            @NonNull EditText successCustomStringEdit,
            @NonNull ViewTalviTraExpansionBinding expansionFunction,
            @NonNull KeyEditText keyContentEdit,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout indexLayout,
            @NonNull LinearLayout lengthLayout,
            @NonNull LinearLayout regexpLayout,
            @NonNull LinearLayout regexpSubLayout,
            @NonNull LinearLayout regexpValLayout,
            @NonNull LinearLayout switchCaseLayout,
            @NonNull RadioGroup failGroup,
            @NonNull RadioGroup failReturnGroup,
            @NonNull RadioGroup successGroup,
            @NonNull RadioGroup successReturnGroup,
            @NonNull RadioButton failCustomStringButton,
            @NonNull RadioButton failKeepApplyButton,
            @NonNull RadioButton failProcessDataButton,
            @NonNull RadioButton failStopApplyButton,
            @NonNull RadioButton successCustomStringButton,
            @NonNull RadioButton successExtractDataButton,
            @NonNull RadioButton successKeepApplyButton,
            @NonNull RadioButton successProcessDataButton,
            @NonNull RadioButton successStopApplyButton,
            @NonNull Spinner switchCaseSpinner,
            @NonNull TextView titleText) {
        this.rootScroll = rootScroll;
        this.failGroup = failGroup;
        this.failReturnGroup = failReturnGroup;
        this.successGroup = successGroup;
        this.successReturnGroup = successReturnGroup;
        this.indexEdit = indexEdit;
        this.lengthEdit = lengthEdit;
        this.regexpEdit = regexpEdit;
        this.regexpSubEdit = regexpSubEdit;
        this.failCustomStringEdit = failCustomStringEdit;
        this.successCustomStringEdit = successCustomStringEdit;
        this.switchCaseSpinner = switchCaseSpinner;
        this.failCustomStringButton = failCustomStringButton;
        this.failKeepApplyButton = failKeepApplyButton;
        this.failProcessDataButton = failProcessDataButton;
        this.failStopApplyButton = failStopApplyButton;
        this.successCustomStringButton = successCustomStringButton;
        this.successExtractDataButton = successExtractDataButton;
        this.successKeepApplyButton = successKeepApplyButton;
        this.successProcessDataButton = successProcessDataButton;
        this.successStopApplyButton = successStopApplyButton;
        this.titleText = titleText;
        this.keyContentEdit = keyContentEdit;
        this.contentLayout = contentLayout;
        this.indexLayout = indexLayout;
        this.lengthLayout = lengthLayout;
        this.regexpLayout = regexpLayout;
        this.regexpSubLayout = regexpSubLayout;
        this.regexpValLayout = regexpValLayout;
        this.switchCaseLayout = switchCaseLayout;
        this.expansionFunction = expansionFunction;
    }

    /**
     * Returns the ScrollView given to the constructor, which is the inflated layout root rather
     * than any parent it was added to.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScroll;
    }

    /**
     * Form with no parent. The inflater gets no parent to build layout params from, and the root
     * stays detached until the caller places it.
     */
    @NonNull
    public static TalviTraRuleActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params. Attachment is done separately so
     * that the inflater's return value is the layout root that bind expects.
     */
    @NonNull
    public static TalviTraRuleActionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.dialog_data_editing_rule_action, parent, false);
        // With the inflater's attach flag set, inflate would return parent instead, and bind would
        // then cast and search the wrong view. Adding the view afterwards keeps root correct.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ScrollView root with every listed id among its descendants, as found by
     * ViewBindings.findChildViewById, which gives null for an absent id. Assigning to typed locals
     * makes a view of the wrong class fail with ClassCastException at that line.
     */
    @NonNull
    public static TalviTraRuleActionBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Control leaves this labeled block normally only through the return at its end. Any break
        // skips the remaining lookups, and the code after the block then reports the id that was
        // last assigned.
        missingId: {
            id = IdRes.edit_index;
            // The order of these lookups decides which id is reported when several are missing. If
            // both edit_index and text_title were absent, the exception names edit_index.
            EditText indexEdit = ViewBindings.findChildViewById(rootView, id);
            if (indexEdit == null) {
                break missingId;
            }
            id = IdRes.edit_length;
            EditText lengthEdit = ViewBindings.findChildViewById(rootView, id);
            if (lengthEdit == null) {
                break missingId;
            }
            id = IdRes.edit_regexp;
            EditText regexpEdit = ViewBindings.findChildViewById(rootView, id);
            if (regexpEdit == null) {
                break missingId;
            }
            id = IdRes.edit_regexp_sub;
            EditText regexpSubEdit = ViewBindings.findChildViewById(rootView, id);
            if (regexpSubEdit == null) {
                break missingId;
            }
            id = IdRes.edit_regexp_val_fail_custom_string;
            EditText failCustomStringEdit = ViewBindings.findChildViewById(rootView, id);
            if (failCustomStringEdit == null) {
                break missingId;
            }
            id = IdRes.edit_regexp_val_success_custom_string;
            EditText successCustomStringEdit = ViewBindings.findChildViewById(rootView, id);
            if (successCustomStringEdit == null) {
                break missingId;
            }
            id = IdRes.expansion_function_string;
            // Looked up as a plain View, because only the nested binding needs its concrete
            // content. A null here breaks out like any other missing id.
            final View expansionFunctionView = ViewBindings.findChildViewById(rootView, id);
            if (expansionFunctionView == null) {
                break missingId;
            }
            // The nested binding is created as soon as its container is confirmed, before id moves
            // on to key_edit_content. This method checks only that the container exists and leaves
            // the views inside it to that class's bind.
            final ViewTalviTraExpansionBinding expansionFunctionBinding = ViewTalviTraExpansionBinding.bind(expansionFunctionView);
            id = IdRes.key_edit_content;
            KeyEditText keyContentEdit = ViewBindings.findChildViewById(rootView, id);
            if (keyContentEdit == null) {
                break missingId;
            }
            id = IdRes.layout_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = IdRes.layout_index;
            LinearLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
            if (indexLayout == null) {
                break missingId;
            }
            id = IdRes.layout_length;
            LinearLayout lengthLayout = ViewBindings.findChildViewById(rootView, id);
            if (lengthLayout == null) {
                break missingId;
            }
            id = IdRes.layout_regexp;
            LinearLayout regexpLayout = ViewBindings.findChildViewById(rootView, id);
            if (regexpLayout == null) {
                break missingId;
            }
            id = IdRes.layout_regexp_sub;
            LinearLayout regexpSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (regexpSubLayout == null) {
                break missingId;
            }
            id = IdRes.layout_regexp_val;
            LinearLayout regexpValLayout = ViewBindings.findChildViewById(rootView, id);
            if (regexpValLayout == null) {
                break missingId;
            }
            id = IdRes.layout_switch_case;
            LinearLayout switchCaseLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchCaseLayout == null) {
                break missingId;
            }
            id = IdRes.radio_group_regexp_val_with_fail;
            RadioGroup failGroup = ViewBindings.findChildViewById(rootView, id);
            if (failGroup == null) {
                break missingId;
            }
            id = IdRes.radio_group_regexp_val_with_fail_return;
            RadioGroup failReturnGroup = ViewBindings.findChildViewById(rootView, id);
            if (failReturnGroup == null) {
                break missingId;
            }
            id = IdRes.radio_group_regexp_val_with_success;
            RadioGroup successGroup = ViewBindings.findChildViewById(rootView, id);
            if (successGroup == null) {
                break missingId;
            }
            id = IdRes.radio_group_regexp_val_with_success_return;
            RadioGroup successReturnGroup = ViewBindings.findChildViewById(rootView, id);
            if (successReturnGroup == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_fail_custom_string;
            RadioButton failCustomStringButton = ViewBindings.findChildViewById(rootView, id);
            if (failCustomStringButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_fail_keep_apply;
            RadioButton failKeepApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (failKeepApplyButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_fail_process_data;
            RadioButton failProcessDataButton = ViewBindings.findChildViewById(rootView, id);
            if (failProcessDataButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_fail_stop_apply;
            RadioButton failStopApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (failStopApplyButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_success_custom_string;
            RadioButton successCustomStringButton = ViewBindings.findChildViewById(rootView, id);
            if (successCustomStringButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_success_extract_data;
            RadioButton successExtractDataButton = ViewBindings.findChildViewById(rootView, id);
            if (successExtractDataButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_success_keep_apply;
            RadioButton successKeepApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (successKeepApplyButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_success_process_data;
            RadioButton successProcessDataButton = ViewBindings.findChildViewById(rootView, id);
            if (successProcessDataButton == null) {
                break missingId;
            }
            id = IdRes.radio_regexp_val_success_stop_apply;
            RadioButton successStopApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (successStopApplyButton == null) {
                break missingId;
            }
            id = IdRes.spinner_switch_case;
            Spinner switchCaseSpinner = ViewBindings.findChildViewById(rootView, id);
            if (switchCaseSpinner == null) {
                break missingId;
            }
            id = IdRes.text_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The arguments follow the lookup order, which matches the constructor's parameter
            // order, while the fields are declared in another order. Adding a view means updating
            // the lookup, the parameter list, the assignment and this call together.
            return new TalviTraRuleActionBinding((ScrollView) rootView, indexEdit, lengthEdit, regexpEdit, regexpSubEdit, failCustomStringEdit, successCustomStringEdit, expansionFunctionBinding, keyContentEdit, contentLayout, indexLayout, lengthLayout, regexpLayout, regexpSubLayout, regexpValLayout, switchCaseLayout, failGroup, failReturnGroup, successGroup, successReturnGroup, failCustomStringButton, failKeepApplyButton, failProcessDataButton, failStopApplyButton, successCustomStringButton, successExtractDataButton, successKeepApplyButton, successProcessDataButton, successStopApplyButton, switchCaseSpinner, titleText);
        }
        // Reached only through a break. getResourceName gives the package:type/entry form, so a
        // missing spinner_switch_case is reported as id/spinner_switch_case with its package
        // prefix rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull return contract: callers either get a binding with every
        // field set, or no binding at all.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
