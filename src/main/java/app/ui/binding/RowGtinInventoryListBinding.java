/*
 * Binds the row_gtin_inventory_list layout to a LinearLayout root and three TextViews for count,
 * RSSI and SGTIN. The root is stored twice, as root and as layout. bind casts the root first, then
 * finds the three children in order, and throws a NullPointerException naming the first missing
 * ID. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class RowGtinInventoryListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The same view as root when built by bind, so layout is not a nested child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView rowCount;

  @NonNull
  public final TextView rowRssi;

  @NonNull
  public final TextView rowSgtin;

  public RowGtinInventoryListBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
      @NonNull TextView rowCount, @NonNull TextView rowRssi, @NonNull TextView rowSgtin) {
    this.root = root;
    this.layout = layout;
    this.rowCount = rowCount;
    this.rowRssi = rowRssi;
    this.rowSgtin = rowSgtin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowGtinInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGtinInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. Attaching is manual and requires
    // a non-null parent when attachToParent is true.
    final View view = inflater.inflate(LayoutIds.row_gtin_inventory_list, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowGtinInventoryListBinding bind(@NonNull View view) {
    // The cast comes before the lookups, so a wrong root type fails before any ID is checked.
    final LinearLayout self = (LinearLayout) view;
    // The order is row_count, row_rssi, row_sgtin. With row_rssi and row_sgtin both missing, the
    // message names row_rssi.
    final int row_count = ViewIdentifiers.row_count;
    final TextView rowCountView = (TextView) ViewBindings.findChildViewById(view, row_count);
    if (rowCountView != null) {
      final int row_rssi = ViewIdentifiers.row_rssi;
      final TextView rowRssiView = (TextView) ViewBindings.findChildViewById(view, row_rssi);
      if (rowRssiView != null) {
        final int row_sgtin = ViewIdentifiers.row_sgtin;
        final TextView rowSgtinView = (TextView) ViewBindings.findChildViewById(view, row_sgtin);
        if (rowSgtinView != null) {
          // self is passed for both root and layout.
          return new RowGtinInventoryListBinding(self, self, rowCountView, rowRssiView,
              rowSgtinView);
        }
        final String name = view.getResources().getResourceName(row_sgtin);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(row_rssi);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(row_count);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
