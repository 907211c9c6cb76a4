/*
 * Displays barcode scan history stored as one CSV file per day, lets the user pick a date and an
 * hour range, filter by search text, and export the filtered rows. onCreateView builds the adapter
 * and an empty HistoryBuffer, then either starts a background load of today's file through
 * DeferredAction or, when that file does not exist, sets up the filters directly. receiveHandler
 * reacts to Custom messages whose id selects setting up filters, resetting the time range, or only
 * refreshing the list. Picker results arrive in onConfirm, and the reader callbacks required by
 * the base class are empty here.
 */
package com.drametix.tagaccess2.ui.function.barcode;

import app.tasks.DeferredAction;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;

import com.google.android.material.navigation.NavigationBarView;

import app.util2.HistoryBuffer;
import app.util2.JsonValidator;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.ReaderActionFragment;

import app.callback.ActionConfirmCallback;

import androidx.core.view.ViewCompat;

import app.resources2.ViewIdentifiers;
import app.resources2.StringIds;

import app.talvitra.BarcodeHistoryAdapter;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.menu.OutputFormat;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.ui.binding.BarcodeHistoryBinding;

import constants.MessageType;

import gtin.inventory.ui.OfflineDataUpdateReceiver;
import listeners.SearchTextWatcher;

import rfid.reader.log.ApiUtils;

import broadcast.LocalBroadcaster;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;

import app.callback.ModeCallback;

import app.ui.click.ActionClickListener;

import app.ui.listener.ClickActionListener;

import reader.core.BaseReader;

import types.ConnectionState;

import barcode.BarcodeSymbology;

/**
 * Serves both as the confirm callback for the date and time-range pickers and as the listener for
 * the bottom navigation bar.
 */
public class BarcodeHistoryFragment extends ReaderActionFragment implements ActionConfirmCallback, NavigationBarView.OnItemSelectedListener {

    public BarcodeHistoryBinding binding;
    public MainActivity activity;
    /**
     * Holds the records loaded from the selected day's file; updateList copies its queue into the
     * adapter.
     */
    public HistoryBuffer historyStore;
    /**
     * Keeps the minimum and maximum hours and exposes the filtered list that the save action
     * exports.
     */
    public BarcodeHistoryAdapter historyAdapter;

    // Callback when history data list content be updated
    public final OfflineDataUpdateReceiver offlineDataReceiver = new OfflineDataUpdateReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = BarcodeHistoryBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        historyStore = new HistoryBuffer();

        historyAdapter = new BarcodeHistoryAdapter(activity);
        binding.historyListView.setAdapter(historyAdapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drametix.tagAccess.off_line_data_update");
        // Listens for the offline data update action through the app's local broadcaster.
        LocalBroadcaster.getInstance(activity).registerReceiver(offlineDataReceiver, filter);

        // Get History File Name with Date pattern yyyyMMdd.csv
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // The yyyyMMdd pattern yields eight digits, so today's file name is those digits followed
        // by ".csv".
        String fileName = OutputFormat.toTimeString(sdf) + ".csv";
        // The shared history directory is filled with the app's external data path only while it
        // is still empty; the same fallback appears in onConfirm and setupFilters, so whichever
        // runs first sets it.
        if (MainWorker.historyDirectory.isEmpty()) {
            MainWorker.historyDirectory = "/storage/emulated/0/Android/data/"+ activity.getPackageName() +"/History/Barcode/";
        }
        String historyFile = MainWorker.historyDirectory + fileName;

        // Load data when history file exist
        if (JsonValidator.fileExist(historyFile)) {
            // fromWhere 0 marks the initial load; the date picker passes 1.
            loadHistoryFile(0, historyFile);
        }
        else {
            // Without today's file there is nothing to load, so the date list and filters are set
            // up immediately.
            setupFilters();
        }

        // The inset listener is attached only on API 30 (R) and newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav, new ModeCallback(10));
        }

        // The third bottom navigation item is disabled and stripped of icon and title, leaving an
        // empty slot.
        binding.bottomNav.getMenu().getItem(2).setEnabled(false);
        binding.bottomNav.getMenu().getItem(2).setIcon(null);
        binding.bottomNav.getMenu().getItem(2).setTitle("");
        binding.bottomNav.setOnItemSelectedListener(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        Logger.info("onResume");
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
    }

    /**
     * Tab BottomNavigation OnItemSelected function
     * @param item menu item
     * @return true if the new item was selected, false otherwise.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the save item does anything; returning false means the tapped item is not displayed
        // as selected.
        if (item.getItemId() == ViewIdentifiers.item_save) {
            // The filter list data already set in adapter
            StringBuilder sb = new StringBuilder();
            List<OutputFormat> historyList = historyAdapter.getFilterList();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String fName = OutputFormat.toTimeString(sdf);
            // An empty filtered list produces no file.
            if (!historyList.isEmpty()) {
                // The leading U+FEFF byte order mark marks the text as UTF-8; each row holds the
                // symbology, the converted data, and the record's prefix field under the Time
                // header.
                sb.append("\uFEFFBarcodeID,Data,Time\n");
                for(OutputFormat item1 : historyList) {
                    sb.append(item1.symbology.toString());
                    sb.append(",").append(ApiUtils.toString(item1.data));
                    sb.append(",").append(item1.prefix);
                    sb.append("\n");
                }

                PreferenceStore configStore = new PreferenceStore(activity);
                // The CSV body is stored in preferences under "saveData" rather than passed to
                // saveFile, which receives only the file name and a status code.
                configStore.putString("saveData", sb.toString());
                // The name is "Barcode_History_" plus the fourteen-digit yyyyMMddHHmmss timestamp
                // and ".csv".
                String fileName = "Barcode_History_" + fName + ".csv";
                AppUtils.saveFile(activity, fileName, AnalyticsHelper.toStatusCode(1));
            }
        }

        return false;
    }

    /**
     * Update adapter by received message
     * @param data Bundle
     */
    @Override
    public void receiveHandler(Bundle data) {
        // The id is read before the type check and only matters for Custom messages; any other
        // message type is ignored.
        MessageType msg = MessageType.fromValue(data.getInt("type"));
        int id = data.getInt("id");
        if (msg == MessageType.Custom) {
            if (id == 0) { // Filter by Callback
                setupFilters();
            }
            else if(id == 1) { // Time range change
                // Rebinds the time-range picker and restores the full 0 to 24 hour span before
                // refreshing.
                resetTimeRange();
                updateList();
            }
            else if(id == 2) {
                updateList();
            }
        }
    }

    /**
     * Action confirm response callback for the date and time range pickers
     * @param id confirm request ID
     * @param data return date string, Integer min, Integer max
     */
    @Override
    public void onConfirm(int id, Object... data) {
        if (id == 0) {
            String date = (String) data[0];
            // A cancelled or empty pick leaves the current date and list untouched.
            if (date == null || date.isEmpty()) return;
            binding.textDate.setText(date);

            // Stripping the slashes turns the picked yyyy/MM/dd text back into the yyyyMMdd form
            // used for file names.
            date = date.replace("/","");
            if (MainWorker.historyDirectory.isEmpty()) {
                MainWorker.historyDirectory = "/storage/emulated/0/Android/data/"+ activity.getPackageName() +"/History/Barcode/";
            }
            String historyFile = MainWorker.historyDirectory + date + ".csv";
            // fromWhere 1 marks a load triggered by the date picker.
            loadHistoryFile(1, historyFile);
        }
        else if (id == 1){
            int min = (int) data[0];
            int max = (int) data[1];

            // Requires max to exceed min by at least one hour, e.g. 9 to 9 is rejected with a
            // toast while 9 to 10 passes.
            if ((max - min) < 1) {
                MainActivity.showToast("Time Range set failed", Toast.LENGTH_LONG);
                return;
            }

            binding.textTimeRange.setText(String.format(
                getString(StringIds.text_time_range_msg),(int) data[0], (int) data[1]));

            // The hour range is applied to the adapter before updateList repopulates it.
            if (historyAdapter != null) {
                historyAdapter.setMinHour(min);
                historyAdapter.setMaxHour(max);
            }
            updateList();
        }
    }

    @Override
    public void onCancel(int id) {}

    /**
     * Setup all button/filter view clicked listeners
     */
    public final void setupFilters() {
        List<String> dates = new ArrayList<>();
        if (MainWorker.historyDirectory.isEmpty()) {
            MainWorker.historyDirectory = "/storage/emulated/0/Android/data/"+ activity.getPackageName() +"/History/Barcode/";
        }
        // Builds the dates offered by the date field from the CSV files present in the history
        // directory.
        File[] files = JsonValidator.readFolderFiles(MainWorker.historyDirectory);
        if (files != null) {
            for(File file : files) {
                if (file.getName().contains(".csv")) {
                    // The name's first eight characters are split as yyyy/MM/dd, e.g.
                    // "12345678.csv" becomes "1234/56/78.csv" and then "1234/56/78" once the
                    // extension is removed.
                    String date = file.getName().substring(0,4) + "/" + file.getName().substring(4,6) + "/" + file.getName().substring(6);
                    date = date.replace(".csv","");
                    dates.add(date);
                }
            }
        }

        // get today's date and set it as initial date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String today = OutputFormat.toTimeString(sdf);
        binding.textDate.setText(today);

        // Passes the collected dates to the date field's click listener, with this fragment as the
        // callback that receives the pick in onConfirm with id 0.
        binding.textDate.setOnClickListener(new ClickActionListener(3, this, dates));

        // Each setup resets the hours to the full day and refreshes the list.
        resetTimeRange();
        updateList();

        // search text
        binding.editSearch.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Register OnClickListener for time range picker clicker
     */
    public final void resetTimeRange() {
        // ALL ON DEFAULT
        String title = String.format(getString(StringIds.text_time_range_msg), 0, 24);
        binding.textTimeRange.setText(title);
        // Id 1 makes the picker's result arrive in onConfirm's time-range branch.
        binding.textTimeRange.setOnClickListener(new ActionClickListener(1, this));

        if (historyAdapter != null) {
            historyAdapter.setMinHour(0);
            historyAdapter.setMaxHour(24);
        }
    }

    /**
     * Filter HistoryBuffer and then update output to adapter
     */
    public final void updateList() {
        // With an empty buffer the adapter is left as it is; loadHistoryFile already clears it
        // before each load.
        if (historyStore.getHistoryQueue().isEmpty()) {
            return;
        }

        historyAdapter.clearItem();
        historyAdapter.addItems(historyStore.getHistoryQueue());
    }

    /**
     * Load all data from csv file and set them to adapter
     */
    public final void loadHistoryFile(int fromWhere, String fileName) {
        // Both the buffer and the adapter are emptied first so rows from a previously shown date
        // do not remain.
        historyStore.clear();
        historyAdapter.clearItem();

        // Shows a progress dialog, then reads the file on a new thread via DeferredAction so the
        // UI thread is not blocked during the import.
        MainActivity.getInstance().showProgressDialog(activity.getString(StringIds.text_keyboard_loading));
        // Import file thread
        Thread thread = new Thread(new DeferredAction(this, fileName, fromWhere, 2));
        thread.start();
    }

    /**
     * The reader hooks are no-ops because this screen only views stored history.
     */
    @Override
    public final void setReading(boolean val) {}

    @Override
    public final void stopActions() {}

    @Override
    public final boolean isReading() {return false;}

    @Override
    public final void releaseReader() {}

    /**
     * Barcode event is called by the reader
     * @param symbology barcode symbology
     * @param label barcode data
     * @param timestamp read time
     */
    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] label, Date timestamp) { }

    @Override
    public void onReaderAccessResult(ErrorCode error, TagOperation accessType,
                                     String barcode, String pc, Object reference) {}

    @Override
    public void onReaderActionChanged(ErrorCode error, TagOperation state, Object reference) {}

    @Override
    public void onReaderReadTag(String tagEpc, Object reference) {}

    @Override
    public void onReaderKeyChanged(KeyType key, KeyAction state, Object reference) {}

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object object) {}

    @Override
    public void onReaderBatteryState(int percent, Object reference) {}

}
