/*
 * Binds the row_fixed_freq layout, whose LinearLayout root serves as both root and layout, to an
 * ImageView and a TextView. bind casts the root first and then finds the two children by ID,
 * throwing a NullPointerException naming the first missing one. Because root and layout are one
 * object, changes made through either field show on the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class RowFixedFreqBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Always the same object as root when built by bind. It is not a separate child view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView rowDelete;

  @NonNull
  public final TextView rowFreq;

  public RowFixedFreqBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
      @NonNull ImageView rowDelete, @NonNull TextView rowFreq) {
    this.root = root;
    this.layout = layout;
    this.rowDelete = rowDelete;
    this.rowFreq = rowFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowFixedFreqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFixedFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters during inflation. The manual addView attaches when
    // asked and needs a non-null parent.
    final View view = inflater.inflate(LayoutIds.row_fixed_freq, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowFixedFreqBinding bind(@NonNull View view) {
    // Unlike bindings that cast the root last, this cast runs before any lookup. A root that is
    // not a LinearLayout fails with ClassCastException even when both children are present.
    final LinearLayout self = (LinearLayout) view;
    final int row_delete = ViewIdentifiers.row_delete;
    final ImageView rowDeleteView = (ImageView) ViewBindings.findChildViewById(view, row_delete);
    if (rowDeleteView != null) {
      final int row_freq = ViewIdentifiers.row_freq;
      final TextView rowFreqView = (TextView) ViewBindings.findChildViewById(view, row_freq);
      if (rowFreqView != null) {
        // self is passed twice, filling both root and layout with the same view.
        return new RowFixedFreqBinding(self, self, rowDeleteView, rowFreqView);
      }
      final String name = view.getResources().getResourceName(row_freq);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // row_delete is checked first, so when both IDs are missing the message names row_delete.
    final String name = view.getResources().getResourceName(row_delete);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
