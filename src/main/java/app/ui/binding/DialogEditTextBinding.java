/*
 * Binds the dialog_edittext layout, a LinearLayout root holding one required text field. Both
 * inflate entry points end in bind, which does the same presence and type check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText stringEdit;

  public DialogEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText stringEdit) {
    this.rootView = rootView;
    this.stringEdit = stringEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until it is
   * added somewhere.
   */
  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if replaces the labeled block used by the larger
    // bindings. A missing edittext_string view raises a NullPointerException naming its resource,
    // and a root that is not a LinearLayout fails at the cast.
    int id = IdRes.edittext_string;
    EditText stringEdit = ViewBindings.findChildViewById(rootView, id);
    if (stringEdit == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogEditTextBinding((LinearLayout) rootView, stringEdit);
  }
}
