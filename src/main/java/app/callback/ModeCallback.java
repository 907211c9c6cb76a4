package app.callback;

import app.util2.ResultCallback;

import collections.CollectionUtils;

import common.Condition;

import view.InsetsListener;
import view.InsetsType;
import view.WindowInsetsState;

import android.view.View;

import graphics.TransportType;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;

import logging.Logger;

import work.WorkSpecRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import concurrent.Completer;
import concurrent.Resolver;

import arch.Mapper;

import motion.EasingCurves;

/**
 * Kind picks the curve, insets handling and log label; test always checks for null.
 */
public final class ModeCallback
    implements Interpolator2,
        InsetsListener,
        ResultCallback,
        Resolver,
        Condition,
        Mapper {

  public final int kind;
  public ModeCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
      // A null list maps to null instead of an empty list.
      Iterable specs = (List)input;
      WorkSpecRecord.Companion companion = WorkSpecRecord.Companion;
      ArrayList list;
      if (specs != null) {
         // Capacity hint defaults to 10 when the iterable's size is unknown.
         list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(specs, 10));
         for (WorkSpecRecord.WorkInfoRecord record : (Iterable<WorkSpecRecord.WorkInfoRecord>) specs) {
            list.add(record.toWorkInfo());
         }
      } else {
         list = null;
      }

      return list;
   }

  @Override
  public Object attachCompleter(Completer completer) {
    // Fails the future at once; the returned string only labels it.
    IllegalStateException error = new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`");
    completer.setException(error);
    return "default failing getForegroundInfoAsync";
  }

  @Override
  public float getInterpolation(float input) {
    switch (this.kind) {
      case 0:
        return (float) EasingCurves.getInterpolator("standard").get(input);
      case 1:
        return (float) EasingCurves.getInterpolator("accelerate").get(input);
      case 2:
        return (float) EasingCurves.getInterpolator("decelerate").get(input);
      case 3:
        return (float) EasingCurves.getInterpolator("linear").get(input);
      case 4:
        return (float) EasingCurves.getInterpolator("anticipate").get(input);
      case 5:
        return (float) EasingCurves.getInterpolator("overshoot").get(input);
      default:
        // Spline points trace an ease with a dip toward the end.
        return (float)EasingCurves.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(input);
    }
  }

  @Override
  public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
    switch (this.kind) {
      case 7:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 10:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 13:
        // Kinds 7, 10 and 14 zero all padding; 13 zeroes only bottom padding; each passes insets
        // on to children.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        return insets;
      case 14:
        view.setPadding(0, 0, 0, 0);
        return insets;
      case 17: {
        MainActivity activity = MainActivity.instance;
        TransportType systemBarInsets = insets.getInsets(InsetsType.systemBars());
        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        // Padding for system bars is applied here and insets are consumed, so children get none.
        return WindowInsetsState.CONSUMED;
      }
      default: {
        int keyboardState = SoftKeyboard.keyboardState;
        TransportType systemBarInsets = insets.getInsets(InsetsType.systemBars());
        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        return WindowInsetsState.CONSUMED;
      }
    }
  }

  @Override
  public void onResult(String response) {
    // Kinds 8 and 11 log as RFID; other kinds log as SCAN.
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
    return Objects.isNull(t);
  }
}
