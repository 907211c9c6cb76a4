/*
 * Drives the outer level of a settings comparison screen. Each row is a section header that hosts
 * a nested list, which gets a fresh SettingsGroupAdapter on every bind. The constructor parses the
 * stored TagAccessConfig for the given reader, region and scanner, and copies the four incoming
 * settings maps. setShowDiff(true) narrows the shown maps to entries whose incoming value differs
 * from the stored device settings, and setShowDiff(false) restores every entry. Either call then
 * redraws all rows.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.RowDifferentLayer1Binding;
import app.util2.GsonWrapper;
import app.util2.ParamConverter;
import app.util2.PreferenceStore;
import device.DeviceSettings;
import prefs.PreferenceKeys;

public class SettingsAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    /**
     * The four incoming maps are copied at construction and stay the full source sets that both
     * buildRows and setShowDiff read.
     */
    public final LinkedHashMap generalSettings;
    public final LinkedHashMap hidSettings;
    public LinkedHashMap scannerSettings = new LinkedHashMap();
    public LinkedHashMap engineSettings = new LinkedHashMap();
    /**
     * Stored device settings for this reader, region and scanner; each incoming general and HID
     * value is compared against them.
     */
    public final DeviceSettings appSettings;
    public final LinkedHashMap engineConfig;
    /**
     * Header titles, one per visible section. There are at most two: the device settings title and
     * the engine marker string.
     */
    public final ArrayList rows = new ArrayList();

    /**
     * The entries each section actually shows. After buildRows these are full copies; after
     * setShowDiff(true) they hold only the differing entries.
     */
    public LinkedHashMap generalDiff = new LinkedHashMap();
    public LinkedHashMap hidDiff = new LinkedHashMap();
    public LinkedHashMap scannerDiff = new LinkedHashMap();
    public LinkedHashMap engineDiff = new LinkedHashMap();

    public SettingsAdapter(MainActivity activity, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel,
                           LinkedHashMap<String, Object> generalSettings,
                           LinkedHashMap<String, Object> hidSettings,
                           LinkedHashMap<String, Object> scannerSettings,
                           LinkedHashMap<String, Object> engineSettings) {
        this.activity = activity;
        PreferenceStore preferences = new PreferenceStore(activity);
        GsonWrapper gson = new GsonWrapper();
        // Parses the stored config JSON each time an adapter is built. getGeneralConfig is then
        // called twice with the same arguments, once for the device settings and once for the
        // engine settings.
        TagAccessConfig config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        this.appSettings = config.getGeneralConfig(false, readerModel, regionCode, scannerModel).deviceSettings;
        this.engineConfig = config.getGeneralConfig(false, readerModel, regionCode, scannerModel).engineSettings;
        // The copies keep the adapter isolated from later changes to the caller's maps. Passing a
        // null map throws NullPointerException here.
        this.generalSettings = new LinkedHashMap(generalSettings);
        this.hidSettings = new LinkedHashMap(hidSettings);
        this.scannerSettings = new LinkedHashMap(scannerSettings);
        this.engineSettings = new LinkedHashMap(engineSettings);
        // Rows must exist before the first layout pass, because getItemCount reads them.
        buildRows();
    }

    public final void buildRows() {
        rows.clear();
        // The general, HID and scanner maps share one device header, while the engine map gets its
        // own header.
        if (!generalSettings.isEmpty() || !hidSettings.isEmpty() || !scannerSettings.isEmpty()) {
            rows.add(activity.getString(StringIds.menu_device_settings));
        }
        if (!engineSettings.isEmpty()) {
            // onBindViewHolder recognizes the engine row by this exact literal, so the two strings
            // must stay identical.
            rows.add("Engine Settings---");
        }
        // Without filtering, each section shows every entry, so the diff maps are reset to full
        // copies.
        generalDiff = new LinkedHashMap(generalSettings);
        hidDiff = new LinkedHashMap(hidSettings);
        scannerDiff = new LinkedHashMap(scannerSettings);
        engineDiff = new LinkedHashMap(engineSettings);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            h.titleView.setText((CharSequence) rows.get(position));
            // A new group adapter is built on each bind, so it always reflects the diff maps at
            // that moment.
            // Each row only receives the categories that belong to its own section.
            boolean engineRow = "Engine Settings---".equals(rows.get(position));
            SettingsGroupAdapter adapter = engineRow
                    ? new SettingsGroupAdapter(activity, appSettings, engineConfig,
                            new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), engineDiff)
                    : new SettingsGroupAdapter(activity, appSettings, engineConfig,
                            generalDiff, hidDiff, scannerDiff, new LinkedHashMap());
            h.recyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses the same header layout, so viewType is ignored.
        View view = inflater.inflate(LayoutIds.row_different_layer1, parent, false);
        return new HeaderViewHolder(view);
    }

    public void setShowDiff(boolean showDiff) {
        if (showDiff) {
            generalDiff = new LinkedHashMap();
            hidDiff = new LinkedHashMap();
            scannerDiff = new LinkedHashMap();
            engineDiff = new LinkedHashMap();
            // Rows are rebuilt below from the filtered maps, so a section with no differences
            // loses its header.
            rows.clear();

            // Keep only the entries whose value differs from the stored app settings
            if (!generalSettings.isEmpty()) {
                for (Object key : generalSettings.keySet()) {
                    String appSetting;
                    // The incoming AutoOffTime is multiplied by 60 before the comparison, while
                    // the stored autoPowerOffTime is used as is. For example, an incoming 5
                    // becomes "300" and matches a stored "300". The cast requires an Integer
                    // value.
                    if (((String) key).equals("AutoOffTime")) {
                        appSetting = String.valueOf((int) generalSettings.get(key) * 60);
                    } else {
                        appSetting = ParamConverter.objToStringValue(generalSettings.get(key));
                    }
                    String deviceSetting;
                    if (((String) key).equals("AutoOffTime")) {
                        deviceSetting = appSettings.autoPowerOffTime;
                    } else {
                        deviceSetting = ParamConverter.parseAppSetting(generalSettings.get(key), appSettings);
                    }
                    // The comparison is on strings, so an entry drops out only when both sides
                    // format to exactly the same text.
                    if (!appSetting.equals(deviceSetting)) {
                        generalDiff.put((String) key, generalSettings.get(key));
                    }
                }
            }

            if (!hidSettings.isEmpty()) {
                for (Object key : hidSettings.keySet()) {
                    String appSetting;
                    // Power and DwellTime are formatted as plain decimal integers and LbtEnable as
                    // true or false. These casts throw ClassCastException if the map holds another
                    // type.
                    if (((String) key).equals("Power")) {
                        appSetting = String.format("%d", (Integer) hidSettings.get(key));
                    } else if(((String) key).equals("DwellTime")) {
                        appSetting = String.format("%d", (Integer) hidSettings.get(key));
                    } else if(((String) key).equals("LbtEnable")) {
                        appSetting = String.format("%b", (Boolean) hidSettings.get(key));
                    } else {
                        appSetting = ParamConverter.objToStringValue(hidSettings.get(key));
                    }
                    // Unlike the general section, the stored side for every HID key comes from
                    // ParamConverter.
                    String deviceSetting = ParamConverter.parseAppSetting(hidSettings.get(key), appSettings);
                    if (!appSetting.equals(deviceSetting)) {
                        hidDiff.put((String) key, hidSettings.get(key));
                    }
                }
            }

            // Only the general and HID maps are compared above. The scanner and engine diffs stay
            // empty, so in this mode the engine header is never added and no scanner entries are
            // shown.
            if (generalDiff.size() > 0 || hidDiff.size() > 0 || scannerDiff.size() > 0) {
                rows.add(activity.getString(StringIds.menu_device_settings));
            }
            if (engineDiff.size() > 0) {
                rows.add("Engine Settings---");
            }
        } else {
            // Restores full copies of every map and both headers.
            buildRows();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a header's title and the nested list that receives a new SettingsGroupAdapter on each
     * bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RecyclerView recyclerView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            RowDifferentLayer1Binding binding = RowDifferentLayer1Binding.bind(itemView);
            titleView = binding.title;
            recyclerView = binding.listView;
        }
    }
}
