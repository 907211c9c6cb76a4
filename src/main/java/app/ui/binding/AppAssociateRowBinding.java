/*
 * Gives typed access to the views of the row_app_associate layout: a check box, two images, an
 * inner layout and a title text, all under a LinearLayout root. Either inflate overload builds the
 * view tree and passes it to bind. bind resolves each required id under the root and throws a
 * NullPointerException naming the first id it cannot find. A view tree that is already inflated
 * can go straight to bind. Every reference is final and set once, so a binding always reflects the
 * single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;

/**
 * Binds {@code AppResources.LayoutRes.row_app_associate}.
 */
public final class AppAssociateRowBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout whose top view has another type
     * fails with ClassCastException before this is set.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView imageApp;

    @NonNull
    public final ImageView imageDelete;

    @NonNull
    public final LinearLayout layoutApp;

    @NonNull
    public final TitleTextView textApp;

    /**
     * Stores each reference exactly as passed; bind is the path that first confirms every one of
     * these views exists.
     */
    public AppAssociateRowBinding(@NonNull final LinearLayout root, @NonNull final CheckBox checkBox,
            @NonNull final ImageView imageApp, @NonNull final ImageView imageDelete,
            @NonNull final LinearLayout layoutApp, @NonNull final TitleTextView textApp) {
      this.root = root;
      this.checkBox = checkBox;
      this.imageApp = imageApp;
      this.imageDelete = imageDelete;
      this.layoutApp = layoutApp;
      this.textApp = textApp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static AppAssociateRowBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent the inflater has no container to derive layout params from, so the root
      // keeps only what its own layout declares.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static AppAssociateRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater build layout params suited to parent without
      // attaching the view; addView then attaches it only when asked, so parent must be non-null
      // whenever attachToParent is true.
      View root = inflater.inflate(AppResources.LayoutRes.row_app_associate, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static AppAssociateRowBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Each step sets id before its lookup, so a break leaves id at the first view not found; for
      // example, if checkBox and image_app resolve but image_delete does not, the exception names
      // image_delete and the text_app lookups never run.
      missingId: {
        id = AppResources.IdRes.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
          break missingId;
        }

        id = AppResources.IdRes.image_app;
        ImageView imageApp = ViewBindings.findChildViewById(rootView, id);
        if (imageApp == null) {
          break missingId;
        }

        id = AppResources.IdRes.image_delete;
        ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
        if (imageDelete == null) {
          break missingId;
        }

        id = AppResources.IdRes.layout_app;
        LinearLayout layoutApp = ViewBindings.findChildViewById(rootView, id);
        if (layoutApp == null) {
          break missingId;
        }

        id = AppResources.IdRes.text_app;
        TitleTextView textApp = ViewBindings.findChildViewById(rootView, id);
        if (textApp == null) {
          break missingId;
        }

        return new AppAssociateRowBinding((LinearLayout) rootView, checkBox, imageApp, imageDelete,
            layoutApp, textApp);
      }
      // getResourceName turns the numeric id into its package:type/entry form so the message is
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
