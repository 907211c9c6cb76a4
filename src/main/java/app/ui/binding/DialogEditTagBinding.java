/*
 * Collects the coding label, the info label and the tag-data edit field of the dialog_edit_tag
 * layout into one object. inflate builds the tree and delegates to bind. bind finds the three
 * required children by id in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogEditTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView codingText;

  @NonNull
  public final TextView editInfoText;

  @NonNull
  public final EditText editTagDataEdit;

  /**
   * Takes the views without checking that they share one tree; bind is the path that ensures it.
   */
  public DialogEditTagBinding(@NonNull LinearLayout rootView, @NonNull TextView codingText,
      @NonNull TextView editInfoText, @NonNull EditText editTagDataEdit) {
    this.rootView = rootView;
    this.codingText = codingText;
    this.editInfoText = editInfoText;
    this.editTagDataEdit = editTagDataEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive layout parameters, while attaching is left to addView.
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static DialogEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_edit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup jumps past the return with id still holding the id that failed. For example,
    // if edit_info is absent, dialog_coding resolves, id becomes edit_info, and the thrown message
    // names edit_info.
    missingId: {
      id = IdRes.dialog_coding;
      TextView codingText = ViewBindings.findChildViewById(rootView, id);
      if (codingText == null) {
        break missingId;
      }

      id = IdRes.edit_info;
      TextView editInfoText = ViewBindings.findChildViewById(rootView, id);
      if (editInfoText == null) {
        break missingId;
      }

      id = IdRes.edit_tag_data;
      EditText editTagDataEdit = ViewBindings.findChildViewById(rootView, id);
      if (editTagDataEdit == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout, otherwise the cast throws.
      return new DialogEditTagBinding((LinearLayout) rootView, codingText, editInfoText,
          editTagDataEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
