/*
 * Inflates dialog_offline_data and binds its LinearLayout root to two section layouts, the
 * radio_rfid_group RadioGroup and two count TextViews. bind requires ten child IDs, and the
 * binding keeps five of those views as fields. The ten include four RadioButtons and a second
 * RadioGroup, radio_scan_group. Any absent ID aborts binding with a NullPointerException naming
 * the first one missing in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class OfflineDataDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRfid;

  @NonNull
  public final LinearLayout layoutScan;

  /**
   * This is the only RadioGroup kept as a field. A caller that needs radio_scan_group or a single
   * RadioButton must look it up under rootView itself.
   */
  @NonNull
  public final RadioGroup radioRfidGroup;

  @NonNull
  public final TextView textRfidCount;

  @NonNull
  public final TextView textScanCount;

  public OfflineDataDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRfid,
      @NonNull LinearLayout layoutScan, @NonNull RadioGroup radioRfidGroup,
      @NonNull TextView textRfidCount, @NonNull TextView textScanCount) {
    this.rootView = rootView;
    this.layoutRfid = layoutRfid;
    this.layoutScan = layoutScan;
    this.radioRfidGroup = radioRfidGroup;
    this.textRfidCount = textRfidCount;
    this.textScanCount = textScanCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the dialog's root is created detached and has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the layout root. The addView call that
    // follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_offline_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineDataDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_rfid;
      LinearLayout layoutRfid = ViewBindings.findChildViewById(rootView, id);
      if (layoutRfid == null) {
        break missingId;
      }

      id = R.id.layout_scan;
      LinearLayout layoutScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }

      // The four RadioButton IDs are checked before either RadioGroup. So a layout missing both a
      // button and radio_rfid_group reports the button, for example radio_barcode_history if that
      // is the absent one.
      id = R.id.radio_barcode_history;
      RadioButton radioBarcodeHistory = ViewBindings.findChildViewById(rootView, id);
      if (radioBarcodeHistory == null) {
        break missingId;
      }

      id = R.id.radio_epc_listing;
      RadioButton radioEpcListing = ViewBindings.findChildViewById(rootView, id);
      if (radioEpcListing == null) {
        break missingId;
      }

      id = R.id.radio_gtin_group;
      RadioButton radioGtinGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGtinGroup == null) {
        break missingId;
      }

      id = R.id.radio_gtin_listing;
      RadioButton radioGtinListing = ViewBindings.findChildViewById(rootView, id);
      if (radioGtinListing == null) {
        break missingId;
      }

      // radio_rfid_group is checked after all four buttons and before radio_scan_group. Its
      // failure is reported only when every button was found.
      id = R.id.radio_rfid_group;
      RadioGroup radioRfidGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioRfidGroup == null) {
        break missingId;
      }

      id = R.id.radio_scan_group;
      RadioGroup radioScanGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioScanGroup == null) {
        break missingId;
      }

      id = R.id.text_rfid_count;
      TextView textRfidCount = ViewBindings.findChildViewById(rootView, id);
      if (textRfidCount == null) {
        break missingId;
      }

      id = R.id.text_scan_count;
      TextView textScanCount = ViewBindings.findChildViewById(rootView, id);
      if (textScanCount == null) {
        break missingId;
      }

      // Five of the ten views found above go into the binding. The rest are looked up so that
      // their absence also makes bind fail.
      return new OfflineDataDialogBinding((LinearLayout) rootView, layoutRfid, layoutScan,
          radioRfidGroup, textRfidCount, textScanCount);
    }
    // id holds the ID whose lookup returned null. Example: if text_scan_count is the only view
    // missing, every earlier check passes and the message names text_scan_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
