/*
 * Binds the dialog_timestamp layout to one object holding seventeen view references: the
 * LinearLayout root, seven insert TextViews, an input field of the project's KeyEditText type, an
 * output preview EditText and seven Spinners. Construction goes through bind, reached directly or
 * from either inflate overload. bind walks the sixteen child IDs one by one and stops at the first
 * that cannot be found, throwing a NullPointerException that carries that ID's resource name. The
 * fields are final and public, so a caller reads views straight from the binding after bind
 * returns and cannot swap them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.KeyEditText;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class DialogTimestampBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * First of seven insert TextViews. Each one shares a time unit in its name with one of the seven
   * Spinners below, but that pairing exists only in the names and this class does not connect
   * them.
   */
  @NonNull
  public final TextView btnInsertDay;

  @NonNull
  public final TextView btnInsertHour;

  @NonNull
  public final TextView btnInsertMinute;

  @NonNull
  public final TextView btnInsertMonth;

  @NonNull
  public final TextView btnInsertOther;

  @NonNull
  public final TextView btnInsertSecond;

  @NonNull
  public final TextView btnInsertYear;

  /**
   * The one field typed with a project class instead of a platform widget. bind casts the found
   * view to KeyEditText, so the layout must declare that class or a subclass of it under the
   * edt_input ID.
   */
  @NonNull
  public final KeyEditText edtInput;

  /**
   * Declared as a plain EditText. bind accepts any EditText subclass found under
   * edt_output_preview.
   */
  @NonNull
  public final EditText edtOutputPreview;

  /**
   * First of seven Spinners, one for each unit named in the insert TextViews plus one for other.
   * All seven are required by bind and none is optional.
   */
  @NonNull
  public final Spinner spinnerDay;

  @NonNull
  public final Spinner spinnerHour;

  @NonNull
  public final Spinner spinnerMinute;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerOther;

  @NonNull
  public final Spinner spinnerSecond;

  @NonNull
  public final Spinner spinnerYear;

  /**
   * Stores the seventeen references exactly as given, with no checks of its own. Only the bind
   * path guarantees that each one is non-null and was found under its expected ID.
   */
  public DialogTimestampBinding(@NonNull LinearLayout root, @NonNull TextView btnInsertDay,
      @NonNull TextView btnInsertHour, @NonNull TextView btnInsertMinute,
      @NonNull TextView btnInsertMonth, @NonNull TextView btnInsertOther,
      @NonNull TextView btnInsertSecond, @NonNull TextView btnInsertYear,
      @NonNull KeyEditText edtInput, @NonNull EditText edtOutputPreview, @NonNull Spinner spinnerDay,
      @NonNull Spinner spinnerHour, @NonNull Spinner spinnerMinute, @NonNull Spinner spinnerMonth,
      @NonNull Spinner spinnerOther, @NonNull Spinner spinnerSecond, @NonNull Spinner spinnerYear) {
    this.root = root;
    this.btnInsertDay = btnInsertDay;
    this.btnInsertHour = btnInsertHour;
    this.btnInsertMinute = btnInsertMinute;
    this.btnInsertMonth = btnInsertMonth;
    this.btnInsertOther = btnInsertOther;
    this.btnInsertSecond = btnInsertSecond;
    this.btnInsertYear = btnInsertYear;
    this.edtInput = edtInput;
    this.edtOutputPreview = edtOutputPreview;
    this.spinnerDay = spinnerDay;
    this.spinnerHour = spinnerHour;
    this.spinnerMinute = spinnerMinute;
    this.spinnerMonth = spinnerMonth;
    this.spinnerOther = spinnerOther;
    this.spinnerSecond = spinnerSecond;
    this.spinnerYear = spinnerYear;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so a caller gets the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root is therefore inflated without a
    // container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, with attaching turned off.
    // The manual addView below then attaches the root when requested. bind always sees the
    // inflated root, and a true attachToParent requires a non-null parent.
    final View view = inflater.inflate(LayoutIds.dialog_timestamp, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogTimestampBinding bind(@NonNull View view) {
    // Lookups run in a fixed order: the seven insert TextViews from day to year, then edt_input
    // and edt_output_preview, then the seven Spinners from day to year. Each lookup runs only if
    // the one before it succeeded, so a single call reports at most one missing ID even when
    // several are absent.
    final int btn_insert_day = ViewIdentifiers.btn_insert_day;
    final TextView btnInsertDayView = (TextView) ViewBindings.findChildViewById(view, btn_insert_day);
    if (btnInsertDayView != null) {
      final int btn_insert_hour = ViewIdentifiers.btn_insert_hour;
      final TextView btnInsertHourView = (TextView) ViewBindings.findChildViewById(view, btn_insert_hour);
      if (btnInsertHourView != null) {
        final int btn_insert_minute = ViewIdentifiers.btn_insert_minute;
        final TextView btnInsertMinuteView = (TextView) ViewBindings.findChildViewById(view, btn_insert_minute);
        if (btnInsertMinuteView != null) {
          final int btn_insert_month = ViewIdentifiers.btn_insert_month;
          final TextView btnInsertMonthView = (TextView) ViewBindings.findChildViewById(view, btn_insert_month);
          if (btnInsertMonthView != null) {
            final int btn_insert_other = ViewIdentifiers.btn_insert_other;
            final TextView btnInsertOtherView = (TextView) ViewBindings.findChildViewById(view, btn_insert_other);
            if (btnInsertOtherView != null) {
              final int btn_insert_second = ViewIdentifiers.btn_insert_second;
              final TextView btnInsertSecondView = (TextView) ViewBindings.findChildViewById(view, btn_insert_second);
              if (btnInsertSecondView != null) {
                final int btn_insert_year = ViewIdentifiers.btn_insert_year;
                final TextView btnInsertYearView = (TextView) ViewBindings.findChildViewById(view, btn_insert_year);
                if (btnInsertYearView != null) {
                  final int edt_input = ViewIdentifiers.edt_input;
                  // The cast fails with a ClassCastException if the view found under edt_input is
                  // not a KeyEditText. That failure is separate from the null check that follows.
                  final KeyEditText edtInputView = (KeyEditText) ViewBindings.findChildViewById(view, edt_input);
                  if (edtInputView != null) {
                    final int edt_output_preview = ViewIdentifiers.edt_output_preview;
                    final EditText edtOutputPreviewView = (EditText) ViewBindings.findChildViewById(view, edt_output_preview);
                    if (edtOutputPreviewView != null) {
                      final int spinner_day = ViewIdentifiers.spinner_day;
                      final Spinner spinnerDayView = (Spinner) ViewBindings.findChildViewById(view, spinner_day);
                      if (spinnerDayView != null) {
                        final int spinner_hour = ViewIdentifiers.spinner_hour;
                        final Spinner spinnerHourView = (Spinner) ViewBindings.findChildViewById(view, spinner_hour);
                        if (spinnerHourView != null) {
                          final int spinner_minute = ViewIdentifiers.spinner_minute;
                          final Spinner spinnerMinuteView = (Spinner) ViewBindings.findChildViewById(view, spinner_minute);
                          if (spinnerMinuteView != null) {
                            final int spinner_month = ViewIdentifiers.spinner_month;
                            final Spinner spinnerMonthView = (Spinner) ViewBindings.findChildViewById(view, spinner_month);
                            if (spinnerMonthView != null) {
                              final int spinner_other = ViewIdentifiers.spinner_other;
                              final Spinner spinnerOtherView = (Spinner) ViewBindings.findChildViewById(view, spinner_other);
                              if (spinnerOtherView != null) {
                                final int spinner_second = ViewIdentifiers.spinner_second;
                                final Spinner spinnerSecondView = (Spinner) ViewBindings.findChildViewById(view, spinner_second);
                                if (spinnerSecondView != null) {
                                  final int spinner_year = ViewIdentifiers.spinner_year;
                                  final Spinner spinnerYearView = (Spinner) ViewBindings.findChildViewById(view, spinner_year);
                                  if (spinnerYearView != null) {
                                    // Reached only when all sixteen children were found. The root
                                    // is cast to LinearLayout here, last, so a root of another
                                    // type is detected only after every child lookup has passed.
                                    return new DialogTimestampBinding((LinearLayout) view,
                                        btnInsertDayView, btnInsertHourView, btnInsertMinuteView,
                                        btnInsertMonthView, btnInsertOtherView, btnInsertSecondView,
                                        btnInsertYearView, edtInputView, edtOutputPreviewView,
                                        spinnerDayView, spinnerHourView, spinnerMinuteView,
                                        spinnerMonthView, spinnerOtherView, spinnerSecondView,
                                        spinnerYearView);
                                  }
                                  // Each failure branch names the ID whose lookup just returned
                                  // null. For example, if only spinner_year is absent, the fifteen
                                  // earlier checks pass, and this line turns its integer ID into
                                  // the full resource name for the message.
                                  final String name = view.getResources().getResourceName(spinner_year);
                                  throw new NullPointerException("Missing required view with ID: ".concat(name));
                                }
                                final String name = view.getResources().getResourceName(spinner_second);
                                throw new NullPointerException("Missing required view with ID: ".concat(name));
                              }
                              final String name = view.getResources().getResourceName(spinner_other);
                              throw new NullPointerException("Missing required view with ID: ".concat(name));
                            }
                            final String name = view.getResources().getResourceName(spinner_month);
                            throw new NullPointerException("Missing required view with ID: ".concat(name));
                          }
                          final String name = view.getResources().getResourceName(spinner_minute);
                          throw new NullPointerException("Missing required view with ID: ".concat(name));
                        }
                        final String name = view.getResources().getResourceName(spinner_hour);
                        throw new NullPointerException("Missing required view with ID: ".concat(name));
                      }
                      final String name = view.getResources().getResourceName(spinner_day);
                      throw new NullPointerException("Missing required view with ID: ".concat(name));
                    }
                    final String name = view.getResources().getResourceName(edt_output_preview);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                  }
                  final String name = view.getResources().getResourceName(edt_input);
                  throw new NullPointerException("Missing required view with ID: ".concat(name));
                }
                final String name = view.getResources().getResourceName(btn_insert_year);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
              }
              final String name = view.getResources().getResourceName(btn_insert_second);
              throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            final String name = view.getResources().getResourceName(btn_insert_other);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
          }
          final String name = view.getResources().getResourceName(btn_insert_month);
          throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final String name = view.getResources().getResourceName(btn_insert_minute);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(btn_insert_hour);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // Reached when the very first lookup, btn_insert_day, returns null. None of the other fifteen
    // IDs is checked in that case.
    final String name = view.getResources().getResourceName(btn_insert_day);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
