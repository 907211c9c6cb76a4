/*
 * Wraps the GTIN match settings screen as typed references to its LinearLayout root, the
 * active-profile layout and three TextViews. inflate creates the view tree and hands it to bind.
 * bind resolves each ID in a fixed order and stops at the first miss, throwing with that ID's
 * resource name. Callers get either a binding whose fields are all non-null or an exception, never
 * a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class FragmentGtinMatchSettingBinding implements ViewBinding {
  public final LinearLayout root;

  public final LinearLayout layoutActiveProfile;

  public final TextView textBackSelectDevice;

  public final TextView textTitle;

  public final TextView txtActiveProfileSubtitle;

  /**
   * Stores each argument as given. bind only calls this after every lookup has returned non-null.
   */
  public FragmentGtinMatchSettingBinding(LinearLayout root,
      LinearLayout layoutActiveProfile, TextView textBackSelectDevice,
      TextView textTitle, TextView txtActiveProfileSubtitle) {
    this.root = root;
    this.layoutActiveProfile = layoutActiveProfile;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
    this.txtActiveProfileSubtitle = txtActiveProfileSubtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentGtinMatchSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGtinMatchSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachment is controlled by attachToParent below. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.fragment_gtin_match_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGtinMatchSettingBinding bind(View rootView) {
    int id;
    // Because lookups stop at the first miss, a layout lacking both text_title and
    // txt_active_profile_subtitle throws naming text_title.
    missingId: {
      id = IdRes.layout_active_profile;
      LinearLayout layoutActiveProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveProfile == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (textBackSelectDevice == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = IdRes.txt_active_profile_subtitle;
      TextView txtActiveProfileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveProfileSubtitle == null) {
        break missingId;
      }

      id = IdRes.txt_active_profile_title;
      TextView txtActiveProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveProfileTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match the root field's type. Otherwise this cast
      // throws.
      return new FragmentGtinMatchSettingBinding((LinearLayout) rootView, layoutActiveProfile,
          textBackSelectDevice, textTitle, txtActiveProfileSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
