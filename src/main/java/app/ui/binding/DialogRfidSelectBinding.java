/*
 * Wraps an inflated dialog_rfid_select view tree, exposing its ScrollView root and the one
 * RadioGroup found by the radio_item_group id. The inflate overloads inflate the layout and hand
 * the root to bind, which throws when the group is absent and otherwise casts the root to
 * ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;

/**
 * View binding for the dialog_rfid_select layout.
 */
public final class DialogRfidSelectBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ScrollView rootView;

    /**
     * Only the group itself is bound; any buttons inside it have no fields here and are reached
     * through this group.
     */
    @androidx.annotation.NonNull
    public final RadioGroup radioItemGroup;

    @androidx.annotation.NonNull
    public static DialogRfidSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogRfidSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so this returns the layout root; parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(AppResources.LayoutRes.dialog_rfid_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public DialogRfidSelectBinding(@androidx.annotation.NonNull ScrollView rootView,
            @androidx.annotation.NonNull RadioGroup radioItemGroup) {
        this.rootView = rootView;
        this.radioItemGroup = radioItemGroup;
    }

    @androidx.annotation.NonNull
    public static DialogRfidSelectBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        lookup: {
        __id = AppResources.IdRes.radio_item_group;
        RadioGroup radioItemGroup = ViewBindings.findChildViewById(view, __id);
        if (radioItemGroup == null) break lookup;
        // The cast throws ClassCastException if the root passed to bind is not a ScrollView.
        return new DialogRfidSelectBinding((ScrollView) view, radioItemGroup);
        }
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
