/*
 * Wraps the calendar dialog layout as its LinearLayout root plus the CalendarView inside it.
 * Inflating or binding an existing view both go through bind, which fails if the calendar child is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DialogCalendarBinding implements ViewBinding {
  public final LinearLayout root;

  public final CalendarView calendar;

  public DialogCalendarBinding(LinearLayout root, CalendarView calendar) {
    this.root = root;
    this.calendar = calendar;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCalendarBinding bind(View rootView) {
    int id;
    missingId: {
      id = IdRes.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-ID error.
      return new DialogCalendarBinding((LinearLayout) rootView, calendar);
    }
    // getResourceName turns the integer ID that failed into its full resource name, so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
