/*
 * Gives typed access to the row_barcode_history layout: a container layout plus two text views for
 * the code and the time, under a LinearLayout root. inflate builds the tree and delegates to bind,
 * which resolves each id in a fixed order and throws a NullPointerException naming the first id
 * that is missing.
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

/**
 * Binds {@code AppResources.LayoutRes.row_barcode_history}.
 */
public final class BarcodeHistoryRowBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout, so this holds only when the layout's top view
     * is one.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutContainer;

    /**
     * Resolved from the row_code id; rowTime below comes from row_time.
     */
    @NonNull
    public final TextView rowCode;

    @NonNull
    public final TextView rowTime;

    public BarcodeHistoryRowBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout layoutContainer, @NonNull final TextView rowCode,
            @NonNull final TextView rowTime) {
      this.root = root;
      this.layoutContainer = layoutContainer;
      this.rowCode = rowCode;
      this.rowTime = rowTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static BarcodeHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent and without attaching, leaving the caller to place the root.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Supplying parent while passing false yields layout params sized for parent without adding
      // the view; the addView below is the only place attachment happens, and it needs a non-null
      // parent.
      View root = inflater.inflate(AppResources.LayoutRes.row_barcode_history, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static BarcodeHistoryRowBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // The lookups run as layout_container, row_code, row_time, and id always holds the one just
      // tried; if row_code is absent, the break leaves id at row_code and row_time is never looked
      // up.
      missingId: {
        id = AppResources.IdRes.layout_container;
        LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
        if (layoutContainer == null) {
          break missingId;
        }

        id = AppResources.IdRes.row_code;
        TextView rowCode = ViewBindings.findChildViewById(rootView, id);
        if (rowCode == null) {
          break missingId;
        }

        id = AppResources.IdRes.row_time;
        TextView rowTime = ViewBindings.findChildViewById(rootView, id);
        if (rowTime == null) {
          break missingId;
        }

        return new BarcodeHistoryRowBinding((LinearLayout) rootView, layoutContainer, rowCode, rowTime);
      }
      // Converts the numeric id into its resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
