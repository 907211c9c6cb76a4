/*
 * Inflates the advance-profile list layout and resolves its add button, profile list and two title
 * texts into final fields. Both inflate overloads create the view tree and pass it to bind, which
 * checks four required ids in order and throws NullPointerException naming the first absent one. A
 * returned instance therefore always has every field set, and the root it exposes is the
 * LinearLayout at the top of the layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class AdvanceProfileListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final RecyclerView recyclerViewProfile;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  /**
   * Assigns the views without checking them; bind performs the existence checks before reaching
   * this.
   */
  public AdvanceProfileListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull RecyclerView recyclerViewProfile, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.recyclerViewProfile = recyclerViewProfile;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvanceProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvanceProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root; attaching, when
    // asked, is done by addView below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(LayoutRes.fragment_advance_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvanceProfileListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // A break leaves the block with id set to the lookup that failed; for example a missing
    // recyclerView_profile skips the remaining two lookups and is named in the message.
    missingId: {
      id = IdRes.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = IdRes.recyclerView_profile;
      RecyclerView recyclerViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfile == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (textBackSelectDevice == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // some other type.
      return new AdvanceProfileListBinding((LinearLayout) rootView, btnAdd, recyclerViewProfile,
          textBackSelectDevice, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
