/*
 * Wraps the confirmation dialog layout as its LinearLayout root and the message TextView. The
 * inflate overloads delegate to bind, which either finds the message view or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DialogConfirmBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView confirmMsg;

  public DialogConfirmBinding(LinearLayout root, TextView confirmMsg) {
    this.root = root;
    this.confirmMsg = confirmMsg;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogConfirmBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static DialogConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogConfirmBinding bind(View rootView) {
    int id;
    missingId: {
      // Only one child is required, so a failed bind always reports confirm_msg.
      id = IdRes.confirm_msg;
      TextView confirmMsg = ViewBindings.findChildViewById(rootView, id);
      if (confirmMsg == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, confirmMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
