/*
 * One object implements several callback interfaces, and kind together with payload decides what
 * each call does. Each method casts payload to the type it needs. create needs a Context,
 * getInterpolation an easing spec string, onCancel a SpecialEffectsController.Operation and
 * onCommitContent a View. onActivityResult needs a FirmwareUpdateDialog for kind 1, an
 * InventoryFragment for kind 2 and a GtinInventoryFragment for any other kind. A payload of the
 * wrong type therefore fails with ClassCastException only when that method runs. onActivityResult
 * either loads a firmware file into its dialog or replaces the inventory target list with the
 * lines of a chosen file.
 */
package app.callback;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener;

import app.resources2.StringIds;
import app.util2.AppUtils;
import app.util2.FileAccessHelper;

import java.util.function.Predicate;

import androidx.core.os.CancellationSignal;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SharedElementCallback;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.SpecialEffectsController;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;
import com.drametix.tagaccess2.ui.function.InventoryFragment;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import types.ConnectionState;

import rfid.reader.log.Logger;

import app.constants.DataFormat;

import app.menu.DeviceProfile;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class TaggedCallback
    implements Interpolator,
        ActivityResultCallback,
        OnSharedElementsReadyListener,
        SupportSQLiteOpenHelper.Factory,
        Predicate,
        CancellationSignal.OnCancelListener,
        InputConnectionCompat.OnCommitContentListener {

  /**
   * Read by onActivityResult (1, 2, otherwise) and test (6, 7, otherwise); the other methods
   * ignore it.
   */
  public final int kind;

  /**
   * Its required type depends on which interface method is invoked; see each method.
   */
  public final Object payload;
  public TaggedCallback(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    // A null configuration throws here before any helper is built.
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    // A new configuration is built on the payload Context, keeping only the caller's name and
    // callback. noBackupDirectory puts the database in the no-backup directory.
    // allowDataLossOnRecovery lets the framework helper delete and recreate a database it cannot
    // open.
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder((Context) this.payload);
    builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(true).allowDataLossOnRecovery(true);
    return (new FrameworkSQLiteOpenHelperFactory()).create(builder.build());
  }

  @Override
  public float getInterpolation(float input) {
    // The payload string is parsed into a curve on every call, for example "decelerate"; a null
    // payload throws ClassCastException only if it is not a String.
    return  (float)Easing.getInterpolator((String)this.payload).get((double)input);
  }

  @Override
  public void onActivityResult(Object result) {
    // Each branch acts only on RESULT_OK with a non-null intent and a non-null data URI; every
    // other result returns without side effects.
    switch (this.kind) {
      case 1: {
        ActivityResult activityResult = (ActivityResult)result;
        FirmwareUpdateDialog dialog = (FirmwareUpdateDialog)this.payload;
        Context context = dialog.mainActivity;
        // Cancelled or empty results change nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
          Uri uri = activityResult.getData().getData();
          if (uri != null) {
            // make sure the selected file can be opened at all
            try {
              // An IOException while probing is only printed, and the method still goes on to the
              // name query and the full read; other throwables close the stream and propagate.
              InputStream probe = context.getContentResolver().openInputStream(uri);
              if (probe != null) {
                try {
                  probe.available();
                } catch (Throwable error) {
                  try {
                    probe.close();
                  } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                  }

                  throw error;
                }
              }
              if (probe != null) {
                probe.close();
              }
            } catch (IOException error) {
              error.printStackTrace();
            }

            byte[] fileBytes = null;
            Cursor cursor = null;
            String displayName;
            try {
              cursor = context.getContentResolver().query(uri, null, null, null, null);
              // The display name comes from the first row's _display_name column. It is null when
              // the provider returns no cursor or no rows, and getColumnIndexOrThrow throws if
              // that column is absent. The finally block closes the cursor on every path.
              displayName = cursor != null && cursor.moveToFirst()
                      ? cursor.getString(cursor.getColumnIndexOrThrow("_display_name")) : null;
            } finally {
              if (cursor != null) {
                cursor.close();
              }
            }
            dialog.fileName = displayName;

            try {
              InputStream stream = context.getContentResolver().openInputStream(uri);
              if (stream != null) {
                try {
                  ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                  // The whole file is buffered in memory in 1 KB chunks. For example, a 2,500-byte
                  // file takes reads of 1024, 1024 and 452 bytes, then -1 ends the loop.
                  byte[] chunk = new byte[1024];

                  while(true) {
                    int read = stream.read(chunk);
                    if (read == -1) {
                      fileBytes = buffer.toByteArray();
                      break;
                    }

                    buffer.write(chunk, 0, read);
                  }
                } catch (Throwable error) {
                  try {
                    stream.close();
                  } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                  }

                  throw error;
                }
              }
              if (stream != null) {
                stream.close();
              }
            } catch (IOException error) {
              error.printStackTrace();
            }

            // fileBytes is assigned only when end of stream is reached, so a failed open or read
            // leaves fileData null; stage 1 is shown in either case.
            dialog.fileData = fileBytes;
            dialog.showStage(1);
          }
        }
        return;
      }
      case 2: {
        ActivityResult activityResult = (ActivityResult)result;
        InventoryFragment fragment = (InventoryFragment)this.payload;
        // The call only makes a null payload throw NullPointerException here, before any work.
        fragment.getClass();
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
          Uri uri = activityResult.getData().getData();
          try {
            if (uri != null) {
              FileAccessHelper fileAccessHelper = new FileAccessHelper(fragment.mainActivity);
              ArrayList<String> lines = new ArrayList<>();
              InputStream inputStream = fileAccessHelper.getInputStreamFromUri(uri);
              // The reader decodes bytes with the platform default charset.
              BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

              String line;
              while ((line = reader.readLine()) != null) {
                line = line.replace("\r", "").replace("\n", "");
                lines.add(line);
              }

              // Insertion order follows the file. A repeated EPC, compared after uppercasing,
              // keeps its first position, but its profile is replaced by the later line's profile.
              LinkedHashMap targets = new LinkedHashMap();
              if (lines.size() > 0) {
                for (String entry : lines) {
                  if (entry.length() > 0) {
                    // each line: EPC[,friendly name]
                    String[] columns = entry.split(",");
                    // split drops trailing empty strings, so "ABCD," gives one column and a line
                    // of only commas gives zero. Columns after the second are ignored.
                    int columnCount = columns.length;
                    DeviceProfile profile = new DeviceProfile();
                    String epc;
                    if (columnCount == 1) {
                      // \p{C} strips control and format characters, such as a byte-order mark at
                      // the start of the file, before validation.
                      epc = columns[0].replaceAll("\\p{C}", "");
                      profile = new DeviceProfile(epc,0.0f,0);
                    } else if (columnCount >= 2) {
                      epc = columns[0].replaceAll("\\p{C}", "");
                      profile = new DeviceProfile(epc,0.0f,0,columns[1]);
                    } else {
                      epc = "";
                    }

                    // A line with an empty EPC, such as ",Name" or ",", aborts the whole import
                    // with a format dialog. The earlier targets stay untouched because nothing has
                    // been cleared yet.
                    if (epc.length() == 0) {
                      String message = fragment.mainActivity.getString(StringIds.correct_format_as_below) + "<br><br><font color='red'>EPC1</font>[,FriendlyName1(option)]<br><font color='red'>EPC2</font>[,FriendlyName2(option)]<br>...";
                      (new AlertDialog.Builder(fragment.mainActivity)).setTitle(fragment.mainActivity.getString(StringIds.file_format_error)).setMessage(Html.fromHtml(message, 0)).setCancelable(true).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.dialog_cancel, null).show();
                      return;
                    }

                    // The EPC must be whole groups of four hex digits (16-bit words): 24
                    // characters pass, 26 fail and end the import.
                    if (epc.length() % 4 != 0) {
                      MainActivity.showToast(fragment.mainActivity.getString(StringIds.input_data_length_incorrect), 1);
                      return;
                    }

                    if (!AppUtils.checkStringFormat(epc,  DataFormat.Hex, true, false)) {
                      MainActivity.showToast(fragment.mainActivity.getString(StringIds.input_data_be_hex), 1);
                      return;
                    }

                    // The map key is uppercased, so "abcd" and "ABCD" count as one target, while
                    // the profile keeps the EPC in its original case.
                    targets.put(epc.toUpperCase(), profile);
                  }
                }

                // These collections are cleared only after every non-blank line has passed
                // validation, so a bad file never leaves a half-replaced target list. epcLog then
                // receives a fresh copy of the targets, and both counters restart at zero.
                fragment.readerSettings.epcLog.clear();
                fragment.readerSettings.gtinLog.clear();
                fragment.readerSettings.tagLog.clear();
                fragment.readerSettings.tagTotals.clear();
                fragment.readerSettings.epcLog = new LinkedHashMap(targets);
                fragment.lastMatchCount = 0L;
                fragment.lastUnknownCount = 0L;
              }

              // A file with only blank lines leaves epcLog empty and stops here. A completely
              // empty file skips the replacement above, so the earlier targets stay and the UI is
              // still updated when they exist.
              if (fragment.readerSettings.epcLog.size() == 0) {
                return;
              }

              // Action 3 is always signalled; action 1 is added only when a reader manager exists
              // and its reader reports Connected.
              InventoryFragment.updateUIAction(3);
              if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                InventoryFragment.updateUIAction(1);
              }
              return;
            }
          } catch (Exception error) {
            // Any exception from reading or parsing is logged by its message only, and no dialog
            // is shown.
            Logger.error(error.getMessage());
          }
        }
        return;
      }
      default: {
        ActivityResult activityResult = (ActivityResult)result;
        GtinInventoryFragment fragment = (GtinInventoryFragment)this.payload;
        fragment.getClass();
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
          Uri uri = activityResult.getData().getData();

          try {
            if (uri != null) {
              FileAccessHelper fileAccessHelper = new FileAccessHelper(fragment.activity);
              ArrayList<String> lines = new ArrayList<>();
              InputStream inputStream = fileAccessHelper.getInputStreamFromUri(uri);
              BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

              String line;
              while ((line = reader.readLine()) != null) {
                line = line.replace("\r", "").replace("\n", "");
                lines.add(line);
              }

              LinkedHashMap targets = new LinkedHashMap();
              if (lines.size() > 0) {
                for (String entry : lines) {
                  if (entry.length() > 0) {
                    // each line: SGTIN[,friendly name]
                    String[] columns = entry.split(",");
                    int columnCount = columns.length;
                    // If the line has zero columns, neither branch below runs and this default
                    // profile is kept.
                    DeviceProfile profile = new DeviceProfile();
                    if (columnCount == 1) {
                      // A target starts with result 1 (Miss) until its tag is read; its EPC is empty.
                      profile = new DeviceProfile("", 0.0f, 0, 1);
                    } else if (columnCount >= 2) {
                      profile = new DeviceProfile("", 0.0f, 0, columns[1], 1);
                    }

                    // Control characters are stripped as in the EPC branch, but SGTIN values get
                    // no length or hex check; the only rejection is an empty value.
                    String sgtin = columns[0].replaceAll("\\p{C}", "");
                    profile.setSgtinReference(sgtin);
                    if (sgtin.length() == 0) {
                      String message = fragment.activity.getString(StringIds.correct_format_as_below) + "<br><br><font color='red'>SGTIN1</font>[,FriendlyName1(option)]<br><font color='red'>SGTIN</font>[,FriendlyName2(option)]<br>...";
                      (new AlertDialog.Builder(fragment.activity)).setTitle(fragment.activity.getString(StringIds.file_format_error)).setMessage(Html.fromHtml(message, 0)).setCancelable(true).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.dialog_cancel, null).show();
                      return;
                    }

                    targets.put(sgtin.toUpperCase(), profile);
                  }
                }

                // As in the EPC branch, the old index and summaries are cleared only after the
                // whole file parses; epcIndex becomes a copy of the targets, keyed by uppercased
                // SGTIN.
                fragment.readerSettings.epcIndex.clear();
                fragment.readerSettings.gtinIndex.clear();
                fragment.readerSettings.gtinSummary.clear();
                fragment.readerSettings.summaryLog.clear();
                fragment.readerSettings.epcIndex = new LinkedHashMap(targets);
                fragment.lastMatchCount = 0L;
                fragment.lastGroupCount = 0L;
              }

              // As in the EPC branch, an empty index stops here, while an empty file keeps any
              // earlier targets and still updates the icon.
              if (fragment.readerSettings.epcIndex.size() == 0) {
                return;
              }

              // Icon action 3 is always set; action 1 follows only when the reader reports
              // Connected.
              GtinInventoryFragment.updateActionIcon(3);
              if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                GtinInventoryFragment.updateActionIcon(1);
              }
              return;
            }
          } catch (Exception error) {
            Logger.error(error.getMessage());
          }
        }
        return;
      }
    }
  }

  @Override
  public void onCancel() {
    // Cancelling the signal cancels the Operation held in payload; a null payload throws before
    // cancel.
    SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.payload;
    Intrinsics.checkNotNullParameter(operation, "this$0");
    operation.cancel();
  }

  @Override
  public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
    // Bit 1 is the grant-read-URI-permission flag: the IME asks for temporary read access before
    // the content is handed on, and if that request fails the commit is rejected.
    if ((flags & 1) != 0) {
      try {
        inputContentInfoCompat.requestPermission();
      } catch (Exception error) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", error);
        return false;
      }

      // The caller's Bundle is copied rather than modified, and the platform InputContentInfo is
      // stored under the extras key so receivers can reach it and its permission.
      Parcelable contentInfo = (Parcelable)inputContentInfoCompat.unwrap();
      if (opts == null) {
        opts = new Bundle();
      } else {
        opts = new Bundle(opts);
      }

      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
    }

    ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
    // Source 2 marks the content as coming from an input method.
    ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
    builder.setLinkUri(inputContentInfoCompat.getLinkUri());
    builder.setExtras(opts);
    ContentInfoCompat content = builder.build();
    View view = (View)this.payload;
    Object remaining = ViewCompat.performReceiveContent(view, content);
    // committed only when the view consumed all of the content
    return remaining == null;
  }

  /**
   * Delegates the androidx callback to the platform listener held in payload.
   */
  @Override
  public void onSharedElementsReady() {
    ((SharedElementCallback.OnSharedElementsReadyListener)this.payload).onSharedElementsReady();
  }

  @Override
  public boolean test(Object t) {
    // Kind 6 compares with payload by equals and needs a non-null payload. Kind 7 negates the
    // wrapped predicate. Any other kind casts t to ClipData.Item first, so a value of another type
    // throws.
    switch (this.kind) {
      case 6:
        return this.payload.equals(t);
      case 7:
        return !((Predicate) this.payload).test(t);
      default:
        return ((Predicate) this.payload).test((ClipData.Item) t);
    }
  }
}
