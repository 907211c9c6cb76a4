/*
 * Binds the fragment_device_list layout: a group of active_ texts with an action button, a
 * RecyclerView, an image and a progress bar. inflate builds the tree, and bind resolves ten IDs in
 * order. bind throws a NullPointerException with the resource name at the first missing ID. Each
 * ID found becomes a field, and nothing else is kept.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DeviceListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The five active_ texts are bound from IdRes.active_fw, active_mac, active_name, active_sn
     * and active_title.
     */
    @NonNull
    public final TextView activeFw;

    @NonNull
    public final TextView activeMac;

    @NonNull
    public final TextView activeName;

    @NonNull
    public final TextView activeSn;

    @NonNull
    public final TextView activeTitle;

    /**
     * Bound from IdRes.active_layout; it is the second lookup in bind and the third constructor
     * argument.
     */
    @NonNull
    public final LinearLayout activeLayout;

    /**
     * A MaterialButton bound from IdRes.btn_active_action.
     */
    @NonNull
    public final MaterialButton btnActiveAction;

    /**
     * Bound from IdRes.deviceListView; the binding sets no adapter on it.
     */
    @NonNull
    public final RecyclerView deviceListView;

    @NonNull
    public final ImageView deviceTypeHome;

    /**
     * Bound from IdRes.progress_bluetooth, the last lookup in bind.
     */
    @NonNull
    public final ProgressBar progressBluetooth;

    /**
     * activeLayout sits third, between activeFw and activeMac, unlike in the field order. Five
     * parameters are TextViews, so a misordered call in bind would compile and wire the wrong
     * text.
     */
    public DeviceListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView activeFw,
            @NonNull LinearLayout activeLayout,
            @NonNull TextView activeMac,
            @NonNull TextView activeName,
            @NonNull TextView activeSn,
            @NonNull TextView activeTitle,
            @NonNull MaterialButton btnActiveAction,
            @NonNull RecyclerView deviceListView,
            @NonNull ImageView deviceTypeHome,
            @NonNull ProgressBar progressBluetooth
    ) {
        this.rootLayout = rootLayout;
        this.activeFw = activeFw;
        this.activeMac = activeMac;
        this.activeName = activeName;
        this.activeSn = activeSn;
        this.activeTitle = activeTitle;
        this.activeLayout = activeLayout;
        this.btnActiveAction = btnActiveAction;
        this.deviceListView = deviceListView;
        this.deviceTypeHome = deviceTypeHome;
        this.progressBluetooth = progressBluetooth;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DeviceListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DeviceListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout root, not the parent. When
        // attachToParent is true the root is added by hand, which requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_device_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DeviceListBinding bind(@NonNull View rootView) {
        // Resources is only used to put the missing ID's resource name into the exception text.
        final Resources resources = rootView.getResources();
        final int activeFwId = IdRes.active_fw;
        final TextView activeFw = ViewBindings.findChildViewById(rootView, activeFwId);
        if (activeFw == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeFwId));
        }
        final int activeLayoutId = IdRes.active_layout;
        final LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, activeLayoutId);
        if (activeLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeLayoutId));
        }
        final int activeMacId = IdRes.active_mac;
        final TextView activeMac = ViewBindings.findChildViewById(rootView, activeMacId);
        if (activeMac == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeMacId));
        }
        final int activeNameId = IdRes.active_name;
        final TextView activeName = ViewBindings.findChildViewById(rootView, activeNameId);
        if (activeName == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeNameId));
        }
        final int activeSnId = IdRes.active_sn;
        final TextView activeSn = ViewBindings.findChildViewById(rootView, activeSnId);
        if (activeSn == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeSnId));
        }
        final int activeTitleId = IdRes.active_title;
        final TextView activeTitle = ViewBindings.findChildViewById(rootView, activeTitleId);
        if (activeTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(activeTitleId));
        }
        final int btnActiveActionId = IdRes.btn_active_action;
        final MaterialButton btnActiveAction = ViewBindings.findChildViewById(rootView, btnActiveActionId);
        if (btnActiveAction == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(btnActiveActionId));
        }
        final int deviceListViewId = IdRes.deviceListView;
        final RecyclerView deviceListView = ViewBindings.findChildViewById(rootView, deviceListViewId);
        if (deviceListView == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(deviceListViewId));
        }
        final int deviceTypeHomeId = IdRes.device_type_home;
        final ImageView deviceTypeHome = ViewBindings.findChildViewById(rootView, deviceTypeHomeId);
        if (deviceTypeHome == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(deviceTypeHomeId));
        }
        final int progressBluetoothId = IdRes.progress_bluetooth;
        final ProgressBar progressBluetooth = ViewBindings.findChildViewById(rootView, progressBluetoothId);
        if (progressBluetooth == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(progressBluetoothId));
        }
        // Arguments follow the constructor's order, which matches the lookup order here. The cast
        // needs a LinearLayout root, else it throws ClassCastException.
        return new DeviceListBinding((LinearLayout) rootView, activeFw, activeLayout, activeMac, activeName, activeSn,
                activeTitle, btnActiveAction, deviceListView, deviceTypeHome, progressBluetooth);
    }
}
