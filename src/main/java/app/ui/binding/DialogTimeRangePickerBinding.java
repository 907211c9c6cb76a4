/*
 * Wraps the dialog_time_range_picker layout as a LinearLayout root holding two NumberPickers, one
 * for the start and one for the end. The inflate overloads build the view hierarchy and delegate
 * to bind. bind can also be called on a hierarchy inflated elsewhere. bind checks both pickers by
 * ID before constructing, so a missing picker surfaces as an exception at bind time rather than as
 * a null field later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class DialogTimeRangePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NumberPicker pickerEnd;

  @NonNull
  public final NumberPicker pickerStart;

  public DialogTimeRangePickerBinding(@NonNull LinearLayout root,
      @NonNull NumberPicker pickerEnd, @NonNull NumberPicker pickerStart) {
    this.root = root;
    this.pickerEnd = pickerEnd;
    this.pickerStart = pickerStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root keeps
    // whatever layout parameters the inflater gives a parentless view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root to parent only when asked. This way bind always
    // receives the layout's own root. A true attachToParent with a null parent fails at addView.
    final View view = inflater.inflate(LayoutIds.dialog_time_range_picker, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogTimeRangePickerBinding bind(@NonNull View view) {
    // pickerEnd is resolved first and pickerStart second, matching the constructor's argument
    // order. If both are absent, only picker_end is reported.
    final int picker_end = ViewIdentifiers.picker_end;
    final NumberPicker pickerEnd = (NumberPicker) ViewBindings.findChildViewById(view, picker_end);
    if (pickerEnd != null) {
      final int picker_start = ViewIdentifiers.picker_start;
      final NumberPicker pickerStart = (NumberPicker) ViewBindings.findChildViewById(view, picker_start);
      if (pickerStart != null) {
        // The root cast runs only after both pickers were found. If the layout's top element were
        // not a LinearLayout, the call would end in a ClassCastException instead of the missing-ID
        // message.
        return new DialogTimeRangePickerBinding((LinearLayout) view, pickerEnd, pickerStart);
      }
      final String name = view.getResources().getResourceName(picker_start);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(picker_end);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
