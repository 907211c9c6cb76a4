/*
 * Shows a full-screen, non-cancelable firmware update wizard with four stages: 0 selects a file, 1
 * shows the chosen file, 2 shows upload progress and 3 shows completion. showStage switches which
 * layout groups are visible and fills in device details from the reader held by
 * MainWorker.readerManager. onViewCreated has to run before any showStage call, because it binds
 * the layout. It also creates the Handler, registers a local broadcast receiver for the firmware
 * update action and attaches indexed click listeners that receive this dialog. onDestroy
 * unregisters the receiver.
 */
package com.drametix.tagaccess2.ui.component;

import app.callback.TaggedCallback;

import app.device.api.ReaderModel2;

import androidx.core.content.ContextCompat;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.FirmwareUpdateBinding;

import app.ui.click.FirmwareButtonListener;
import app.ui.click.FirmwareDialogClickListener;
import app.ui.click.FirmwareUpdateHandler;
import app.ui.click.FirmwareUpdateReceiver;

import app.engine.BatteryStatus;
import app.reader.error.ReaderException;
import app.util.RadioUtils;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import rfid.reader.log.Logger;

import androidx.activity.result.contract.ActivityResultContracts;

import broadcast.LocalBroadcaster;

public class FirmwareUpdateDialog extends DialogFragment {
    public final MainActivity mainActivity;
    public byte[] fileData;
    public String fileName;
    public FirmwareUpdateBinding binding;
    /**
     * Registering here, during field initialization, happens before the fragment is created, which
     * registerForActivityResult needs. Results go to a TaggedCallback tagged 1 that holds this
     * dialog.
     */
    public final ActivityResultLauncher filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedCallback(1, this));
    public boolean cancelled = true;
    public final FirmwareUpdateReceiver updateReceiver = new FirmwareUpdateReceiver(this);
    /**
     * Stays null until onViewCreated builds it around a FirmwareUpdateHandler for this dialog.
     */
    public Handler handler;

    public FirmwareUpdateDialog(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Passing true registers updateReceiver for the firmware update action on the local
     * broadcaster, and false unregisters it. A failed unregister is logged rather than thrown, so
     * onDestroy can call this even if registration never happened.
     */
    public final void registerUpdateReceiver(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.drametix.tagAccess.firmware_update");
            LocalBroadcaster.getInstance(mainActivity).registerReceiver(this.updateReceiver, filter);
            return;
        }
        try {
            LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }
    }

    /**
     * Any stage other than 0 to 3, for example 4, returns without changing any view.
     */
    public final void showStage(int stage) {
        Context context = mainActivity;
        if (stage != 0) {
            if (stage == 1) {
                binding.selectLayout.setVisibility(View.GONE);
                binding.stepLayout.setVisibility(View.VISIBLE);
                binding.wizardLayout.setVisibility(View.VISIBLE);
                binding.finalLayout.setVisibility(View.GONE);
                binding.selectFileLayout.setVisibility(View.GONE);
                binding.step2ProcessLayout.setVisibility(View.GONE);
                binding.uploadOrBackLayout.setVisibility(View.VISIBLE);
                binding.cancelOrDoneLayout.setVisibility(View.GONE);
                binding.fileNameText.setText(this.fileName);
                // Without a connected reader, the hint text is left as it was.
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    binding.hint1Text.setText(String.format(context.getString(StringIds.text_selected_file_hint1), MainWorker.readerManager.getReader().getDeviceName()));
                    return;
                }
                return;
            }
            if (stage == 2) {
                binding.selectLayout.setVisibility(View.GONE);
                binding.stepLayout.setVisibility(View.VISIBLE);
                binding.wizardLayout.setVisibility(View.VISIBLE);
                binding.finalLayout.setVisibility(View.GONE);
                binding.selectFileLayout.setVisibility(View.GONE);
                binding.step2ProcessLayout.setVisibility(View.VISIBLE);
                binding.uploadOrBackLayout.setVisibility(View.GONE);
                binding.cancelOrDoneLayout.setVisibility(View.VISIBLE);
                binding.fileNameText.setText(this.fileName);
                // Progress is reset to 0% each time stage 2 is shown.
                binding.progressText.setText("0%");
                binding.cancelText.setEnabled(true);
                return;
            }
            if (stage != 3) {
                return;
            }
            binding.selectLayout.setVisibility(View.GONE);
            binding.stepLayout.setVisibility(View.VISIBLE);
            binding.wizardLayout.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.GONE);
            binding.step2ProcessLayout.setVisibility(View.GONE);
            binding.finalLayout.setVisibility(View.VISIBLE);
            binding.selectFileLayout.setVisibility(View.GONE);
            binding.uploadOrBackLayout.setVisibility(View.GONE);
            binding.cancelOrDoneLayout.setVisibility(View.VISIBLE);
            binding.stepTitleText.setText(context.getString(StringIds.text_upload_completed));
            binding.cancelText.setEnabled(true);
            binding.cancelText.setAlpha(1.0F);
            // Stage 3 relabels the cancel button as done and forces it fully opaque and enabled,
            // so the same view ends the wizard.
            binding.cancelText.setText(context.getString(StringIds.text_done_step));
            return;
        }
        // Stage 0 is the file selection screen.
        binding.selectLayout.setVisibility(View.VISIBLE);
        binding.stepLayout.setVisibility(View.GONE);
        binding.selectFileLayout.setVisibility(View.VISIBLE);
        binding.uploadOrBackLayout.setVisibility(View.GONE);
        binding.cancelOrDoneLayout.setVisibility(View.GONE);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            ReaderModel2 deviceType = MainWorker.readerManager.getReader().getDeviceType();
            // The device image is chosen by model: PA768E and EA530 get their own drawables, and
            // every other model gets the rp300 drawable.
            Drawable drawable = deviceType == ReaderModel2.PA768E ? ContextCompat.getDrawable(context, DrawableIds.pa768e): deviceType == ReaderModel2.EA530 ? ContextCompat.getDrawable(context, DrawableIds.ea530): ContextCompat.getDrawable(context, DrawableIds.rp300);
            binding.deviceImage.setImageDrawable(drawable);
            binding.deviceVersionText.setText(String.format(context.getString(StringIds.text_current_version), MainWorker.readerManager.getReader().getVersion()));
            binding.deviceNameText.setText(MainWorker.readerManager.getReader().getDeviceName());
        }
        binding.selectFileText.setText(context.getString(StringIds.text_select_file));
        // Selection is re-enabled and the battery warning hidden first, so a later call with a
        // healthy battery undoes a previous lockout.
        binding.selectFileLayout.setEnabled(true);
        binding.lowBatteryErrorLayout.setVisibility(View.GONE);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                BatteryStatus batteryStatus = MainWorker.readerManager.getReader().getBatteryStatus();
                // Selection is blocked only when the battery is below 20% and not charging. For
                // example, 19% unplugged disables it, while 19% charging or 20% unplugged leaves
                // it enabled.
                if (batteryStatus.getPercentage() < 20 && !batteryStatus.isCharging()) {
                    binding.lowBatteryErrorLayout.setVisibility(View.VISIBLE);
                    binding.selectFileLayout.setBackgroundResource(DrawableIds.style_inventory_gary_row);
                    binding.selectFileLayout.setEnabled(false);
                }
            } catch (ReaderException e) {
                StringBuilder message = new StringBuilder("get Battery status failed: ");
                RadioUtils.logError(e, message);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.dialog_firmware_update, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onViewCreated.
        registerUpdateReceiver(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        // Because the dialog is not cancelable, back presses and outside touches don't close it,
        // so the wizard ends only through its own buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The binding must exist before showStage(0), which reads its views.
        this.binding = FirmwareUpdateBinding.bind(view);
        this.handler = new Handler(new FirmwareUpdateHandler(this));
        // The receiver is registered after the handler exists, so both are ready before any
        // broadcast arrives.
        registerUpdateReceiver(true);
        showStage(0);
        // The listener index tells shared listener classes apart: FirmwareDialogClickListener 0 is
        // the close icon and 1 is cancel/done, and FirmwareButtonListener 0, 1 and 2 are select
        // file, back and upload.
        binding.closeImage.setOnClickListener(new FirmwareDialogClickListener(this, dialog, 0));
        binding.selectFileLayout.setOnClickListener(new FirmwareButtonListener(this, 0));
        binding.backText.setOnClickListener(new FirmwareButtonListener(this, 1));
        binding.uploadText.setOnClickListener(new FirmwareButtonListener(this, 2));
        binding.cancelText.setOnClickListener(new FirmwareDialogClickListener(this, dialog, 1));
    }
}
