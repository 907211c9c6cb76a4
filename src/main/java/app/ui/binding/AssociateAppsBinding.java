/*
 * Inflates the associate-apps layout and resolves its search field, app list and two title texts
 * into final fields. The inflate overloads build the view tree and route it through bind, which
 * also accepts an already inflated tree. bind requires four ids in a fixed order and throws
 * NullPointerException naming the first one missing, so an instance it returns never has a missing
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class AssociateAppsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerViewApps;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  /**
   * Plain assignment of the given views; only bind guarantees they came from one tree and are all
   * present.
   */
  public AssociateAppsBinding(@NonNull LinearLayout rootView, @NonNull EditText editSearch,
      @NonNull RecyclerView recyclerViewApps, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.editSearch = editSearch;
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
  public static AssociateAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociateAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching LayoutParams; attachment happens separately so the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(LayoutRes.fragment_associate_apps, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociateAppsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // Lookups run edit_search, recyclerView_apps, text_back_select_device, text_title; the first
    // one returning null breaks out with id still naming it.
    missingId: {
      id = IdRes.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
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

      // Reached only when all four lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new AssociateAppsBinding((LinearLayout) rootView, editSearch, recyclerViewApps,
          textBackSelectDevice, textTitle);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
