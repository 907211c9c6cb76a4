/*
 * Wraps an inflated dialog_read_write_option view tree so callers reach its twenty-two named child
 * views through final fields instead of repeated lookups. Callers get an instance from either
 * inflate overload, which inflates the layout and hands the root to bind, or they call bind
 * directly on a view they already hold. bind resolves every child by id in a fixed order and fails
 * on the first one not found. It runs the constructor only after all are found, so an instance
 * built by bind carries no null field. The root must be a ScrollView, because bind casts it to
 * that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;

/**
 * View binding for the dialog_read_write_option layout.
 */
public final class DialogReadWriteOptionBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns this same object, so showing getRoot in a dialog
     * displays every child held in the other fields.
     */
    @androidx.annotation.NonNull
    public final ScrollView rootView;

    /**
     * First of six Switch fields, each filled from an id of the enable_ family; bind searches all
     * six before any TextView, so a missing switch is reported ahead of a missing text field.
     */
    @androidx.annotation.NonNull
    public final Switch enableAccessSwitch;

    @androidx.annotation.NonNull
    public final Switch enableEpcSwitch;

    @androidx.annotation.NonNull
    public final Switch enableExtraSwitch;

    @androidx.annotation.NonNull
    public final Switch enableKillSwitch;

    @androidx.annotation.NonNull
    public final Switch enableTidSwitch;

    @androidx.annotation.NonNull
    public final Switch enableUserSwitch;

    /**
     * Found through the linear_profile id, after the switches and before the text fields in the
     * lookup order.
     */
    @androidx.annotation.NonNull
    public final LinearLayout linearProfile;

    /**
     * First of fifteen TextView fields; the set_ fields come in groups of ec, length and offset
     * for epc, extra, tid and user, while access and kill have only an ec field.
     */
    @androidx.annotation.NonNull
    public final TextView setAccessEc;

    @androidx.annotation.NonNull
    public final TextView setEpcEc;

    @androidx.annotation.NonNull
    public final TextView setEpcLength;

    @androidx.annotation.NonNull
    public final TextView setEpcOffset;

    @androidx.annotation.NonNull
    public final TextView setExtraEc;

    @androidx.annotation.NonNull
    public final TextView setExtraLength;

    @androidx.annotation.NonNull
    public final TextView setExtraOffset;

    @androidx.annotation.NonNull
    public final TextView setKillEc;

    @androidx.annotation.NonNull
    public final TextView setTidEc;

    @androidx.annotation.NonNull
    public final TextView setTidLength;

    @androidx.annotation.NonNull
    public final TextView setTidOffset;

    @androidx.annotation.NonNull
    public final TextView setUserEc;

    @androidx.annotation.NonNull
    public final TextView setUserLength;

    @androidx.annotation.NonNull
    public final TextView setUserOffset;

    /**
     * Searched last in bind, so its absence is reported only when every other child was found.
     */
    @androidx.annotation.NonNull
    public final TextView txtReadWriteProfile;

    /**
     * Inflates with no parent, so the root gets no layout parameters built from a parent, and
     * nothing is attached.
     */
    @androidx.annotation.NonNull
    public static DialogReadWriteOptionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent goes to the inflater only so it can build layout parameters; attaching is
     * done afterwards by addView, and when attachToParent is true the parent must be non-null
     * because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static DialogReadWriteOptionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false whatever attachToParent says, so this call returns the
        // layout's own root rather than parent, which is the view bind needs to cast to
        // ScrollView.
        View view = inflater.inflate(AppResources.LayoutRes.dialog_read_write_option, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the view is attached, so if bind throws, the view stays added to parent.
        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers can use scroll-specific
     * methods without a cast.
     */
    @androidx.annotation.NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Stores the given views as they are, with no lookups or null checks; only bind ensures every
     * argument came from the same inflated tree and is present.
     */
    public DialogReadWriteOptionBinding(@androidx.annotation.NonNull ScrollView rootView,
            @androidx.annotation.NonNull Switch enableAccessSwitch,
            @androidx.annotation.NonNull Switch enableEpcSwitch,
            @androidx.annotation.NonNull Switch enableExtraSwitch,
            @androidx.annotation.NonNull Switch enableKillSwitch,
            @androidx.annotation.NonNull Switch enableTidSwitch,
            @androidx.annotation.NonNull Switch enableUserSwitch,
            @androidx.annotation.NonNull LinearLayout linearProfile,
            @androidx.annotation.NonNull TextView setAccessEc,
            @androidx.annotation.NonNull TextView setEpcEc,
            @androidx.annotation.NonNull TextView setEpcLength,
            @androidx.annotation.NonNull TextView setEpcOffset,
            @androidx.annotation.NonNull TextView setExtraEc,
            @androidx.annotation.NonNull TextView setExtraLength,
            @androidx.annotation.NonNull TextView setExtraOffset,
            @androidx.annotation.NonNull TextView setKillEc,
            @androidx.annotation.NonNull TextView setTidEc,
            @androidx.annotation.NonNull TextView setTidLength,
            @androidx.annotation.NonNull TextView setTidOffset,
            @androidx.annotation.NonNull TextView setUserEc,
            @androidx.annotation.NonNull TextView setUserLength,
            @androidx.annotation.NonNull TextView setUserOffset,
            @androidx.annotation.NonNull TextView txtReadWriteProfile) {
        this.rootView = rootView;
        this.enableAccessSwitch = enableAccessSwitch;
        this.enableEpcSwitch = enableEpcSwitch;
        this.enableExtraSwitch = enableExtraSwitch;
        this.enableKillSwitch = enableKillSwitch;
        this.enableTidSwitch = enableTidSwitch;
        this.enableUserSwitch = enableUserSwitch;
        this.linearProfile = linearProfile;
        this.setAccessEc = setAccessEc;
        this.setEpcEc = setEpcEc;
        this.setEpcLength = setEpcLength;
        this.setEpcOffset = setEpcOffset;
        this.setExtraEc = setExtraEc;
        this.setExtraLength = setExtraLength;
        this.setExtraOffset = setExtraOffset;
        this.setKillEc = setKillEc;
        this.setTidEc = setTidEc;
        this.setTidLength = setTidLength;
        this.setTidOffset = setTidOffset;
        this.setUserEc = setUserEc;
        this.setUserLength = setUserLength;
        this.setUserOffset = setUserOffset;
        this.txtReadWriteProfile = txtReadWriteProfile;
    }

    /**
     * Looks up each child in field order and builds the binding only when all twenty-two are
     * found. A view whose id matches but whose class does not fits the field's type fails with
     * ClassCastException at its assignment, not with the missing-view error below.
     */
    @androidx.annotation.NonNull
    public static DialogReadWriteOptionBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        // Breaking out of this labeled block skips the return and falls through to the error path,
        // so each failed lookup needs one break and no nesting.
        lookup: {
        // __id is set before each search so that after a break it still names the id that failed.
        // For example, if enable_access and enable_epc are found but enable_extra is not, the
        // block exits with __id holding the enable_extra id, and the message names that resource.
        __id = AppResources.IdRes.enable_access;
        Switch enableAccessSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableAccessSwitch == null) break lookup;
        __id = AppResources.IdRes.enable_epc;
        Switch enableEpcSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableEpcSwitch == null) break lookup;
        __id = AppResources.IdRes.enable_extra;
        Switch enableExtraSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableExtraSwitch == null) break lookup;
        __id = AppResources.IdRes.enable_kill;
        Switch enableKillSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableKillSwitch == null) break lookup;
        __id = AppResources.IdRes.enable_tid;
        Switch enableTidSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableTidSwitch == null) break lookup;
        __id = AppResources.IdRes.enable_user;
        Switch enableUserSwitch = ViewBindings.findChildViewById(view, __id);
        if (enableUserSwitch == null) break lookup;
        __id = AppResources.IdRes.linear_profile;
        LinearLayout linearProfile = ViewBindings.findChildViewById(view, __id);
        if (linearProfile == null) break lookup;
        __id = AppResources.IdRes.set_access_ec;
        TextView setAccessEc = ViewBindings.findChildViewById(view, __id);
        if (setAccessEc == null) break lookup;
        __id = AppResources.IdRes.set_epc_ec;
        TextView setEpcEc = ViewBindings.findChildViewById(view, __id);
        if (setEpcEc == null) break lookup;
        __id = AppResources.IdRes.set_epc_length;
        TextView setEpcLength = ViewBindings.findChildViewById(view, __id);
        if (setEpcLength == null) break lookup;
        __id = AppResources.IdRes.set_epc_offset;
        TextView setEpcOffset = ViewBindings.findChildViewById(view, __id);
        if (setEpcOffset == null) break lookup;
        __id = AppResources.IdRes.set_extra_ec;
        TextView setExtraEc = ViewBindings.findChildViewById(view, __id);
        if (setExtraEc == null) break lookup;
        __id = AppResources.IdRes.set_extra_length;
        TextView setExtraLength = ViewBindings.findChildViewById(view, __id);
        if (setExtraLength == null) break lookup;
        __id = AppResources.IdRes.set_extra_offset;
        TextView setExtraOffset = ViewBindings.findChildViewById(view, __id);
        if (setExtraOffset == null) break lookup;
        __id = AppResources.IdRes.set_kill_ec;
        TextView setKillEc = ViewBindings.findChildViewById(view, __id);
        if (setKillEc == null) break lookup;
        __id = AppResources.IdRes.set_tid_ec;
        TextView setTidEc = ViewBindings.findChildViewById(view, __id);
        if (setTidEc == null) break lookup;
        __id = AppResources.IdRes.set_tid_length;
        TextView setTidLength = ViewBindings.findChildViewById(view, __id);
        if (setTidLength == null) break lookup;
        __id = AppResources.IdRes.set_tid_offset;
        TextView setTidOffset = ViewBindings.findChildViewById(view, __id);
        if (setTidOffset == null) break lookup;
        __id = AppResources.IdRes.set_user_ec;
        TextView setUserEc = ViewBindings.findChildViewById(view, __id);
        if (setUserEc == null) break lookup;
        __id = AppResources.IdRes.set_user_length;
        TextView setUserLength = ViewBindings.findChildViewById(view, __id);
        if (setUserLength == null) break lookup;
        __id = AppResources.IdRes.set_user_offset;
        TextView setUserOffset = ViewBindings.findChildViewById(view, __id);
        if (setUserOffset == null) break lookup;
        __id = AppResources.IdRes.txt_read_write_profile;
        TextView txtReadWriteProfile = ViewBindings.findChildViewById(view, __id);
        if (txtReadWriteProfile == null) break lookup;
        // The root is never looked up by id; it is cast, which throws ClassCastException if the
        // view passed to bind is not a ScrollView.
        return new DialogReadWriteOptionBinding((ScrollView) view, enableAccessSwitch, enableEpcSwitch,
            enableExtraSwitch, enableKillSwitch, enableTidSwitch, enableUserSwitch, linearProfile, setAccessEc,
            setEpcEc, setEpcLength, setEpcOffset, setExtraEc, setExtraLength, setExtraOffset, setKillEc, setTidEc,
            setTidLength, setTidOffset, setUserEc, setUserLength, setUserOffset, txtReadWriteProfile);
        }
        // Turns the numeric id into its full resource name for the message; this line runs only
        // after some lookup returned null.
        String missingId = view.getResources().getResourceName(__id);
        // Only the first missing child is reported, because the children after it are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
