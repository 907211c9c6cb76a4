/*
 * Inflates a tag-list row and resolves five text views, for count, EPC, mix, RSSI and TID, into
 * final fields on a LinearLayout root. Both inflate overloads create the tree and pass it to bind,
 * which checks the five ids in that order. The first missing id makes bind throw
 * NullPointerException naming it, so a returned instance has every field set.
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

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TagListRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rowCount;

  @NonNull
  public final TextView rowEpc;

  @NonNull
  public final TextView rowMix;

  @NonNull
  public final TextView rowRssi;

  @NonNull
  public final TextView rowTid;

  /**
   * Assigns the five text views unchecked; bind validates them before calling this.
   */
  public TagListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowCount,
      @NonNull TextView rowEpc, @NonNull TextView rowMix, @NonNull TextView rowRssi,
      @NonNull TextView rowTid) {
    this.rootView = rootView;
    this.rowCount = rowCount;
    this.rowEpc = rowEpc;
    this.rowMix = rowMix;
    this.rowRssi = rowRssi;
    this.rowTid = rowTid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row's own root is returned to bind, while a non-null parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(LayoutRes.row_tag_list, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // A null result breaks out with id still holding that lookup's id; for example, if row_mix is
    // missing, row_count and row_epc pass, row_rssi and row_tid are never checked, and row_mix is
    // reported.
    missingId: {
      id = IdRes.row_count;
      TextView rowCount = ViewBindings.findChildViewById(rootView, id);
      if (rowCount == null) {
        break missingId;
      }

      id = IdRes.row_epc;
      TextView rowEpc = ViewBindings.findChildViewById(rootView, id);
      if (rowEpc == null) {
        break missingId;
      }

      id = IdRes.row_mix;
      TextView rowMix = ViewBindings.findChildViewById(rootView, id);
      if (rowMix == null) {
        break missingId;
      }

      id = IdRes.row_rssi;
      TextView rowRssi = ViewBindings.findChildViewById(rootView, id);
      if (rowRssi == null) {
        break missingId;
      }

      id = IdRes.row_tid;
      TextView rowTid = ViewBindings.findChildViewById(rootView, id);
      if (rowTid == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new TagListRowBinding((LinearLayout) rootView, rowCount, rowEpc, rowMix, rowRssi,
          rowTid);
    }
    // getResourceName converts the failed numeric id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
