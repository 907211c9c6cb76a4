/*
 * Gives typed access to the dialog_symbology_add_rule layout, whose only required view is a
 * spinner under a RelativeLayout root. inflate builds the tree and hands it to bind. bind throws a
 * NullPointerException naming spinner_filter if that view cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SymbologyAddRuleDialogBinding implements ViewBinding {
    /**
     * Set from the view given to bind after a cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Spinner spinnerFilter;

    public SymbologyAddRuleDialogBinding(@NonNull final RelativeLayout root,
            @NonNull final Spinner spinnerFilter) {
      this.root = root;
      this.spinnerFilter = spinnerFilter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return root;
    }

    @NonNull
    public static SymbologyAddRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and leaves the root unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SymbologyAddRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Supplying parent with false gives layout params for parent without attaching; addView
      // attaches only on request and needs parent to be non-null.
      View root = inflater.inflate(AppResources.LayoutRes.dialog_symbology_add_rule, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SymbologyAddRuleDialogBinding bind(@NonNull View rootView) {
      // With one required view the check and throw sit inline, without a labeled block.
      int id = AppResources.IdRes.spinner_filter;
      Spinner spinnerFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilter == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // Reached only when spinner_filter was found.
      return new SymbologyAddRuleDialogBinding((RelativeLayout) rootView, spinnerFilter);
    }
}
