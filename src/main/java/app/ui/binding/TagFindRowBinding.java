/*
 * Inflates a tag-find row and resolves its histogram view and two text views into final fields on
 * a LinearLayout root. The inflate overloads create the tree and hand it to bind, which requires
 * histogram_view, row_rssi and row_tag in that order. The first one absent makes bind throw
 * NullPointerException naming it, so a returned instance always has all three set.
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

import com.drametix.tagaccess2.ui.function.tag.histogram.HistogramView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TagFindRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HistogramView histogramView;

  @NonNull
  public final TextView rowRssi;

  @NonNull
  public final TextView rowTag;

  /**
   * Stores the views as given; only bind checks they exist.
   */
  public TagFindRowBinding(@NonNull LinearLayout rootView, @NonNull HistogramView histogramView,
      @NonNull TextView rowRssi, @NonNull TextView rowTag) {
    this.rootView = rootView;
    this.histogramView = histogramView;
    this.rowRssi = rowRssi;
    this.rowTag = rowTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFindRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFindRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies matching LayoutParams; with attachToRoot false the row root itself
    // is returned for bind.
    View root = inflater.inflate(LayoutRes.row_tag_find, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFindRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = IdRes.histogram_view;
      // The lookup is typed as the app's histogram view class, so the view bearing histogram_view
      // must be that class or a subclass.
      HistogramView histogramView = ViewBindings.findChildViewById(rootView, id);
      if (histogramView == null) {
        break missingId;
      }

      id = IdRes.row_rssi;
      TextView rowRssi = ViewBindings.findChildViewById(rootView, id);
      if (rowRssi == null) {
        break missingId;
      }

      id = IdRes.row_tag;
      TextView rowTag = ViewBindings.findChildViewById(rootView, id);
      if (rowTag == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout, or the cast throws
      // ClassCastException.
      return new TagFindRowBinding((LinearLayout) rootView, histogramView, rowRssi, rowTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failed id's resource name is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
