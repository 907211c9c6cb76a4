/*
 * Wraps the inflated toggle-with-title layout as typed references to its LinearLayout root, a
 * title TextView and a ToggleButton. Both inflate overloads end in bind, which looks up each child
 * by ID. It either returns a fully populated binding or throws naming the first ID it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class ComponentToggleTextViewBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView toggleTitle;

  public final ToggleButton toggleView;

  public ComponentToggleTextViewBinding(LinearLayout root,
      TextView toggleTitle, ToggleButton toggleView) {
    this.root = root;
    this.toggleTitle = toggleTitle;
    this.toggleView = toggleView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ComponentToggleTextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters. The view
   * is added by hand afterwards, which means attachToParent true needs a non-null parent.
   */
  public static ComponentToggleTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.component_toggle_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentToggleTextViewBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that was not
    // found. For example, if toggle_title exists but toggle_view does not, the exception names
    // toggle_view.
    missingId: {
      id = IdRes.toggle_title;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      id = IdRes.toggle_view;
      ToggleButton toggleView = ViewBindings.findChildViewById(rootView, id);
      if (toggleView == null) {
        break missingId;
      }

      return new ComponentToggleTextViewBinding((LinearLayout) rootView, toggleTitle, toggleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
