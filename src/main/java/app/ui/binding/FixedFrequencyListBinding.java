/*
 * Inflates or wraps the dialog_fixed_freqency_list layout and keeps typed references to the edit
 * field, the list and five text views. Both inflate overloads end in bind. bind demands eleven
 * views in a set order, then keeps seven of them, with the ConstraintLayout root as the eighth
 * field. If one required view is missing, a NullPointerException names it and no holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class FixedFrequencyListBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; unlike most holders in this package, the
     * root here is not a LinearLayout.
     */
    public final ConstraintLayout root;

    /**
     * Taken from R.id.edit_fixed_freq, the first id checked in bind.
     */
    public final EditText editFixedFreq;

    /**
     * Taken from R.id.recyclerView_fixed_freq.
     */
    public final RecyclerView recyclerView;

    /**
     * addText, cancelText, confirmText, countText and deleteAllText come from text_add,
     * text_cancel, text_confirm, text_count and text_delete_all in that order.
     */
    public final TextView addText;

    public final TextView cancelText;

    public final TextView confirmText;

    public final TextView countText;

    public final TextView deleteAllText;

    public static FixedFrequencyListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FixedFrequencyListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToRoot) {
        // Inflated with attach set to false so that bind receives the layout root; the caller's
        // attachToRoot is honoured by the addView below, which needs a non-null parent.
        final View view = inflater.inflate(R.layout.dialog_fixed_freqency_list, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Takes the views as given with no null checks; only bind guarantees that they were all found.
     */
    public FixedFrequencyListBinding(ConstraintLayout root, EditText editFixedFreq,
                                     RecyclerView recyclerView, TextView addText,
                                     TextView cancelText, TextView confirmText, TextView countText,
                                     TextView deleteAllText) {
        this.root = root;
        this.editFixedFreq = editFixedFreq;
        this.recyclerView = recyclerView;
        this.addText = addText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.countText = countText;
        this.deleteAllText = deleteAllText;
    }

    /**
     * Each lookup must succeed before the next one is attempted, and the holder is created only
     * after all eleven have succeeded.
     */
    public static FixedFrequencyListBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        resolvedId = R.id.edit_fixed_freq;
        EditText edit_fixed_freq = ViewBindings.findChildViewById(rootView, resolvedId);
        if (edit_fixed_freq != null) {
            // layout_buttons, layout_count and layout_freq_add must exist or bind throws, yet none
            // of them is passed to the constructor, so they are required but not reachable through
            // this holder.
            resolvedId = R.id.layout_buttons;
            LinearLayout layout_buttons = ViewBindings.findChildViewById(rootView, resolvedId);
            if (layout_buttons != null) {
                resolvedId = R.id.layout_count;
                LinearLayout layout_count = ViewBindings.findChildViewById(rootView, resolvedId);
                if (layout_count != null) {
                    resolvedId = R.id.layout_freq_add;
                    LinearLayout layout_freq_add = ViewBindings.findChildViewById(rootView, resolvedId);
                    if (layout_freq_add != null) {
                        resolvedId = R.id.recyclerView_fixed_freq;
                        RecyclerView recyclerView_fixed_freq = ViewBindings.findChildViewById(rootView, resolvedId);
                        if (recyclerView_fixed_freq != null) {
                            resolvedId = R.id.text_add;
                            TextView text_add = ViewBindings.findChildViewById(rootView, resolvedId);
                            if (text_add != null) {
                                resolvedId = R.id.text_cancel;
                                TextView text_cancel = ViewBindings.findChildViewById(rootView, resolvedId);
                                if (text_cancel != null) {
                                    resolvedId = R.id.text_confirm;
                                    TextView text_confirm = ViewBindings.findChildViewById(rootView, resolvedId);
                                    if (text_confirm != null) {
                                        resolvedId = R.id.text_count;
                                        TextView text_count = ViewBindings.findChildViewById(rootView, resolvedId);
                                        if (text_count != null) {
                                            resolvedId = R.id.text_delete_all;
                                            TextView text_delete_all = ViewBindings.findChildViewById(rootView, resolvedId);
                                            if (text_delete_all != null) {
                                                // title is the last view required, and it is also
                                                // not kept; a layout without it fails here even
                                                // though every stored view was already found.
                                                resolvedId = R.id.title;
                                                TextView title = ViewBindings.findChildViewById(rootView, resolvedId);
                                                if (title != null) {
                                                    // The cast requires the bound root to be a
                                                    // ConstraintLayout; handing bind a view of another
                                                    // type throws a ClassCastException after all lookups
                                                    // have passed.
                                                    return new FixedFrequencyListBinding((ConstraintLayout) rootView,
                                                            edit_fixed_freq, recyclerView_fixed_freq, text_add,
                                                            text_cancel, text_confirm, text_count, text_delete_all);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // resolvedId names the first id whose lookup returned null. For example, if only
        // layout_count is absent, the message reports layout_count even though no field depends on
        // it.
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
