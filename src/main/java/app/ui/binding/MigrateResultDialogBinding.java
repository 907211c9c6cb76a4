/*
 * Inflates dialog_migrate_result and exposes its LinearLayout root together with a title image, a
 * hint container, and message and title text views. bind resolves the four children in a fixed
 * order and stops at the first one that is absent. Callers get either a fully populated binding or
 * a NullPointerException naming that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class MigrateResultDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  public MigrateResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageTitle, @NonNull LinearLayout layoutHint,
      @NonNull TextView textMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageTitle = imageTitle;
    this.layoutHint = layoutHint;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrateResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created detached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrateResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_migrate_result, parent, false);
    // Attaching by hand after an unattached inflate keeps root pointing at the inflated layout
    // rather than at the parent. A null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrateResultDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.image_title;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      // The layoutHint field is filled from the view whose ID is layout_hint_0, so renaming that
      // ID in the layout changes which view this step requires.
      id = R.id.layout_hint_0;
      LinearLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new MigrateResultDialogBinding((LinearLayout) rootView, imageTitle, layoutHint,
          textMessage, textTitle);
    }
    // This point is reached only by a break. id then holds the first of image_title,
    // layout_hint_0, text_message and text_title that was not found, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
