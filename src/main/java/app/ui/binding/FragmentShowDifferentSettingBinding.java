/*
 * Wraps an inflated fragment_show_different_setting view tree, exposing a RecyclerView, a Switch
 * and two TextViews beneath a ConstraintLayout root. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks six ids in order, including two whose views it does not keep,
 * and throws naming the first id not found. Only when all six are present does it cast the root
 * and build the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;

/**
 * View binding for the fragment_show_different_setting layout.
 */
public final class FragmentShowDifferentSettingBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the listView_different id, whose spelling differs from this field's name, so the
     * lookup in bind, not the field name, tracks any change to that id in the layout.
     */
    @androidx.annotation.NonNull
    public final RecyclerView listDifferent;

    @androidx.annotation.NonNull
    public final Switch swDifferent;

    @androidx.annotation.NonNull
    public final TextView textBackSelectDevice;

    @androidx.annotation.NonNull
    public final TextView textTitle;

    @androidx.annotation.NonNull
    public static FragmentShowDifferentSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentShowDifferentSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so this returns the layout root; a true attachToParent
        // needs a non-null parent for the addView call.
        View view = inflater.inflate(AppResources.LayoutRes.fragment_show_different_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public FragmentShowDifferentSettingBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull RecyclerView listDifferent,
            @androidx.annotation.NonNull Switch swDifferent,
            @androidx.annotation.NonNull TextView textBackSelectDevice,
            @androidx.annotation.NonNull TextView textTitle) {
        this.rootView = rootView;
        this.listDifferent = listDifferent;
        this.swDifferent = swDifferent;
        this.textBackSelectDevice = textBackSelectDevice;
        this.textTitle = textTitle;
    }

    @androidx.annotation.NonNull
    public static FragmentShowDifferentSettingBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        lookup: {
        // The FrameLayout found here is kept in no field, yet bind still throws if the frameLayout
        // id is absent, so the layout must keep a view with that id for binding to succeed.
        __id = AppResources.IdRes.frameLayout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, __id);
        if (frameLayout == null) break lookup;
        __id = AppResources.IdRes.listView_different;
        RecyclerView listDifferent = ViewBindings.findChildViewById(view, __id);
        if (listDifferent == null) break lookup;
        __id = AppResources.IdRes.sw_different;
        Switch swDifferent = ViewBindings.findChildViewById(view, __id);
        if (swDifferent == null) break lookup;
        __id = AppResources.IdRes.text_back_select_device;
        TextView textBackSelectDevice = ViewBindings.findChildViewById(view, __id);
        if (textBackSelectDevice == null) break lookup;
        __id = AppResources.IdRes.text_title;
        TextView textTitle = ViewBindings.findChildViewById(view, __id);
        if (textTitle == null) break lookup;
        // The title view is likewise checked and then dropped; it is separate from the text_title
        // view above and is searched last, so its absence is reported only when the other five ids
        // were all found.
        __id = AppResources.IdRes.title;
        TextView title = ViewBindings.findChildViewById(view, __id);
        if (title == null) break lookup;
        // The root is cast rather than looked up, and a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new FragmentShowDifferentSettingBinding((ConstraintLayout) view, listDifferent, swDifferent,
            textBackSelectDevice, textTitle);
        }
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
