/*
 * Binds the tag-find screen layout to typed fields under a ConstraintLayout root. The fields cover
 * a run action, bottom navigation, a settings panel with a close icon and a filter switch, the tag
 * list and several text views. inflate creates the hierarchy from the layout resource and passes
 * it to bind. bind resolves each required child by id in a fixed order and either builds the
 * binding or throws on the first id it cannot find. Callers place getRoot() on screen and work
 * through the fields afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class TagFindBinding implements ViewBinding {
    /**
     * Every field here is non-null once constructed through bind, because bind throws before
     * reaching the constructor if any lookup fails.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionRun;

    /**
     * Bottom菜单
     **/
    @NonNull
    public final BottomNavigationView bottomNavFind;

    /**
     * 关闭
     **/
    @NonNull
    public final ImageView imageSettingsClose;

    @NonNull
    public final LinearLayout layoutSettings;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * 过滤使能开关
     **/
    @NonNull
    public final Switch switchEnableFilter;

    /**
     * 过滤器标题
     **/
    @NonNull
    public final TextView tagFilter;

    /**
     * 显示标签列表
     **/
    @NonNull
    public final RecyclerView tagListView;

    @NonNull
    public final TextView tagProfile;

    /**
     * 当前标签标题
     **/
    @NonNull
    public final TextView tagTitle;

    @NonNull
    public final TextView textCustomTitle;

    @NonNull
    public final TextView textOffset;

    /**
     * 重置信息提示
     **/
    @NonNull
    public final TextView textReset;

    /**
     * Arguments are passed positionally from bind. Swapping two views of the same type, such as
     * two of the TextViews, would still compile but attach each field to the wrong view.
     */
    public TagFindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionRun,
            @NonNull BottomNavigationView bottomNavFind, @NonNull ImageView imageSettingsClose,
            @NonNull LinearLayout layoutSettings, @NonNull LinearLayout linearLayout,
            @NonNull Switch switchEnableFilter, @NonNull TextView tagFilter,
            @NonNull RecyclerView tagListView, @NonNull TextView tagProfile,
            @NonNull TextView tagTitle, @NonNull TextView textCustomTitle,
            @NonNull TextView textOffset, @NonNull TextView textReset) {
        this.rootView = rootView;
        this.actionRun = actionRun;
        this.bottomNavFind = bottomNavFind;
        this.imageSettingsClose = imageSettingsClose;
        this.layoutSettings = layoutSettings;
        this.linearLayout = linearLayout;
        this.switchEnableFilter = switchEnableFilter;
        this.tagFilter = tagFilter;
        this.tagListView = tagListView;
        this.tagProfile = tagProfile;
        this.tagTitle = tagTitle;
        this.textCustomTitle = textCustomTitle;
        this.textOffset = textOffset;
        this.textReset = textReset;
    }

    /**
     * Returns the narrower ConstraintLayout type, which a covariant override of
     * ViewBinding.getRoot() allows.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach forced to false lets the inflater build layout parameters
        // from parent without adding the view. Attaching is done separately, just below.
        View root = inflater.inflate(AppResources.LayoutRes.fragment_tag_find, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagFindBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block so that after a break it still names the lookup that
        // failed, for the error message.
        int id;
        // Each null lookup breaks out of this block, skipping the return and landing on the throw.
        // Because the lookups are ordered, the message always reports the first missing id.
        missingId: {
            id = AppResources.IdRes.action_run;
            // findChildViewById is generic and takes its type from this assignment. A view that
            // has the right id but a different class fails with a ClassCastException, not a null.
            ImageView actionRun = ViewBindings.findChildViewById(rootView, id);
            if (actionRun == null) {
                break missingId;
            }

            id = AppResources.IdRes.bottom_nav_find;
            BottomNavigationView bottomNavFind = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavFind == null) {
                break missingId;
            }

            id = AppResources.IdRes.image_settings_close;
            ImageView imageSettingsClose = ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsClose == null) {
                break missingId;
            }

            id = AppResources.IdRes.layout_action;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            id = AppResources.IdRes.layout_bank_setting;
            LinearLayout layoutBankSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutBankSetting == null) {
                break missingId;
            }

            id = AppResources.IdRes.layout_settings;
            LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutSettings == null) {
                break missingId;
            }

            id = AppResources.IdRes.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = AppResources.IdRes.switch_enable_filter;
            Switch switchEnableFilter = ViewBindings.findChildViewById(rootView, id);
            if (switchEnableFilter == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_filter;
            TextView tagFilter = ViewBindings.findChildViewById(rootView, id);
            if (tagFilter == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_hint;
            TextView tagHint = ViewBindings.findChildViewById(rootView, id);
            if (tagHint == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_list_view;
            RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
            if (tagListView == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_profile;
            TextView tagProfile = ViewBindings.findChildViewById(rootView, id);
            if (tagProfile == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_title;
            TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tagTitle == null) {
                break missingId;
            }

            id = AppResources.IdRes.text_custom_title;
            TextView textCustomTitle = ViewBindings.findChildViewById(rootView, id);
            if (textCustomTitle == null) {
                break missingId;
            }

            id = AppResources.IdRes.text_offset;
            TextView textOffset = ViewBindings.findChildViewById(rootView, id);
            if (textOffset == null) {
                break missingId;
            }

            id = AppResources.IdRes.text_reset;
            TextView textReset = ViewBindings.findChildViewById(rootView, id);
            if (textReset == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root is some other class
            // fails here. The argument order must match the constructor's parameter order.
            return new TagFindBinding((ConstraintLayout) rootView, actionRun, bottomNavFind, imageSettingsClose, layoutSettings,
                    linearLayout, switchEnableFilter, tagFilter, tagListView, tagProfile, tagTitle, textCustomTitle, textOffset,
                    textReset);
        }
        // The numeric id is turned into its resource name so that the thrown message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
