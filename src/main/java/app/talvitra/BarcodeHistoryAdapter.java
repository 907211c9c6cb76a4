/*
 * Keeps a list of scanned barcode records and shows only those whose time falls inside an hour
 * window and whose text contains a filter string. Every record goes into tableList, and the rows
 * are drawn from filterList, which holds the records that pass. addItem and addItems test each new
 * record against the current window and filter. setFilter rebuilds filterList from all of
 * tableList. setMinHour and setMaxHour only store the window, so a new window takes effect on the
 * next setFilter call or on records added later.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rfid.reader.log.Logger;
import app.menu.OutputFormat;
import app.region.TextEncoding;
import app.resources2.LayoutIds;
import app.ui.binding.BarcodeHistoryRowBinding;
import app.ui.listener.ClickActionListener;
import com.drametix.tagaccess2.MainActivity;
import rfid.reader.log.ApiUtils;

import java.io.UnsupportedEncodingException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BarcodeHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Every record added, whether or not it passes the filter. Only clearItem and removeItem take
     * records out.
     */
    public final ArrayList<OutputFormat> tableList;
    /**
     * Records that passed the window and text test. Positions in the list are indexes into this
     * list.
     */
    public final ArrayList<OutputFormat> filterList;
    public final MainActivity activity;
    /**
     * Hour bounds in "HH:00:00" form, built by setMaxHour and setMinHour. They stay null until
     * those setters are called, and while either is null isInTimeRange throws inside its try, so
     * no record passes.
     */
    public String maxHour;
    public String minHour;
    public String filter;

    public BarcodeHistoryAdapter(MainActivity activity) {
        this.activity = activity;
        this.tableList = new ArrayList<>();
        this.filterList = new ArrayList<>();
        this.filter = "";
    }

    /**
     * Reads the second space-separated token of record as a time and tests it strictly against the
     * bounds. With minHour "08:00:00" and maxHour "17:00:00", a record whose second token is
     * "12:30:00" passes, but one at "08:00:00" fails because isAfter excludes the start.
     */
    public static boolean isInTimeRange(String record, String minHour, String maxHour) {
        boolean result = false;
        try {
            String dateTime = record.split(" ")[1];
            LocalTime _targetTime = LocalTime.parse(dateTime);
            LocalTime _startTime = LocalTime.parse(minHour);
            // LocalTime cannot parse "24:00:00", so this value means there is no upper bound and
            // only the start is checked.
            if (maxHour.equals("24:00:00")) {
                result = _targetTime.isAfter(_startTime);
            } else {
                LocalTime _endTime = LocalTime.parse(maxHour);
                result = _targetTime.isAfter(_startTime) &&
                        _targetTime.isBefore(_endTime);
            }
        } catch (Exception e) {
            // A record with no second token, a bad time or a null bound is treated as out of range
            // rather than failing the add or filter call.
            Logger.error("CheckHistoryTimeExpired faild: " + e);
            result = false;
        }
        return result;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItem(OutputFormat format) {
        tableList.add(format);

        // An empty filter string is contained in every text, so with filter "" only the time
        // window decides.
        String scanRecord = ApiUtils.toString(format.data);
        if (isInTimeRange(format.prefix, minHour, maxHour) &&
                scanRecord.contains(filter)) {
            filterList.add(format);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(LinkedList<OutputFormat> list) {
        for (OutputFormat format : list) {
            tableList.add(format);
            String scanRecord = "";
            try {
                scanRecord = new String(format.data, TextEncoding.Utf8.toString());
            } catch (UnsupportedEncodingException e) {
                // A record whose bytes cannot be decoded stays in tableList but is never shown.
                continue;
            }
            if (isInTimeRange(format.prefix, minHour, maxHour) &&
                    scanRecord.contains(filter)) {
                filterList.add(format);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItem() {
        tableList.clear();
        filterList.clear();
        notifyDataSetChanged();
    }

    public List<OutputFormat> getFilterList() {
        return filterList;
    }



    @Override
    public int getItemCount() {
        // The count comes from filterList, so hidden records take no rows.
        return filterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public List<OutputFormat> getTableList() {
        return tableList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BarcodeViewHolder) {
            BarcodeViewHolder holder = (BarcodeViewHolder) viewHolder;
            LinearLayout linearLayout = holder.row;
            TextView textView = holder.content;
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            // Each row is stretched to the full screen width in pixels on every bind.
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            linearLayout.setLayoutParams(layoutParams);

            OutputFormat format = filterList.get(position);

            String scanRecord;
            try {
                scanRecord = new String(format.data, TextEncoding.Utf8.toString());
            } catch (UnsupportedEncodingException e) {
                scanRecord = ApiUtils.toString(format.data);
            }
            textView.setText(scanRecord);
            holder.timeText.setText(format.prefix);
            // The listener is given this adapter and the bound record, not the position, so it
            // refers to the record itself.
            linearLayout.setOnClickListener(new
                    ClickActionListener(12, this, format));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_barcode_history, parent, false);
        return new BarcodeViewHolder(itemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItem(int i) {
        // The index refers to the shown position in filterList; the same record is also dropped
        // from tableList.
        if (i >= 0 && i < filterList.size()) {
            // filterList.remove returns the removed record, and tableList.remove(Object) then
            // drops the first equal entry from the full list.
            tableList.remove(filterList.remove(i));
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds filterList from tableList by the time window and the new text, as addItem and
     * addItems do.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setFilter(String f) {
        filter = f;
        // The list is cleared before the loop, so the result reflects only the new filter and the
        // current window.
        filterList.clear();
        for (OutputFormat format : tableList) {

            String scanRecord = "";
            try {
                scanRecord = new String(format.data, TextEncoding.Utf8.toString());
            } catch (UnsupportedEncodingException e) {
                continue;
            }

            if (isInTimeRange(format.prefix, minHour, maxHour) && scanRecord.contains(filter)) {
                Logger.error("setFilter +++ " + format.toString("Barcode"));
                filterList.add(format);
            }
        }
        Logger.error("setFilter size: " + filterList.size());
        notifyDataSetChanged();

    }

    public void setMaxHour(int i) {
        // For example, setMaxHour(24) gives "24:00:00", the open-ended case in isInTimeRange, and
        // setMinHour(8) gives "08:00:00".
        maxHour = String.format("%02d:00:00", i);
    }

    public void setMinHour(int i) {
        minHour = String.format("%02d:00:00", i);
    }

    public class BarcodeViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout row;
        public final TextView content;
        public final TextView timeText;

        public BarcodeViewHolder(View itemView) {
            super(itemView);
            BarcodeHistoryRowBinding binding = BarcodeHistoryRowBinding.bind(itemView);
            this.row = binding.layoutContainer;
            this.content = binding.rowCode;
            this.timeText = binding.rowTime;
        }
    }

}
