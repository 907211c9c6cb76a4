/*
 * Binds the fragment_keyboard_keys layout: an add button, a RecyclerView for the keys, a back
 * label, a title and a help label under a LinearLayout root. inflate builds the tree and bind
 * resolves the five required ids in order. bind throws a NullPointerException naming the first id
 * that is missing.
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

public final class KeyboardKeysBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addButton;

  /**
   * bind only finds this RecyclerView. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView keysRecyclerView;

  @NonNull
  public final TextView backSelectDeviceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleHelpText;

  /**
   * Stores the views as given with no checks; bind is what ensures they come from one tree.
   */
  public KeyboardKeysBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addButton,
      @NonNull RecyclerView keysRecyclerView, @NonNull TextView backSelectDeviceText,
      @NonNull TextView titleText, @NonNull TextView titleHelpText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.keysRecyclerView = keysRecyclerView;
    this.backSelectDeviceText = backSelectDeviceText;
    this.titleText = titleText;
    this.titleHelpText = titleHelpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached.
   */
  @NonNull
  public static KeyboardKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes layout parameters during inflation. Attaching happens through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static KeyboardKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_keyboard_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardKeysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so breaking out leaves id on the view that was missing. For
    // example, if btn_add is absent, the very first lookup fails and the message names btn_add,
    // with no later id checked.
    missingId: {
      id = IdRes.btn_add;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = IdRes.recyclerView_keys;
      // The result is assigned to RecyclerView, so a view of another type under recyclerView_keys
      // throws ClassCastException instead of the missing-view error.
      RecyclerView keysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keysRecyclerView == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView backSelectDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (backSelectDeviceText == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.text_title_help;
      TextView titleHelpText = ViewBindings.findChildViewById(rootView, id);
      if (titleHelpText == null) {
        break missingId;
      }

      // Reached once all five lookups succeed. The root must be a LinearLayout for the cast to
      // pass.
      return new KeyboardKeysBinding((LinearLayout) rootView, addButton, keysRecyclerView,
          backSelectDeviceText, titleText, titleHelpText);
    }
    // Reached only after a break. getResourceName gives the failing id's full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
