/*
 * Inflates dialog_keyremap_function and binds a Spinner and two EditTexts under its LinearLayout
 * root. Both inflate overloads end in bind, which checks key_name, key_press_intent and
 * key_release_intent in that order. It either returns a binding holding all three views or throws,
 * naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class KeyRemapFunctionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner keyName;

  @NonNull
  public final EditText keyPressIntent;

  @NonNull
  public final EditText keyReleaseIntent;

  public KeyRemapFunctionDialogBinding(@NonNull LinearLayout rootView, @NonNull Spinner keyName,
      @NonNull EditText keyPressIntent, @NonNull EditText keyReleaseIntent) {
    this.rootView = rootView;
    this.keyName = keyName;
    this.keyPressIntent = keyPressIntent;
    this.keyReleaseIntent = keyReleaseIntent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyRemapFunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyRemapFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent's layout params and still
    // returns the inflated root itself. The addView call below does the attaching, which means a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_keyremap_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyRemapFunctionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.key_name;
      // The lookup searches the descendants of rootView, so a match on the root's own ID does not
      // count.
      Spinner keyName = ViewBindings.findChildViewById(rootView, id);
      if (keyName == null) {
        break missingId;
      }

      id = R.id.key_press_intent;
      EditText keyPressIntent = ViewBindings.findChildViewById(rootView, id);
      if (keyPressIntent == null) {
        break missingId;
      }

      id = R.id.key_release_intent;
      EditText keyReleaseIntent = ViewBindings.findChildViewById(rootView, id);
      if (keyReleaseIntent == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type ends in a
      // ClassCastException instead of the missing-view error.
      return new KeyRemapFunctionDialogBinding((LinearLayout) rootView, keyName, keyPressIntent,
          keyReleaseIntent);
    }
    // Example: if key_name and key_press_intent resolve but key_release_intent does not, id still
    // holds key_release_intent. The message then ends with its full package:id/key_release_intent
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
