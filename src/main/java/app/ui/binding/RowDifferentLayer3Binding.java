/*
 * Binds the row_different_layer3 layout to a ConstraintLayout root holding three TextViews:
 * appDesc, deviceDesc and title. bind also requires a LinearLayout under layout1 but stores no
 * reference to it. Both inflate overloads end in bind. bind walks the IDs in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so a binding it returns has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class RowDifferentLayer3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * appDesc and deviceDesc are plain TextViews found under app_desc and device_desc. This class
   * never writes their text.
   */
  @NonNull
  public final TextView appDesc;

  @NonNull
  public final TextView deviceDesc;

  @NonNull
  public final TextView title;

  public RowDifferentLayer3Binding(@NonNull ConstraintLayout root, @NonNull TextView appDesc,
      @NonNull TextView deviceDesc, @NonNull TextView title) {
    this.root = root;
    this.appDesc = appDesc;
    this.deviceDesc = deviceDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowDifferentLayer3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDifferentLayer3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the row's own root reaches bind. It is attached by hand only when
    // attachToParent is true, which then requires a non-null parent.
    final View view = inflater.inflate(LayoutIds.row_different_layer3, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowDifferentLayer3Binding bind(@NonNull View view) {
    // Lookups run app_desc, device_desc, layout1, title. If app_desc and title are both missing,
    // only app_desc is reported.
    final int app_desc = ViewIdentifiers.app_desc;
    final TextView appDescView = (TextView) ViewBindings.findChildViewById(view, app_desc);
    if (appDescView != null) {
      final int device_desc = ViewIdentifiers.device_desc;
      final TextView deviceDescView = (TextView) ViewBindings.findChildViewById(view, device_desc);
      if (deviceDescView != null) {
        // The local is named layout_1 while the ID constant is layout1. The view must exist and be
        // a LinearLayout, yet it is dropped after the check and never reaches the constructor.
        final int layout_1 = ViewIdentifiers.layout1;
        final LinearLayout layout1View = (LinearLayout) ViewBindings.findChildViewById(view, layout_1);
        if (layout1View != null) {
          final int title = ViewIdentifiers.title;
          final TextView titleView = (TextView) ViewBindings.findChildViewById(view, title);
          if (titleView != null) {
            // The root is cast to ConstraintLayout only once all four children were found.
            return new RowDifferentLayer3Binding((ConstraintLayout) view, appDescView, deviceDescView,
                titleView);
          }
          final String name = view.getResources().getResourceName(title);
          throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final String name = view.getResources().getResourceName(layout_1);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(device_desc);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(app_desc);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
