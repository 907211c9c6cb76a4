/*
 * Wraps an inflated fragment_symbology_list view tree, exposing an ImageButton, a RecyclerView and
 * two TextViews under a LinearLayout root. The inflate overloads inflate the layout and pass its
 * root to bind. bind searches the four ids in field order and throws naming the first one absent.
 * Otherwise it casts the root and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;

/**
 * View binding for the fragment_symbology_list layout.
 */
public final class FragmentSymbologyListBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    /**
     * Typed as ImageButton, so a view of an unrelated class under btn_add makes bind fail with
     * ClassCastException instead of the missing-view error.
     */
    @androidx.annotation.NonNull
    public final ImageButton btnAdd;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerViewSymbology;

    /**
     * Uses the same id constant as the field of this name in FragmentShowDifferentSettingBinding;
     * the search covers only views inside the root given to bind.
     */
    @androidx.annotation.NonNull
    public final TextView textBackSelectDevice;

    @androidx.annotation.NonNull
    public final TextView textTitle;

    @androidx.annotation.NonNull
    public static FragmentSymbologyListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSymbologyListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root because the inflater never attaches; when attachToParent is
        // true, parent must be non-null for addView.
        View view = inflater.inflate(AppResources.LayoutRes.fragment_symbology_list, parent, false);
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

    public FragmentSymbologyListBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ImageButton btnAdd,
            @androidx.annotation.NonNull RecyclerView recyclerViewSymbology,
            @androidx.annotation.NonNull TextView textBackSelectDevice,
            @androidx.annotation.NonNull TextView textTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.recyclerViewSymbology = recyclerViewSymbology;
        this.textBackSelectDevice = textBackSelectDevice;
        this.textTitle = textTitle;
    }

    @androidx.annotation.NonNull
    public static FragmentSymbologyListBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        lookup: {
        // For example, if btn_add and recyclerView_symbology are found but text_back_select_device
        // is not, the block exits with __id holding that id, and text_title is never searched.
        __id = AppResources.IdRes.btn_add;
        ImageButton btnAdd = ViewBindings.findChildViewById(view, __id);
        if (btnAdd == null) break lookup;
        __id = AppResources.IdRes.recyclerView_symbology;
        RecyclerView recyclerViewSymbology = ViewBindings.findChildViewById(view, __id);
        if (recyclerViewSymbology == null) break lookup;
        __id = AppResources.IdRes.text_back_select_device;
        TextView textBackSelectDevice = ViewBindings.findChildViewById(view, __id);
        if (textBackSelectDevice == null) break lookup;
        __id = AppResources.IdRes.text_title;
        TextView textTitle = ViewBindings.findChildViewById(view, __id);
        if (textTitle == null) break lookup;
        // A root that is not a LinearLayout throws ClassCastException here, even after all four
        // children were found.
        return new FragmentSymbologyListBinding((LinearLayout) view, btnAdd, recyclerViewSymbology,
            textBackSelectDevice, textTitle);
        }
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
