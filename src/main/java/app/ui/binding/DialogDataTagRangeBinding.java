/*
 * Gathers the views of the dialog_data_tag_range layout into one object: an offset field, a length
 * field and two title labels. Each inflate method builds the tree from that layout and passes its
 * root to bind. bind finds every child by id and either returns a binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DialogDataTagRangeBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view returned by getRoot. A dialog or container should
   * show this view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText lengthEdit;

  @NonNull
  public final EditText offsetEdit;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  /**
   * Stores the views as given and checks nothing, so a caller must pass views from one tree. bind
   * is the path that guarantees this.
   */
  public DialogDataTagRangeBinding(@NonNull LinearLayout rootView, @NonNull EditText lengthEdit,
      @NonNull EditText offsetEdit, @NonNull TextView title1Text, @NonNull TextView title2Text) {
    this.rootView = rootView;
    this.lengthEdit = lengthEdit;
    this.offsetEdit = offsetEdit;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataTagRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, and then adds
   * the root itself. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static DialogDataTagRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_data_tag_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataTagRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the
    // missing view. If several views are missing, the earliest in this order is reported.
    missingId: {
      id = IdRes.edt_length;
      EditText lengthEdit = ViewBindings.findChildViewById(rootView, id);
      if (lengthEdit == null) {
        break missingId;
      }

      id = IdRes.edt_offset;
      EditText offsetEdit = ViewBindings.findChildViewById(rootView, id);
      if (offsetEdit == null) {
        break missingId;
      }

      id = IdRes.text_title1;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = IdRes.text_title2;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout.
      return new DialogDataTagRangeBinding((LinearLayout) rootView, lengthEdit, offsetEdit,
          title1Text, title2Text);
    }
    // getResourceName maps the numeric id back to its package, type and entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
