/*
 * Inflates the associate-apps settings layout and resolves its add-app button, app list and two
 * title texts into final fields. Inflation always goes through bind, which looks up four ids in a
 * fixed order and throws NullPointerException naming the first absent one. Because every field is
 * final and set only after all lookups succeed, callers can use any field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class AssociateAppsSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddApp;

  @NonNull
  public final RecyclerView recyclerViewApps;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  /**
   * Assigns the views directly; bind is the path that checks each one exists before calling this.
   */
  public AssociateAppsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddApp, @NonNull RecyclerView recyclerViewApps,
      @NonNull TextView textBackSelectDevice, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAddApp = btnAddApp;
    this.recyclerViewApps = recyclerViewApps;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssociateAppsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociateAppsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root itself is returned and handed to bind;
    // parent only shapes its LayoutParams here.
    View root = inflater.inflate(LayoutRes.fragment_associate_apps_setting, parent, false);
    // Attaching needs a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociateAppsSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // On a null lookup the break jumps past the constructor with id holding that lookup's id; for
    // example, if btn_add_app is missing, no further lookups run and btn_add_app is reported.
    missingId: {
      id = IdRes.btn_add_app;
      ImageButton btnAddApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddApp == null) {
        break missingId;
      }

      id = IdRes.recyclerView_apps;
      RecyclerView recyclerViewApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewApps == null) {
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

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new AssociateAppsSettingBinding((LinearLayout) rootView, btnAddApp, recyclerViewApps,
          textBackSelectDevice, textTitle);
    }
    // Converts the failed numeric id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
