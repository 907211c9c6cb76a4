/*
 * Inflates fragment_rfid_tuning and wraps its ConstraintLayout root, which is the only view the
 * binding holds. bind still requires four children, img_tuning_exit, layout_header, layout_start
 * and text_action, to be present. It throws a NullPointerException naming the first one absent.
 * Callers reach those children through getRoot() and their own lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class RfidTuningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RfidTuningBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RfidTuningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RfidTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the ConstraintLayout itself. The addView below throws
    // when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_rfid_tuning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RfidTuningBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: a layout lacking img_tuning_exit fails at this first check even if the other
      // three views exist.
      id = R.id.img_tuning_exit;
      ImageView imgTuningExit = ViewBindings.findChildViewById(rootView, id);
      if (imgTuningExit == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_start;
      LinearLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, where the other bindings
      // here expect LinearLayout roots.
      return new RfidTuningBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
