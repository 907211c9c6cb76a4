/*
 * Inflates a main-menu row and resolves its function button and name text into final fields beside
 * the LinearLayout root. The inflate overloads create the tree and pass it to bind, which requires
 * btn_function then function_name and throws NullPointerException naming the first missing one. A
 * returned instance therefore has both child views set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class MainItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFunction;

  @NonNull
  public final TextView functionName;

  /**
   * Assigns the views without validation; bind supplies checked ones.
   */
  public MainItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFunction,
      @NonNull TextView functionName) {
    this.rootView = rootView;
    this.btnFunction = btnFunction;
    this.functionName = functionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching yields parent-appropriate LayoutParams and returns
    // the row root itself for bind.
    View root = inflater.inflate(LayoutRes.row_main_item, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // If btn_function is missing, the break fires before function_name is checked, so only the
    // first missing id is reported.
    missingId: {
      id = IdRes.btn_function;
      ImageButton btnFunction = ViewBindings.findChildViewById(rootView, id);
      if (btnFunction == null) {
        break missingId;
      }

      id = IdRes.function_name;
      TextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a layout with a different
      // top view.
      return new MainItemBinding((LinearLayout) rootView, btnFunction, functionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name looked up from the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
