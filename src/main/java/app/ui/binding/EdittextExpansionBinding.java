/*
 * Inflates or wraps the dialog_edittext_expansion layout and returns a holder with typed
 * references to its views, so callers don't repeat id lookups. Both inflate overloads end in bind.
 * bind finds the edit field and the expansion block and wraps the block in its own nested binding.
 * A missing view ends in a NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.KeyEditText;

import com.drametix.tagaccess2.R;

public final class EdittextExpansionBinding implements ViewBinding {
    public final LinearLayout root;

    public final KeyEditText editText;

    /**
     * Built from the view found under R.id.expansion_function_string; that block's own children
     * are reached through this nested binding, not through fields here.
     */
    public final ViewTalviTraExpansionBinding expansionFunction;

    public static EdittextExpansionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EdittextExpansionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent is passed only with attach set to false, and the view is added by hand
        // afterwards; so a null parent with attachToRoot true fails at addView.
        final View view = inflater.inflate(R.layout.dialog_edittext_expansion, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public EdittextExpansionBinding(LinearLayout root, KeyEditText editText,
                                    ViewTalviTraExpansionBinding expansionFunction) {
        this.root = root;
        this.editText = editText;
        this.expansionFunction = expansionFunction;
    }

    public static EdittextExpansionBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        // resolvedId always holds the id being looked up right now. If the edit field is absent
        // the message names edittext_string; if only the expansion block is absent it names
        // expansion_function_string.
        resolvedId = R.id.edittext_string;
        KeyEditText editText = ViewBindings.findChildViewById(rootView, resolvedId);
        if (editText != null) {
            resolvedId = R.id.expansion_function_string;
            View expansion_function_string = ViewBindings.findChildViewById(rootView, resolvedId);
            if (expansion_function_string != null) {
                ViewTalviTraExpansionBinding expansionFunction = ViewTalviTraExpansionBinding.
                        bind(expansion_function_string);
                // The cast requires the bound view to be a LinearLayout; any other root type fails
                // here with a ClassCastException.
                return new EdittextExpansionBinding((LinearLayout) rootView, editText, expansionFunction);
            }
        }
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
