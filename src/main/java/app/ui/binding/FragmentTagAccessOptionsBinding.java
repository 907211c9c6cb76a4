/*
 * Wraps an inflated fragment_tag_access_options view tree, exposing a TitleTextView, a Switch, a
 * TextView and a ToggleTextView under a LinearLayout root. The inflate overloads inflate the
 * layout and hand its root to bind. bind searches the four ids in field order, throws naming the
 * first one absent, and otherwise casts the root and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.component.ToggleTextView;

import app.ui.binding.AppResources;

/**
 * View binding for the fragment_tag_access_options layout.
 */
public final class FragmentTagAccessOptionsBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    /**
     * Typed as TitleTextView, so the view under auto_launch must be that class or a subclass of
     * it, or bind fails with ClassCastException at the assignment.
     */
    @androidx.annotation.NonNull
    public final TitleTextView autoLaunch;

    @androidx.annotation.NonNull
    public final Switch autoStart;

    @androidx.annotation.NonNull
    public final TextView settingPassword;

    /**
     * Typed as ToggleTextView, so the same class rule applies to the view under
     * toggle_temperature_unit, which is searched last.
     */
    @androidx.annotation.NonNull
    public final ToggleTextView toggleTemperatureUnit;

    @androidx.annotation.NonNull
    public static FragmentTagAccessOptionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentTagAccessOptionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root for bind to cast; a true attachToParent needs a
        // non-null parent because addView is called on it.
        View view = inflater.inflate(AppResources.LayoutRes.fragment_tag_access_options, parent, false);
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

    public FragmentTagAccessOptionsBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull TitleTextView autoLaunch,
            @androidx.annotation.NonNull Switch autoStart,
            @androidx.annotation.NonNull TextView settingPassword,
            @androidx.annotation.NonNull ToggleTextView toggleTemperatureUnit) {
        this.rootView = rootView;
        this.autoLaunch = autoLaunch;
        this.autoStart = autoStart;
        this.settingPassword = settingPassword;
        this.toggleTemperatureUnit = toggleTemperatureUnit;
    }

    @androidx.annotation.NonNull
    public static FragmentTagAccessOptionsBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        lookup: {
        // For example, if auto_launch is found but auto_start is not, the block exits with __id
        // holding the auto_start id, and the remaining two ids are never searched.
        __id = AppResources.IdRes.auto_launch;
        TitleTextView autoLaunch = ViewBindings.findChildViewById(view, __id);
        if (autoLaunch == null) break lookup;
        __id = AppResources.IdRes.auto_start;
        Switch autoStart = ViewBindings.findChildViewById(view, __id);
        if (autoStart == null) break lookup;
        __id = AppResources.IdRes.setting_password;
        TextView settingPassword = ViewBindings.findChildViewById(view, __id);
        if (settingPassword == null) break lookup;
        __id = AppResources.IdRes.toggle_temperature_unit;
        ToggleTextView toggleTemperatureUnit = ViewBindings.findChildViewById(view, __id);
        if (toggleTemperatureUnit == null) break lookup;
        // The root is cast rather than looked up, so a root that is not a LinearLayout throws
        // ClassCastException here.
        return new FragmentTagAccessOptionsBinding((LinearLayout) view, autoLaunch, autoStart, settingPassword,
            toggleTemperatureUnit);
        }
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
