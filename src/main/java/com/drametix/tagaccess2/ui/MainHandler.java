/*
 * Turns messages into UI feedback or forwards them to the open reader page. msg.what is read as a
 * CommandType: AppUi messages carry an action code under "handleMsg" and are handled here as a
 * toast, a dialog, a tone, a vibration or a progress-dialog dismissal, while the reader-command
 * types look up their page through the activity and hand it the data bundle. messageDialog and
 * progressDialog each keep one dialog between messages, and a progress dialog stays up until a
 * dismiss action arrives.
 */
package com.drametix.tagaccess2.ui;

import codes.CodeTable;

import app.util.RadioUtils;

import app.ui.binding.ProgressDialogBinding;
import app.ui.listener.DialogClickListener;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.util2.ReaderActionFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import java.lang.ref.WeakReference;

import constants.CommandType;

public class MainHandler extends Handler {

	/**
	 * Indexed by the "number" entry of a tone action; valid indexes are 0 to 5, and anything else
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final int[] toneCodes = {93, 90, 97, 55, 54, 53};

	public final MainActivity activity;
	public final ToneGenerator toneGenerator;
	public final Vibrator vibrator;
	/**
	 * Passed to DialogClickListener for the confirm dialog's OK button.
	 */
	public static final int defaultCode = 0;
	public AlertDialog messageDialog;
	public AlertDialog progressDialog;

	public MainHandler(MainActivity activity) {
		WeakReference<MainActivity> mainWeakReference = new WeakReference<>(activity);
		this.activity = mainWeakReference.get();
		// 100 is ToneGenerator's maximum volume, on the music stream.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
		vibrator = (Vibrator) this.activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		super.handleMessage(msg);

		// Types with no case below leave readerActionFragment null, so the message is dropped.
		CommandType commandType = CommandType.fromValue(msg.what);

		ReaderActionFragment readerActionFragment = null;

		commands:
		switch (commandType) {
			case AppUi -> {
				Bundle bundle = msg.getData();
				int action = bundle.getInt("handleMsg");
				// The action is looked up among CodeTable.values(5); on a match it is dispatched
				// by ordinal and break commands leaves the outer switch, otherwise the loop ends
				// at the throw.
				for (int handleMsg: CodeTable.values(5)) {
					if (CodeTable.ordinal(handleMsg) == action) {
						switch (CodeTable.ordinal(handleMsg)) {
							// show toast
							case 4 -> {
								String toastText = bundle.getString("text");
								// The "number" entry goes straight to Toast.makeText as the
								// duration.
								int toastDuration = bundle.getInt("number");
								Toast.makeText(activity.getApplicationContext(), toastText, toastDuration).show();
							}
							// show dialog
							case 2 -> {
								// The dialog kind comes from "type" through toEnumValue and then
								// CodeTable.ordinal; an ordinal with no case below shows nothing.
								int dialogType = AnalyticsHelper.toEnumValue(bundle.getInt("type"));
								switch (CodeTable.ordinal(dialogType)) {
									// message dialog
									case 1 -> {
										// Message and confirm dialogs share this field, so any
										// open one is closed and replaced.
										if (messageDialog != null) {
											messageDialog.dismiss();
											messageDialog = null;
										}
										messageDialog = new AlertDialog.Builder(activity).create();
										messageDialog.setTitle(bundle.getString("title"));
										messageDialog.setMessage(bundle.getString("text"));
										messageDialog.show();
									}
									// confirm dialog
									case 2 -> {
										if (messageDialog != null) {
											messageDialog.dismiss();
											messageDialog = null;
										}
										messageDialog = new AlertDialog.Builder(activity).create();
										messageDialog.setTitle(bundle.getString("title"));
										messageDialog.setMessage(bundle.getString("text"));
										// OK hands the bundle to DialogClickListener with
										// defaultCode; Cancel has no listener, so it only closes
										// the dialog.
										messageDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(StringIds.dialog_ok), new DialogClickListener(defaultCode, this, bundle));
										messageDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(StringIds.dialog_cancel), (DialogInterface.OnClickListener) null);
										messageDialog.show();
									}
									// progress dialog
									case 0 -> {
										String message = bundle.getString("text");
										View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_progress, null);
										ProgressDialogBinding.bind(view).message.setText(message);

										// Not cancelable, so it stays until a dismiss message
										// arrives; an earlier one is dismissed before a new
										// one replaces it.
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
										progressDialog = new AlertDialog.Builder(activity)
												.setView(view).setCancelable(false).create();

										progressDialog.show();
									}
								}
							}
							// play tone
							case 0 -> {
								int index = bundle.getInt("number");
								// Each tone lasts 25 ms; "number" 2 plays toneCodes[2], which is
								// 97.
								toneGenerator.startTone(toneCodes[index], 25);
							}
							// vibrate
							case 1 -> {
								// Vibrate for 100 milliseconds
								VibrationEffect effect = VibrationEffect.createOneShot(100, 150);
								// Amplitude 150 lies within the 1 to 255 range createOneShot
								// accepts.
								vibrator.vibrate(effect);
							}
							// dismiss progress dialog
							case 3 -> {
								// Dismisses only when "type" maps to ordinal 0, the same kind that
								// creates the progress dialog above. The field is not cleared, so
								// a later dismiss targets the same dialog again.
								if (CodeTable.ordinal(AnalyticsHelper.toEnumValue(bundle.getInt("type"))) == 0 && progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}
						// Exits both the loop and the outer switch; readerActionFragment stays
						// null, so nothing is forwarded.
						break commands;
					}
				}
				// Reached only when no code matched the action.
				throw new IllegalArgumentException(RadioUtils.appendInt(action, "Unknown enum value: "));
			}
			// Each reader command finds its page by view id; the cast assumes the page is a
			// ReaderActionFragment.
			case Inventory -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.inventoryFragment);
			case ReadWrite -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.tagReadWriteFragment);
			case Lock -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.tagLockFragment);
			case Kill -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.tagKillFragment);
			case Find -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.tagFindFragment);
			case DataWedge -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.dataWedgeFragment);
			case GtinInventory -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.gtinInventoryFragment);
			case GtinScanMatch -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.gtinScanMatchFragment);
			case BarcodeHistory -> readerActionFragment = (ReaderActionFragment) activity.getFragment(ViewIdentifiers.barcodeHistoryFragment);
		}

		// Null when the page is not found or the type had no case, in which case the data is not
		// delivered.
		if (readerActionFragment != null) {
			readerActionFragment.receiveHandler(msg.getData());
		}
	}

}
