/*
 * Turns the dialog_output_string layout into a typed holder of its views. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id in a fixed order. bind
 * then either passes the found views to the constructor or throws, naming the first id it could
 * not find. The object only keeps references and makes no view changes of its own. Callers reach
 * the whole tree through getRoot and single widgets through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

import com.drametix.tagaccess2.ui.component.KeyEditText;

/**
 * When built through bind, every field is non-null, because bind throws before construction if any
 * lookup fails.
 */
public final class OutputStringDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ScrollView, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView insertCount;

  @NonNull
  public final TextView insertEpc;

  @NonNull
  public final TextView insertFriendlyName;

  @NonNull
  public final TextView insertGtin;

  @NonNull
  public final TextView insertResult;

  @NonNull
  public final TextView insertRssi;

  @NonNull
  public final TextView insertSerial;

  @NonNull
  public final TextView insertSgtin;

  @NonNull
  public final TextView insertTimestamp;

  /**
   * Declared as the project's own KeyEditText. If edt_input_outputString pointed at a plain
   * EditText, the assignment in bind would throw ClassCastException, because the generic return of
   * findChildViewById is cast at that call site.
   */
  @NonNull
  public final KeyEditText inputOutputString;

  @NonNull
  public final EditText outputPreview;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final LinearLayout friendlyNameLayout;

  @NonNull
  public final LinearLayout gtinLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final LinearLayout serialLayout;

  @NonNull
  public final LinearLayout sgtinLayout;

  /**
   * Stores the given views as they are, with no null or type checks; only the bind path guarantees
   * that every one was found.
   */
  public OutputStringDialogBinding(@NonNull ScrollView rootView, @NonNull TextView insertCount,
      @NonNull TextView insertEpc, @NonNull TextView insertFriendlyName,
      @NonNull TextView insertGtin, @NonNull TextView insertResult, @NonNull TextView insertRssi,
      @NonNull TextView insertSerial, @NonNull TextView insertSgtin,
      @NonNull TextView insertTimestamp, @NonNull KeyEditText inputOutputString,
      @NonNull EditText outputPreview, @NonNull LinearLayout countLayout,
      @NonNull LinearLayout friendlyNameLayout, @NonNull LinearLayout gtinLayout,
      @NonNull LinearLayout resultLayout, @NonNull LinearLayout serialLayout,
      @NonNull LinearLayout sgtinLayout) {
    this.rootView = rootView;
    this.insertCount = insertCount;
    this.insertEpc = insertEpc;
    this.insertFriendlyName = insertFriendlyName;
    this.insertGtin = insertGtin;
    this.insertResult = insertResult;
    this.insertRssi = insertRssi;
    this.insertSerial = insertSerial;
    this.insertSgtin = insertSgtin;
    this.insertTimestamp = insertTimestamp;
    this.inputOutputString = inputOutputString;
    this.outputPreview = outputPreview;
    this.countLayout = countLayout;
    this.friendlyNameLayout = friendlyNameLayout;
    this.gtinLayout = gtinLayout;
    this.resultLayout = resultLayout;
    this.serialLayout = serialLayout;
    this.sgtinLayout = sgtinLayout;
  }

  /**
   * Returns the same ScrollView that bind received, typed more narrowly than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static OutputStringDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent is used only to generate layout params for the root; attaching is done
   * separately below.
   */
  @NonNull
  public static OutputStringDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root for its cast and lookups.
    View root = inflater.inflate(LayoutRes.dialog_output_string, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException, so
    // callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on a view tree that is already inflated and returns a binding or throws; it does not
   * inflate anything itself.
   */
  @NonNull
  public static OutputStringDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name when that view is missing.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor call and lands
    // on the throw below; the return inside runs only when all checks pass.
    missingId: {
      id = IdRes.btn_insert_count;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id. Because the lookups run in field order, if btn_insert_count and
      // layout_gtin were both absent, the error would name btn_insert_count.
      TextView insertCount = ViewBindings.findChildViewById(rootView, id);
      if (insertCount == null) {
        break missingId;
      }

      id = IdRes.btn_insert_epc;
      TextView insertEpc = ViewBindings.findChildViewById(rootView, id);
      if (insertEpc == null) {
        break missingId;
      }

      id = IdRes.btn_insert_friendly_name;
      TextView insertFriendlyName = ViewBindings.findChildViewById(rootView, id);
      if (insertFriendlyName == null) {
        break missingId;
      }

      id = IdRes.btn_insert_gtin;
      TextView insertGtin = ViewBindings.findChildViewById(rootView, id);
      if (insertGtin == null) {
        break missingId;
      }

      id = IdRes.btn_insert_result;
      TextView insertResult = ViewBindings.findChildViewById(rootView, id);
      if (insertResult == null) {
        break missingId;
      }

      id = IdRes.btn_insert_rssi;
      TextView insertRssi = ViewBindings.findChildViewById(rootView, id);
      if (insertRssi == null) {
        break missingId;
      }

      id = IdRes.btn_insert_serial;
      TextView insertSerial = ViewBindings.findChildViewById(rootView, id);
      if (insertSerial == null) {
        break missingId;
      }

      id = IdRes.btn_insert_sgtin;
      TextView insertSgtin = ViewBindings.findChildViewById(rootView, id);
      if (insertSgtin == null) {
        break missingId;
      }

      id = IdRes.btn_insert_timestamp;
      TextView insertTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (insertTimestamp == null) {
        break missingId;
      }

      id = IdRes.edt_input_outputString;
      KeyEditText inputOutputString = ViewBindings.findChildViewById(rootView, id);
      if (inputOutputString == null) {
        break missingId;
      }

      id = IdRes.edt_output_preview_outputString;
      EditText outputPreview = ViewBindings.findChildViewById(rootView, id);
      if (outputPreview == null) {
        break missingId;
      }

      id = IdRes.layout_count;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = IdRes.layout_epc;
      LinearLayout layoutEpc = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpc == null) {
        break missingId;
      }

      id = IdRes.layout_friendly_name;
      LinearLayout friendlyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendlyNameLayout == null) {
        break missingId;
      }

      id = IdRes.layout_gtin;
      LinearLayout gtinLayout = ViewBindings.findChildViewById(rootView, id);
      if (gtinLayout == null) {
        break missingId;
      }

      id = IdRes.layout_result;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = IdRes.layout_rssi;
      LinearLayout layoutRssi = ViewBindings.findChildViewById(rootView, id);
      if (layoutRssi == null) {
        break missingId;
      }

      id = IdRes.layout_serial;
      LinearLayout serialLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialLayout == null) {
        break missingId;
      }

      id = IdRes.layout_sgtin;
      LinearLayout sgtinLayout = ViewBindings.findChildViewById(rootView, id);
      if (sgtinLayout == null) {
        break missingId;
      }

      id = IdRes.layout_timestamp;
      LinearLayout layoutTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimestamp == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The arguments follow the constructor's
      // parameter order, and several share the TextView type, so swapping two would still compile.
      return new OutputStringDialogBinding((ScrollView) rootView, insertCount, insertEpc,
          insertFriendlyName, insertGtin, insertResult, insertRssi, insertSerial, insertSgtin,
          insertTimestamp, inputOutputString, outputPreview, countLayout, friendlyNameLayout,
          gtinLayout, resultLayout, serialLayout, sgtinLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example one
    // ending in id/layout_gtin, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of inflate or bind always receive
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
