/*
 * Wraps an inflated dialog_reset_profile view tree, exposing its LinearLayout root and the single
 * TextView found by the text_reset_profile_name id. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up that one child, throws if it is absent, and casts the
 * root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;

/**
 * View binding for the dialog_reset_profile layout.
 */
public final class DialogResetProfileBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView textResetProfileName;

    @androidx.annotation.NonNull
    public static DialogResetProfileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogResetProfileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens afterwards through addView, so this call returns the layout root; when
        // attachToParent is true, parent must be non-null.
        View view = inflater.inflate(AppResources.LayoutRes.dialog_reset_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public DialogResetProfileBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull TextView textResetProfileName) {
        this.rootView = rootView;
        this.textResetProfileName = textResetProfileName;
    }

    @androidx.annotation.NonNull
    public static DialogResetProfileBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        lookup: {
        // With only one lookup, a break can only leave __id holding text_reset_profile_name, so a
        // failure message from this method always names that resource.
        __id = AppResources.IdRes.text_reset_profile_name;
        TextView textResetProfileName = ViewBindings.findChildViewById(view, __id);
        if (textResetProfileName == null) break lookup;
        // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
        // when the child was found.
        return new DialogResetProfileBinding((LinearLayout) view, textResetProfileName);
        }
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
