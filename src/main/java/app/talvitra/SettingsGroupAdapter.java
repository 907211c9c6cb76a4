/*
 * Middle level of the settings comparison. It lists one collapsible title per non-empty category.
 * When a title is expanded, it fills that row's nested list with a SettingsRowAdapter that pairs
 * each incoming value with the stored one. Titles and their expanded flags live in titles and
 * expandedStates, keyed by the title string, and every flag starts false. Each title gets a
 * MultiClickListener that holds this adapter, the title and its holder. populateChild builds rows
 * only for the general and HID titles.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.RowDifferentLayer2Binding;
import app.ui.click.MultiClickListener;
import app.util2.ParamConverter;
import device.DeviceSettings;

public class SettingsGroupAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    /**
     * Only the general and HID maps are kept. The scanner and engine maps only decide whether
     * their titles appear.
     */
    public final LinkedHashMap generalSettings;
    public final LinkedHashMap hidSettings;
    /**
     * Maps each title to whether it is expanded. Because it is keyed by the displayed string, two
     * categories with the same text would share one flag.
     */
    public final LinkedHashMap expandedStates;
    public final DeviceSettings appSettings;
    public final ArrayList titles;

    /**
     * The adapter most recently built by populateChild, whichever row it was built for.
     */
    public SettingsRowAdapter childAdapter;

    public SettingsGroupAdapter(MainActivity activity, DeviceSettings appSettings,
                                LinkedHashMap<Integer, String> engineConfig,
                                LinkedHashMap<String, Object> generalSettings,
                                LinkedHashMap<String, Object> hidSettings,
                                LinkedHashMap<String, Object> scannerSettings,
                                LinkedHashMap<String, Object> engineSettings) {
        this.activity = activity;
        this.appSettings = appSettings;
        this.generalSettings = new LinkedHashMap(generalSettings);
        this.hidSettings = new LinkedHashMap(hidSettings);
        titles = new ArrayList();
        this.expandedStates = new LinkedHashMap();
        // Titles are added in a fixed order (general, HID, scanner, engine), empty categories are
        // skipped, and each starts collapsed.
        if (!generalSettings.isEmpty()) {
            String title = activity.getString(StringIds.general_category);
            titles.add(title);
            this.expandedStates.put(title, false);
        }
        if (!hidSettings.isEmpty()) {
            String title = activity.getString(StringIds.text_hid_mode_settings);
            titles.add(title);
            this.expandedStates.put(title, false);
        }
        if (!scannerSettings.isEmpty()) {
            String title = activity.getString(StringIds.text_scanner_settings);
            titles.add(title);
            this.expandedStates.put(title, false);
        }
        if (!engineSettings.isEmpty()) {
            // The engine title is a literal with four dashes, distinct from the three-dash header
            // string in SettingsAdapter.
            String title = "Engine Settings----";
            titles.add(title);
            this.expandedStates.put(title, false);
        }
    }

    /**
     * Builds two maps keyed by setting name. dataSet1 holds the incoming value formatted for
     * display, and dataSet2 holds the value that parseAppSetting derives from the stored settings.
     * They become the value and detail columns of the child rows. A key other than the general or
     * HID title leaves rv untouched.
     */
    public final void populateChild(String key, RecyclerView rv) {
        LinkedHashMap<String, String> dataSet1 = new LinkedHashMap<>();
        LinkedHashMap<String, String> dataSet2 = new LinkedHashMap<>();
        String displayValue;
        String caption;
        if (key.equals(activity.getString(StringIds.general_category))) {
            for (Object k : this.generalSettings.keySet()) {
                if (((String) k).equals("AutoOffTime")) {
                    // The incoming AutoOffTime is multiplied by 60 and shown with the seconds
                    // label, so 2 displays as "120" followed by the seconds string.
                    displayValue = String.format("%d %s",
                            (int) (this.generalSettings.get(k)) * 60, activity.getString(StringIds.text_second));
                } else {
                    displayValue = ParamConverter.objToStringValue(this.generalSettings.get(k));
                    // ScreenOffTime keeps its value but gains the seconds suffix. The stored side
                    // gets the same suffix below, so the suffixes cancel out when
                    // SettingsRowAdapter compares the two.
                    if (((String) k).equals("ScreenOffTime")) {
                        displayValue = AnalyticsHelper.concat3(displayValue, " ", activity.getString(StringIds.text_second));
                    }
                }
                if (((String) k).equals("AutoOffTime")) {
                    // The stored AutoOffTime is taken straight from appSettings with the seconds
                    // suffix. It matches the display text only when the stored string equals the
                    // incoming value times 60.
                    caption = AnalyticsHelper.concat3(appSettings.autoPowerOffTime,
                            " ", activity.getString(StringIds.text_second));
                } else {
                    caption = ParamConverter.parseAppSetting(this.generalSettings.get(k), appSettings);
                    if (((String) k).equals("ScreenOffTime")) {
                        caption = AnalyticsHelper.concat3(caption, " ", activity.getString(StringIds.text_second));
                    }
                }
                dataSet1.put((String) k, displayValue);
                dataSet2.put((String) k, caption);
            }
            // With an empty category no new adapter is set, so rv keeps whatever adapter it
            // already had.
            if (!dataSet1.isEmpty()) {
                childAdapter = new SettingsRowAdapter(activity, dataSet1, dataSet2);
                rv.setAdapter(childAdapter);
            }
        } else if (key.equals(activity.getString(StringIds.text_hid_mode_settings))) {
            for (Object k : this.hidSettings.keySet()) {
                if (((String) k).equals("Power")) {
                    // Power and DwellTime get dBm and ms suffixes, and LbtEnable is turned into an
                    // on/off name through toOnOffName, with a different code for true and false.
                    displayValue = String.format("%d dBm", (Integer) this.hidSettings.get(k));
                } else if (((String) k).equals("DwellTime")) {
                    displayValue = String.format("%d ms", (Integer) this.hidSettings.get(k));
                } else if (((String) k).equals("LbtEnable")) {
                    displayValue = AnalyticsHelper.toOnOffName((boolean) this.hidSettings.get(k) ? 2 : 1);
                } else {
                    displayValue = ParamConverter.objToStringValue(this.hidSettings.get(k));
                }
                caption = ParamConverter.parseAppSetting(this.hidSettings.get(k), appSettings);
                dataSet1.put((String) k, displayValue);
                dataSet2.put((String) k, caption);
            }
            if (!dataSet1.isEmpty()) {
                childAdapter = new SettingsRowAdapter(activity, dataSet1, dataSet2);
                rv.setAdapter(childAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder h = (GroupViewHolder) holder;
            String title = (String) titles.get(position);
            h.titleView.setText(title);
            h.titleView.setOnClickListener(new MultiClickListener(this, title, h, 8));
            // The cast requires every title to have a flag, which the constructor guarantees.
            boolean expand = (boolean) expandedStates.get(title);
            if (expand) {
                // A zero duration snaps the arrow at once: 180 degrees when expanded, 0 when
                // collapsed.
                h.arrowView.animate().rotation(180f).setDuration(0).start();
                // Child rows are rebuilt on every bind of an expanded row, replacing that row's
                // adapter.
                populateChild(title, h.childList);
            } else {
                h.arrowView.animate().rotation(0f).setDuration(0).start();
                // Clears the rows left in this row's own child list.
                RecyclerView.Adapter rowAdapter = h.childList.getAdapter();
                // Holders are recycled, so without this a collapsed row could still show rows from
                // an earlier expanded bind.
                if (rowAdapter instanceof SettingsRowAdapter) {
                    ((SettingsRowAdapter) rowAdapter).clear();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.row_different_layer2, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * Holds a category title, its arrow icon and the nested list for that category's setting rows.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView arrowView;
        public final RecyclerView childList;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            RowDifferentLayer2Binding binding = RowDifferentLayer2Binding.bind(itemView);
            titleView = binding.textTitle;
            arrowView = binding.imageTitle;
            childList = binding.listView;
        }
    }
}
