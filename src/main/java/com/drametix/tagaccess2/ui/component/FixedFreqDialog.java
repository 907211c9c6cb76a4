/*
 * Shows a full-screen dialog for editing a reader's list of fixed frequencies. The constructor
 * parses the TagAccessConfig stored as JSON under TAGACCESS_V2_CONFIG and computes isCompliant
 * from it and the device, region and engine. onViewCreated loads the frequencies, either live from
 * the connected reader or from that config, and hands them to a FreqListAdapter. It then wires
 * add, delete-all, confirm and cancel buttons to listeners that receive this dialog, from which
 * they can reach adapter and config.
 */
package com.drametix.tagaccess2.ui.component;

import app.ui.listener.ClickActionListener;

import app.ui.click.ActionClickListener;
import app.ui.click.DismissClickListener;

import app.device.api.ScannerModel;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.talvitra.FreqListAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.config.TagAccessConfig;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.region.RegionCode;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import app.device.api.ReaderModel2;

import app.ui.binding.FixedFrequencyListBinding;

import app.resources2.LayoutIds;

import rfid.reader.log.Logger;

import app.reader.error.ReaderException;

public class FixedFreqDialog extends DialogFragment {
    /**
     * The false initializer is always replaced in the constructor by the ReaderConfigurator
     * result.
     */
    public boolean isCompliant = false;
    public final TagAccessConfig config;
    public final MainActivity mainActivity;
    public final PreferenceStore preferences;
    public final ReaderModel2 deviceType;
    public final RegionCode readerConfig;
    public final ScannerModel engineModel;
    /**
     * If true, frequencies come from the reader's UHF module; if false, they come from the stored
     * config.
     */
    public final boolean readFromDevice;
    public final GsonWrapper gson;
    public FreqListAdapter adapter;


    public FixedFreqDialog(MainActivity mainActivity, PreferenceStore preferences, ReaderModel2 deviceType, RegionCode
            readerConfig, ScannerModel engineModel, boolean readFromSensor) {
        this.mainActivity = mainActivity;
        this.preferences = preferences;
        this.readFromDevice = readFromSensor;
        gson = new GsonWrapper();
        this.deviceType = deviceType;
        this.readerConfig = readerConfig;
        this.engineModel = engineModel;
        // The config is parsed once per dialog, so changes made here live in this object until
        // something writes it back.
        this.config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        this.isCompliant = ReaderConfigurator.isCompliance(config, deviceType, readerConfig, engineModel);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.dialog_fixed_freqency_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FixedFrequencyListBinding binding = FixedFrequencyListBinding.bind(view);
        List<Long> fixedFreqList = new ArrayList<>();

        if (readFromDevice) { // get from device
            try {
                long[] freqArray = MainWorker.readerManager.getReader().getRfidUhf().getFixedFreqParams();
                for (long freq : freqArray)
                    fixedFreqList.add(freq);

                // A separate copy is stored, so the config list and the adapter's list are
                // different objects. This branch calls getGeneralConfig with true, and the
                // preference branch calls it with false.
                config.getGeneralConfig(true, deviceType, readerConfig, engineModel).deviceSettings.fixedFrequency.frequencies = new ArrayList<>(fixedFreqList);
            } catch (ReaderException e) {
                Logger.error("get" + deviceType + "fixed frequency failed: " + e);
                // When the reader read fails, the config list is cleared and the adapter starts
                // with the empty list built above.
                config.getGeneralConfig(true, deviceType, readerConfig, engineModel).deviceSettings.fixedFrequency.frequencies = new ArrayList<>();
            }
        } else { // get from preferences
            List<Long> freqList = config.getGeneralConfig(false, deviceType, readerConfig, engineModel).deviceSettings.fixedFrequency.frequencies;
            // Copying means adapter edits don't change the config's list in place.
            fixedFreqList = new ArrayList<>(freqList);
        }
        Logger.error("fixedFreqList:" + fixedFreqList.toString());

        // init adapter
        adapter = new FreqListAdapter(mainActivity, binding.countText, fixedFreqList);
        // Stable IDs let the RecyclerView match rows across updates by ID instead of by position.
        adapter.setHasStableIds(true);
        RecyclerView recyclerView = binding.recyclerView;
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);
        // ClickActionListener uses an action code: 1 for add, which gets the binding, and 2 for
        // confirm, which gets the dialog.
        binding.addText.setOnClickListener(new ClickActionListener(1, this, binding));
        binding.deleteAllText.setOnClickListener(new ActionClickListener(0, this));
        binding.confirmText.setOnClickListener(new ClickActionListener(2, this, dialog));
        binding.cancelText.setOnClickListener(new DismissClickListener(dialog, 0));
    }
}
