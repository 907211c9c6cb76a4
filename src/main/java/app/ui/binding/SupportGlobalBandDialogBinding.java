/*
 * Gives typed access to the dialog_support_global_band layout: an expandable list and a title text
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind. bind resolves the
 * required ids in a fixed order and throws a NullPointerException naming the first one missing.
 * The binding keeps final references, so it belongs to the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds {@code AppResources.LayoutRes.dialog_support_global_band}.
 */
public final class SupportGlobalBandDialogBinding implements ViewBinding {
    /**
     * bind casts the supplied root to ConstraintLayout, so a layout with another top view type
     * fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Resolved from the listView_support_band id.
     */
    @NonNull
    public final ExpandableListView listViewSupportBand;

    @NonNull
    public final TextView textTitle;

    /**
     * Stores the references as passed; bind checks beforehand that they exist.
     */
    public SupportGlobalBandDialogBinding(@NonNull final ConstraintLayout root,
            @NonNull final ExpandableListView listViewSupportBand, @NonNull final TextView textTitle) {
      this.root = root;
      this.listViewSupportBand = listViewSupportBand;
      this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return root;
    }

    @NonNull
    public static SupportGlobalBandDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent and without attaching.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportGlobalBandDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false gives the root layout params fitted to parent without attaching
      // it; addView does that only when asked and then requires a non-null parent.
      View root = inflater.inflate(AppResources.LayoutRes.dialog_support_global_band, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SupportGlobalBandDialogBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Each lookup sets id before searching, so a break leaves id at the first view not found,
      // and later lookups are skipped.
      missingId: {
        id = AppResources.IdRes.listView_support_band;
        ExpandableListView listViewSupportBand = ViewBindings.findChildViewById(rootView, id);
        if (listViewSupportBand == null) {
          break missingId;
        }

        id = AppResources.IdRes.text_1;
        TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 == null) {
          break missingId;
        }

        id = AppResources.IdRes.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
          break missingId;
        }

        return new SupportGlobalBandDialogBinding((ConstraintLayout) rootView, listViewSupportBand,
            textTitle);
      }
      // Maps the numeric id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
