/*
 * Binds the row_gtin_inventory_group layout to a LinearLayout root holding two nested
 * LinearLayouts and five TextViews. Going by the names, two of the TextViews belong to a group
 * line, a GTIN and a serial count, and three to a detail line, an EPC, a GTIN and a serial number.
 * bind casts the root first and then resolves the seven children in a fixed order. It throws a
 * NullPointerException naming the first ID it cannot find, so a binding it returns has every field
 * set. Both inflate overloads end in bind.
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

public final class RowGtinInventoryGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * layoutDetail and layoutGroup are distinct children found under their own IDs. Unlike some
   * other row bindings, neither one is the root itself.
   */
  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutGroup;

  /**
   * The three TextViews named row_detail, for EPC, GTIN and serial number, sit alongside the two
   * row_group TextViews below. Which ones are shown at a time is decided outside this class.
   */
  @NonNull
  public final TextView rowDetailEpc;

  @NonNull
  public final TextView rowDetailGtin;

  @NonNull
  public final TextView rowDetailSerialNumber;

  /**
   * rowGroupGtin and rowGroupSerialCount are the two TextViews named for the group line. bind
   * requires both of them.
   */
  @NonNull
  public final TextView rowGroupGtin;

  @NonNull
  public final TextView rowGroupSerialCount;

  /**
   * Stores the eight references unchecked. bind is the path that ensures each is non-null and
   * found under the matching ID.
   */
  public RowGtinInventoryGroupBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout layoutDetail, @NonNull LinearLayout layoutGroup,
      @NonNull TextView rowDetailEpc, @NonNull TextView rowDetailGtin,
      @NonNull TextView rowDetailSerialNumber, @NonNull TextView rowGroupGtin,
      @NonNull TextView rowGroupSerialCount) {
    this.root = root;
    this.layoutDetail = layoutDetail;
    this.layoutGroup = layoutGroup;
    this.rowDetailEpc = rowDetailEpc;
    this.rowDetailGtin = rowDetailGtin;
    this.rowDetailSerialNumber = rowDetailSerialNumber;
    this.rowGroupGtin = rowGroupGtin;
    this.rowGroupSerialCount = rowGroupSerialCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowGtinInventoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGtinInventoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent for layout parameters only, then attaches by hand when
    // requested. A true attachToParent needs a non-null parent.
    final View view = inflater.inflate(LayoutIds.row_gtin_inventory_group, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowGtinInventoryGroupBinding bind(@NonNull View view) {
    // The root is cast before any lookup, so a top element that is not a LinearLayout throws
    // ClassCastException before any child is checked.
    final LinearLayout self = (LinearLayout) view;
    // The order is layout_detail, layout_group, row_detail_epc, row_detail_gtin,
    // row_detail_serial_number, row_group_gtin, row_group_serial_count. Each lookup depends on the
    // previous one having succeeded.
    final int layout_detail = ViewIdentifiers.layout_detail;
    final LinearLayout layoutDetailView = (LinearLayout) ViewBindings.findChildViewById(view, layout_detail);
    if (layoutDetailView != null) {
      final int layout_group = ViewIdentifiers.layout_group;
      final LinearLayout layoutGroupView = (LinearLayout) ViewBindings.findChildViewById(view, layout_group);
      if (layoutGroupView != null) {
        final int row_detail_epc = ViewIdentifiers.row_detail_epc;
        final TextView rowDetailEpcView = (TextView) ViewBindings.findChildViewById(view, row_detail_epc);
        if (rowDetailEpcView != null) {
          final int row_detail_gtin = ViewIdentifiers.row_detail_gtin;
          final TextView rowDetailGtinView = (TextView) ViewBindings.findChildViewById(view, row_detail_gtin);
          if (rowDetailGtinView != null) {
            final int row_detail_serial_number = ViewIdentifiers.row_detail_serial_number;
            final TextView rowDetailSerialNumberView = (TextView) ViewBindings.findChildViewById(view, row_detail_serial_number);
            if (rowDetailSerialNumberView != null) {
              final int row_group_gtin = ViewIdentifiers.row_group_gtin;
              final TextView rowGroupGtinView = (TextView) ViewBindings.findChildViewById(view, row_group_gtin);
              if (rowGroupGtinView != null) {
                final int row_group_serial_count = ViewIdentifiers.row_group_serial_count;
                final TextView rowGroupSerialCountView = (TextView) ViewBindings.findChildViewById(view, row_group_serial_count);
                if (rowGroupSerialCountView != null) {
                  // Reached only when all seven children were found. self fills only the root slot
                  // here.
                  return new RowGtinInventoryGroupBinding(self, layoutDetailView, layoutGroupView,
                      rowDetailEpcView, rowDetailGtinView, rowDetailSerialNumberView,
                      rowGroupGtinView, rowGroupSerialCountView);
                }
                // Each failure branch names the ID whose lookup just returned null. If only
                // row_group_serial_count is missing, the six earlier lookups succeed and this line
                // builds the message from its resource name.
                final String name = view.getResources().getResourceName(row_group_serial_count);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
              }
              final String name = view.getResources().getResourceName(row_group_gtin);
              throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            final String name = view.getResources().getResourceName(row_detail_serial_number);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
          }
          final String name = view.getResources().getResourceName(row_detail_gtin);
          throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final String name = view.getResources().getResourceName(row_detail_epc);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(layout_group);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(layout_detail);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
