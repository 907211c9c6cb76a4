/*
 * Binds the row_different_layer2 layout to a ConstraintLayout root holding an ImageView, a
 * RecyclerView and a TextView. bind also requires a LinearLayout under layout_title, yet keeps no
 * field for it. The inflate overloads end in bind. Every ID is checked in a fixed order, and the
 * first missing one throws a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class RowDifferentLayer2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found under image_title and typed as ImageView, so the layout must declare an ImageView or a
   * subclass there.
   */
  @NonNull
  public final ImageView imageTitle;

  /**
   * Named listView while its ID is listView_different, like the list in the first layer row.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView textTitle;

  public RowDifferentLayer2Binding(@NonNull ConstraintLayout root, @NonNull ImageView imageTitle,
      @NonNull RecyclerView listView, @NonNull TextView textTitle) {
    this.root = root;
    this.imageTitle = imageTitle;
    this.listView = listView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowDifferentLayer2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDifferentLayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout parameters, then adds the row to parent when
    // asked. A true attachToParent requires a non-null parent.
    final View view = inflater.inflate(LayoutIds.row_different_layer2, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowDifferentLayer2Binding bind(@NonNull View view) {
    // The order is image_title, layout_title, listView_different, text_title, and each step runs
    // only if the one before it succeeded.
    final int image_title = ViewIdentifiers.image_title;
    final ImageView imageTitleView = (ImageView) ViewBindings.findChildViewById(view, image_title);
    if (imageTitleView != null) {
      // layout_title must exist and be a LinearLayout, or bind fails. The found view is only
      // checked, though, and is not passed to the constructor, so callers cannot reach it through
      // this binding.
      final int layout_title = ViewIdentifiers.layout_title;
      final LinearLayout layoutTitleView = (LinearLayout) ViewBindings.findChildViewById(view, layout_title);
      if (layoutTitleView != null) {
        final int listView_different = ViewIdentifiers.listView_different;
        final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, listView_different);
        if (listView != null) {
          final int text_title = ViewIdentifiers.text_title;
          final TextView textTitleView = (TextView) ViewBindings.findChildViewById(view, text_title);
          if (textTitleView != null) {
            // The root cast to ConstraintLayout happens only after all four lookups succeed.
            return new RowDifferentLayer2Binding((ConstraintLayout) view, imageTitleView, listView,
                textTitleView);
          }
          final String name = view.getResources().getResourceName(text_title);
          throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final String name = view.getResources().getResourceName(listView_different);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(layout_title);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The very first lookup failed, so layout_title, listView_different and text_title were never
    // checked.
    final String name = view.getResources().getResourceName(image_title);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
