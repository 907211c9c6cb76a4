/*
 * Gives typed access to the dialog_shortcut_key layout: a text field, two radio buttons and a
 * spinner under a LinearLayout root. inflate builds the tree and passes it to bind. bind resolves
 * the four ids in a fixed order and throws a NullPointerException naming the first missing one.
 * The returned binding keeps final references to that single view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds {@code AppResources.LayoutRes.dialog_shortcut_key}.
 */
public final class ShortcutKeyDialogBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout, so the layout's top view must be one.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Looked up under the edit_custom id; the field name does not follow that id.
     */
    @NonNull
    public final EditText customText;

    /**
     * Resolved from radio_custom; radioFunction below comes from radio_function.
     */
    @NonNull
    public final RadioButton radioCustom;

    @NonNull
    public final RadioButton radioFunction;

    @NonNull
    public final Spinner spinnerFunction;

    /**
     * Keeps the references as passed; bind is where their presence is checked.
     */
    public ShortcutKeyDialogBinding(@NonNull final LinearLayout root,
            @NonNull final EditText customText, @NonNull final RadioButton radioCustom,
            @NonNull final RadioButton radioFunction,
            @NonNull final Spinner spinnerFunction) {
      this.root = root;
      this.customText = customText;
      this.radioCustom = radioCustom;
      this.radioFunction = radioFunction;
      this.spinnerFunction = spinnerFunction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static ShortcutKeyDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and leaves the root unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ShortcutKeyDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Giving parent to the inflater with false yields layout params for that parent without
      // attaching; addView attaches only on request and then needs a non-null parent.
      View root = inflater.inflate(AppResources.LayoutRes.dialog_shortcut_key, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ShortcutKeyDialogBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Lookups run edit_custom, radio_custom, radio_function, spinner_function, each setting id
      // first; if radio_function is absent, the break leaves id there and spinner_function is
      // never searched.
      missingId: {
        id = AppResources.IdRes.edit_custom;
        EditText customText = ViewBindings.findChildViewById(rootView, id);
        if (customText == null) {
          break missingId;
        }

        id = AppResources.IdRes.radio_custom;
        RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
        if (radioCustom == null) {
          break missingId;
        }

        id = AppResources.IdRes.radio_function;
        RadioButton radioFunction = ViewBindings.findChildViewById(rootView, id);
        if (radioFunction == null) {
          break missingId;
        }

        id = AppResources.IdRes.spinner_function;
        Spinner spinnerFunction = ViewBindings.findChildViewById(rootView, id);
        if (spinnerFunction == null) {
          break missingId;
        }

        // Reached only once all four views were found.
        return new ShortcutKeyDialogBinding((LinearLayout) rootView, customText, radioCustom, radioFunction,
            spinnerFunction);
      }
      // Turns the id into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
