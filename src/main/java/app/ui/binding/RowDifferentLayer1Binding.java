/*
 * Binds the row_different_layer1 layout to a ConstraintLayout root holding a RecyclerView and a
 * title TextView. A caller inflates the layout, or passes an inflated one, and bind finds both
 * children by ID. If one is missing, bind throws a NullPointerException naming the first ID it
 * could not find. getRoot returns the ConstraintLayout typed as such.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class RowDifferentLayer1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Named listView but bound to the view with ID listView_different. The field name does not
   * follow the ID the way the other fields do.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView title;

  public RowDifferentLayer1Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView listView,
      @NonNull TextView title) {
    this.root = root;
    this.listView = listView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowDifferentLayer1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDifferentLayer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so it can build layout parameters. Attaching happens
    // by hand afterwards, so bind receives the row's own root, and a true attachToParent needs a
    // non-null parent.
    final View view = inflater.inflate(LayoutIds.row_different_layer1, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowDifferentLayer1Binding bind(@NonNull View view) {
    // The list is looked up first. When both children are absent, the exception names
    // listView_different, not title.
    final int listView_different = ViewIdentifiers.listView_different;
    final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, listView_different);
    if (listView != null) {
      final int title = ViewIdentifiers.title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(view, title);
      if (titleView != null) {
        // Reached only when both children exist. The root is cast to ConstraintLayout here, so a
        // root of another type throws ClassCastException at this point.
        return new RowDifferentLayer1Binding((ConstraintLayout) view, listView, titleView);
      }
      final String name = view.getResources().getResourceName(title);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(listView_different);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
