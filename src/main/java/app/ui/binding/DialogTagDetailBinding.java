/*
 * Holds typed references to the views of the dialog_tag_detail layout, which are a LinearLayout
 * root and two TextViews. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or hands an already inflated view straight to bind. bind
 * resolves each child by ID and throws as soon as one is missing, so an instance returned by bind
 * never holds a null reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class DialogTagDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  public DialogTagDetailBinding(@NonNull LinearLayout root, @NonNull TextView content,
      @NonNull TextView title) {
    this.root = root;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, which keeps the inflated root itself, not the parent, as
    // the view given to bind. attachToParent set to true therefore needs a non-null parent.
    final View view = inflater.inflate(LayoutIds.dialog_tag_detail, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogTagDetailBinding bind(@NonNull View view) {
    // content is looked up before title, so when both are missing the exception names content.
    final int content = ViewIdentifiers.content;
    final TextView contentView = (TextView) ViewBindings.findChildViewById(view, content);
    if (contentView != null) {
      final int title = ViewIdentifiers.title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(view, title);
      if (titleView != null) {
        return new DialogTagDetailBinding((LinearLayout) view, contentView, titleView);
      }
      final String name = view.getResources().getResourceName(title);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(content);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
