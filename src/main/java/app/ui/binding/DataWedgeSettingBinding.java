/*
 * Binds the fragment_data_wedge_setting layout: an add-profile button, an active-profile section
 * and an active-editing section with their subtitles and icon, a profile RecyclerView, and the
 * shared back and title texts. inflate builds the tree, and bind looks up ten IDs in a fixed
 * order, keeping nine of them. The first absent ID throws a NullPointerException naming that
 * resource, so a returned binding holds every view it declares.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DataWedgeSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from IdRes.btn_add_profile, the first lookup in bind.
     */
    @NonNull
    public final ImageButton btnAddProfile;

    @NonNull
    public final ImageView imgActiveEditingTitle;

    /**
     * Bound from IdRes.layout_active_editing; layoutActiveProfile below comes from
     * IdRes.layout_active_profile.
     */
    @NonNull
    public final LinearLayout layoutActiveEditing;

    @NonNull
    public final LinearLayout layoutActiveProfile;

    /**
     * Bound from IdRes.recyclerView_profile; the binding sets no adapter or layout manager on it,
     * it only holds the view.
     */
    @NonNull
    public final RecyclerView recyclerViewProfile;

    @NonNull
    public final TextView backSelectDevice;

    @NonNull
    public final TextView title;

    /**
     * Bound from IdRes.txt_active_editing_subtitle; txtActiveProfileSubtitle below comes from
     * txt_active_profile_subtitle.
     */
    @NonNull
    public final TextView txtActiveEditingSubtitle;

    @NonNull
    public final TextView txtActiveProfileSubtitle;

    /**
     * Parameters follow field order. The two LinearLayouts and the four TextViews share types, so
     * a swapped argument in bind would compile and bind the wrong view.
     */
    public DataWedgeSettingBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageButton btnAddProfile,
            @NonNull ImageView imgActiveEditingTitle,
            @NonNull LinearLayout layoutActiveEditing,
            @NonNull LinearLayout layoutActiveProfile,
            @NonNull RecyclerView recyclerViewProfile,
            @NonNull TextView backSelectDevice,
            @NonNull TextView title,
            @NonNull TextView txtActiveEditingSubtitle,
            @NonNull TextView txtActiveProfileSubtitle
    ) {
        this.rootLayout = rootLayout;
        this.btnAddProfile = btnAddProfile;
        this.imgActiveEditingTitle = imgActiveEditingTitle;
        this.layoutActiveEditing = layoutActiveEditing;
        this.layoutActiveProfile = layoutActiveProfile;
        this.recyclerViewProfile = recyclerViewProfile;
        this.backSelectDevice = backSelectDevice;
        this.title = title;
        this.txtActiveEditingSubtitle = txtActiveEditingSubtitle;
        this.txtActiveProfileSubtitle = txtActiveProfileSubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout root rather than the parent.
        // When attachToParent is true the root is added by hand, which requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_data_wedge_setting, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeSettingBinding bind(@NonNull View rootView) {
        // Resources only provides the resource name used in each missing-view message. The lookups
        // below run in order and stop at the first null.
        final Resources resources = rootView.getResources();
        final int btnAddProfileId = IdRes.btn_add_profile;
        final ImageButton btnAddProfile = ViewBindings.findChildViewById(rootView, btnAddProfileId);
        if (btnAddProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(btnAddProfileId));
        }
        final int imgActiveEditingTitleId = IdRes.img_active_editing_title;
        final ImageView imgActiveEditingTitle = ViewBindings.findChildViewById(rootView, imgActiveEditingTitleId);
        if (imgActiveEditingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(imgActiveEditingTitleId));
        }
        final int layoutActiveEditingId = IdRes.layout_active_editing;
        final LinearLayout layoutActiveEditing = ViewBindings.findChildViewById(rootView, layoutActiveEditingId);
        if (layoutActiveEditing == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(layoutActiveEditingId));
        }
        final int layoutActiveProfileId = IdRes.layout_active_profile;
        final LinearLayout layoutActiveProfile = ViewBindings.findChildViewById(rootView, layoutActiveProfileId);
        if (layoutActiveProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(layoutActiveProfileId));
        }
        final int recyclerViewProfileId = IdRes.recyclerView_profile;
        final RecyclerView recyclerViewProfile = ViewBindings.findChildViewById(rootView, recyclerViewProfileId);
        if (recyclerViewProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(recyclerViewProfileId));
        }
        // The local is named textBackSelectDeviceId but holds IdRes.text_back_select_device, the
        // same ID the other option screens use.
        final int textBackSelectDeviceId = IdRes.text_back_select_device;
        final TextView backSelectDevice = ViewBindings.findChildViewById(rootView, textBackSelectDeviceId);
        if (backSelectDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(textBackSelectDeviceId));
        }
        final int titleId = IdRes.text_title;
        final TextView title = ViewBindings.findChildViewById(rootView, titleId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleId));
        }
        final int txtActiveEditingSubtitleId = IdRes.txt_active_editing_subtitle;
        final TextView txtActiveEditingSubtitle = ViewBindings.findChildViewById(rootView, txtActiveEditingSubtitleId);
        if (txtActiveEditingSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(txtActiveEditingSubtitleId));
        }
        final int txtActiveProfileSubtitleId = IdRes.txt_active_profile_subtitle;
        final TextView txtActiveProfileSubtitle = ViewBindings.findChildViewById(rootView, txtActiveProfileSubtitleId);
        if (txtActiveProfileSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(txtActiveProfileSubtitleId));
        }
        // Required in the layout but not kept by the binding
        final int txtActiveProfileTitleId = IdRes.txt_active_profile_title;
        final TextView txtActiveProfileTitle = ViewBindings.findChildViewById(rootView, txtActiveProfileTitleId);
        if (txtActiveProfileTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(txtActiveProfileTitleId));
        }
        // The cast needs a LinearLayout at the top of the layout, else it throws
        // ClassCastException.
        return new DataWedgeSettingBinding((LinearLayout) rootView, btnAddProfile, imgActiveEditingTitle,
                layoutActiveEditing, layoutActiveProfile, recyclerViewProfile, backSelectDevice, title,
                txtActiveEditingSubtitle, txtActiveProfileSubtitle);
    }
}
