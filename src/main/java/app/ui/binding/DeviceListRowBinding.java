/*
 * Gives typed access to the row_device_list layout: an action button, a device-type image and
 * three text views for name, MAC and last connection, under a LinearLayout root. inflate builds
 * the tree and hands it to bind. bind looks up the five ids in a fixed order and throws a
 * NullPointerException naming the first one missing. The references are final, so one binding
 * serves one inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds {@code AppResources.LayoutRes.row_device_list}.
 */
public final class DeviceListRowBinding implements ViewBinding {
    /**
     * Set from the view passed to bind after a cast to LinearLayout, so another root type fails
     * with ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final ImageView deviceType;

    @NonNull
    public final TextView rowLastConnected;

    @NonNull
    public final TextView rowMac;

    @NonNull
    public final TextView rowName;

    /**
     * Stores the references as given; only bind checks beforehand that each view exists.
     */
    public DeviceListRowBinding(@NonNull final LinearLayout root, @NonNull final Button btnAction,
            @NonNull final ImageView deviceType, @NonNull final TextView rowLastConnected,
            @NonNull final TextView rowMac, @NonNull final TextView rowName) {
      this.root = root;
      this.btnAction = btnAction;
      this.deviceType = deviceType;
      this.rowLastConnected = rowLastConnected;
      this.rowMac = rowMac;
      this.rowName = rowName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Handing parent to the inflater with false gives the root layout params for that parent
      // without adding it; attaching is done by addView only when attachToParent is true, which
      // then requires a non-null parent.
      View root = inflater.inflate(AppResources.LayoutRes.row_device_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DeviceListRowBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Lookups go btn_action, device_type, row_last_connected, row_mac, row_name, and each one
      // sets id first; if the first three resolve and row_mac does not, the break leaves id at
      // row_mac and row_name is never checked.
      missingId: {
        id = AppResources.IdRes.btn_action;
        Button btnAction = ViewBindings.findChildViewById(rootView, id);
        if (btnAction == null) {
          break missingId;
        }

        id = AppResources.IdRes.device_type;
        ImageView deviceType = ViewBindings.findChildViewById(rootView, id);
        if (deviceType == null) {
          break missingId;
        }

        id = AppResources.IdRes.row_last_connected;
        TextView rowLastConnected = ViewBindings.findChildViewById(rootView, id);
        if (rowLastConnected == null) {
          break missingId;
        }

        id = AppResources.IdRes.row_mac;
        TextView rowMac = ViewBindings.findChildViewById(rootView, id);
        if (rowMac == null) {
          break missingId;
        }

        id = AppResources.IdRes.row_name;
        TextView rowName = ViewBindings.findChildViewById(rootView, id);
        if (rowName == null) {
          break missingId;
        }

        // Reached only when all five lookups succeeded.
        return new DeviceListRowBinding((LinearLayout) rootView, btnAction, deviceType,
            rowLastConnected, rowMac, rowName);
      }
      // getResourceName maps the id to its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
