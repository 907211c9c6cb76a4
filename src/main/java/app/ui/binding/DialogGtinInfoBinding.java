/*
 * Gives typed access to the dialog_gtin_info layout: inflate builds the view tree, bind finds the
 * two required children by ID, and the constructor stores them together with the LinearLayout
 * root.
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

public final class DialogGtinInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutShowDetail;

  @NonNull
  public final TextView textGtin;

  public DialogGtinInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutShowDetail, @NonNull TextView textGtin) {
    this.rootView = rootView;
    this.layoutShowDetail = layoutShowDetail;
    this.textGtin = textGtin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGtinInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGtinInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent supplies layout parameters without attaching the
    // root; parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(AppResources.LayoutRes.dialog_gtin_info, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogGtinInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before each lookup, so if layout_show_detail is found but text_gtin is not, the
    // exception names text_gtin.
    id = AppResources.IdRes.layout_show_detail;
    LinearLayout layoutShowDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (layoutShowDetail != null) {
      id = AppResources.IdRes.text_gtin;
      TextView textGtin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGtin != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogGtinInfoBinding((LinearLayout) rootView, layoutShowDetail, textGtin);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
