/*
 * One object implements several unrelated callback interfaces, and the constructor's kind picks
 * the behaviour inside three of them. getInterpolation maps kinds 0 to 5 to named easing curves.
 * onApplyWindowInsets turns window insets into view padding. onResult logs a server response under
 * an RFID or SCAN label. apply converts a list of work records, attachCompleter fails its
 * completer at once, and test matches null; these three ignore kind.
 */
package app.callback;

import app.util2.ResultCallback;

import kotlin.collections.CollectionsKt;

import java.util.function.Predicate;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.graphics.Insets;

import com.drametix.tagaccess2.MainActivity;

import rfid.reader.log.Logger;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import androidx.arch.core.util.Function;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class ModeCallback
    implements Interpolator,
        OnApplyWindowInsetsListener,
        ResultCallback,
        Resolver,
        Predicate,
        Function {

  /**
   * Only getInterpolation (0 to 5, otherwise a spline), onApplyWindowInsets (7, 10, 13, 14, 17,
   * otherwise system-bar padding) and onResult (8, 9, 11, otherwise SCAN) read this value, so one
   * kind number means something different in each method.
   */
  public final int kind;
  public ModeCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
      // The input must be a List whose elements are WorkSpec.WorkInfoPojo, or the casts fail; a
      // null input gives a null result rather than an empty list.
      Iterable specs = (List)input;
      WorkSpec.Companion companion = WorkSpec.Companion;
      ArrayList list;
      if (specs != null) {
         // collectionSizeOrDefault presizes the list to the collection's size, or to 10 for a
         // plain Iterable, so three records give a list sized for three.
         list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(specs, 10));
         for (WorkSpec.WorkInfoPojo record : (Iterable<WorkSpec.WorkInfoPojo>) specs) {
            list.add(record.toWorkInfo());
         }
      } else {
         list = null;
      }

      return list;
   }

  @Override
  public Object attachCompleter(Completer completer) {
    // The completer is failed on every call, so any future built from this resolver finishes with
    // this exception; the returned string is only a descriptive tag for that future.
    IllegalStateException error = new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`");
    completer.setException(error);
    return "default failing getForegroundInfoAsync";
  }

  @Override
  public float getInterpolation(float input) {
    // Each case builds its Easing curve again on every call and narrows the double result to
    // float. Kind 3 asks for the linear curve, while a kind of 6 or -1 falls through to the
    // spline.
    switch (this.kind) {
      case 0:
        return (float) Easing.getInterpolator("standard").get(input);
      case 1:
        return (float) Easing.getInterpolator("accelerate").get(input);
      case 2:
        return (float) Easing.getInterpolator("decelerate").get(input);
      case 3:
        return (float) Easing.getInterpolator("linear").get(input);
      case 4:
        return (float) Easing.getInterpolator("anticipate").get(input);
      case 5:
        return (float) Easing.getInterpolator("overshoot").get(input);
      default:
        return (float)Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(input);
    }
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    // Kinds 7, 10 and 14 clear all padding, and kind 13 clears only the bottom padding. These four
    // return the insets unchanged, so child views still receive them. Kind 17 and every other kind
    // pad the view by the system bars and return CONSUMED, so no further insets pass to
    // descendants.
    switch (this.kind) {
      case 7:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 10:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 13:
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        return insets;
      case 14:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 17: {
        MainActivity activity = MainActivity.instance;
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
      }
      default: {
        // Worked example: a 24 px status bar and a 48 px navigation bar give padding (0, 24, 0,
        // 48).
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
      }
    }
  }

  @Override
  public void onResult(String response) {
    // Kinds 8 and 11 log with the RFID label; kind 9 and every other kind log with the SCAN label.
    // For example, kind 9 with response "OK" logs "SCAN POST Server Response: OK".
    switch (this.kind) {
      case 8:
        StringBuilder rfidBuilder = new StringBuilder();
        String rfidMessage = "RFID POST Server Response: ";
        rfidBuilder.append(rfidMessage).append(response);
        rfidMessage = rfidBuilder.toString();
        Logger.debug(rfidMessage);
        break;
      case 9:
        StringBuilder scanBuilder = new StringBuilder();
        String scanMessage = "SCAN POST Server Response: ";
        scanBuilder.append(scanMessage).append(response);
        scanMessage = scanBuilder.toString();
        Logger.debug(scanMessage);
        break;
      case 11:
        StringBuilder rfidBuilder2 = new StringBuilder();
        String rfidMessage2 = "RFID POST Server Response: ";
        rfidBuilder2.append(rfidMessage2).append(response);
        rfidMessage2 = rfidBuilder2.toString();
        Logger.debug(rfidMessage2);
        break;
      default:
        StringBuilder builder = new StringBuilder();
        String message = "SCAN POST Server Response: ";
        builder.append(message).append(response);
        message = builder.toString();
        Logger.debug(message);
    }
  }

  @Override
  public boolean test(Object t) {
    // True only for null, so the predicate selects null elements.
    return Objects.isNull(t);
  }
}
