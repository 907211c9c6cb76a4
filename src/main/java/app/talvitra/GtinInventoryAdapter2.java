/*
 * Backs a RecyclerView of tags decoded from raw EPC data and keyed by GTIN-14 followed by serial,
 * shown in one of two modes. Mode 0 is a list of read tags with counts and signal strength. Any
 * other mode is a match list where each key carries a result code (0 success, 1 failed, 2 unknown)
 * that sets its text colour. In list mode, addList and addListTags fill listKeys and allListTags,
 * and filterString selects the keys copied into filterListKeys and filterListTags, which the rows
 * read. In match mode, loadMatchFilter seeds expected keys as failed, addMatch turns read keys to
 * success or adds unseen ones as unknown, and filterMode chooses which keys enter displayKeys.
 * Every mutator ends with a RecyclerView notify call.
 */
package app.talvitra;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.menu.DeviceProfile;
import androidx.core.content.ContextCompat;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.ui.binding.RowGtinInventoryListBinding;
import app.ui.listener.ClickActionListener;
import epc.EpcTag;

public class GtinInventoryAdapter2 extends RecyclerView.Adapter<GtinInventoryAdapter2.GtinViewHolder> {

    /**
     * Supplies the context for the result colours and serves as each row's long-click listener.
     */
    public final GtinInventoryFragment fragment;

    /**
     * 0 selects list mode. Any other value selects match mode for binding and counting.
     * loadMatchFilter sets it to 1.
     */
    public int mode;

    /**
     * Substring that a list-mode key must contain to enter the filtered list. It is tested by
     * addList, addListTags and setFilterString.
     */
    public String filterString;

    /**
     * Keys in first-seen order. allListTags maps them to profiles, and the filter pair holds the
     * subset passing filterString.
     */
    public final ArrayList<String> listKeys;
    public final ArrayList<String> filterListKeys;
    public final ConcurrentHashMap<String, DeviceProfile> allListTags;
    public final ConcurrentHashMap<String, DeviceProfile> filterListTags;

    /**
     * Sum of every count added, repeat reads included. For example, two reads of one item with
     * counts 3 and 2 give 5 while only one key is listed.
     */
    public int totalListTags;

    /**
     * All match keys in insertion order. rebuildDisplayList fills displayKeys from it.
     */
    public final ArrayList<String> matchKeys;
    public final ArrayList<String> displayKeys;  // filtered view of matchKeys

    public int filterMode;   // 0=All 1=Success 2=Failed 3=Unknown

    /**
     * Expected keys as loaded. allMatchDataTags holds the profile per match key,
     * allMatchDataFilterTags the profiles of displayKeys, and allMatchResults the result code per
     * key.
     */
    public final LinkedHashMap<String, DeviceProfile> allMatchFilterTags;
    public final LinkedHashMap<String, DeviceProfile> allMatchDataTags;
    public final LinkedHashMap<String, DeviceProfile> allMatchDataFilterTags;
    public final LinkedHashMap<String, Integer> allMatchResults;

    public boolean showFriendlyName = false;

    /**
     * Number of match keys holding each result code. addMatch and the loaders keep these counts in
     * step with allMatchResults.
     */
    public int successCount;
    public int failedCount;
    public int unknownCount;



    /**
     * Holds the three text views of one row. The row layout found through the binding is not kept.
     */
    public class GtinViewHolder extends RecyclerView.ViewHolder {

        public final static int ITEM_VIEW_TYPE = 0;

        public final TextView epcView;
        public final TextView rssiView;
        public final TextView countView;

        public GtinViewHolder(View view){
            super(view);

            RowGtinInventoryListBinding binding = RowGtinInventoryListBinding.bind(view);

            LinearLayout rowGtinInventoryList = binding.layout;
            epcView = binding.rowSgtin;
            rssiView = binding.rowRssi;
            countView = binding.rowCount;

            // Tagging the view with its holder lets the holder be read back from the view with
            // getTag.
            view.setTag(this);
            view.setOnClickListener(new ClickActionListener(13, GtinViewHolder.this, binding));
            view.setOnLongClickListener(fragment);
        }
    }

    @Override
    public void onBindViewHolder(GtinViewHolder holder, int position) {
        DeviceProfile deviceProfile;

        // In mode 0 the position indexes filterListKeys, otherwise displayKeys, matching
        // getItemCount. The profile comes from the map paired with that key list.
        if (mode == 0)
            deviceProfile = filterListTags.get(filterListKeys.get(position));
        else
            deviceProfile = allMatchDataFilterTags.get(displayKeys.get(position));

        final float rssi = deviceProfile.getRssi();

        // The count column appears only in list mode.
        holder.countView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);

        if (mode == 0) {
            holder.epcView.setText(filterListKeys.get(position));
            holder.epcView.setTextColor(Color.parseColor("#212121"));
            holder.countView.setText(String.valueOf(deviceProfile.getCount()));
            holder.rssiView.setText(String.valueOf(rssi));
        } else {
            // Shows the key, replaced by the profile's friendly name when showFriendlyName is on
            // and the name is non-empty.
            holder.epcView.setText(displayKeys.get(position));
            if (showFriendlyName && deviceProfile.getFriendlyName() != null && !deviceProfile.getFriendlyName().isEmpty())
                holder.epcView.setText(deviceProfile.getFriendlyName());
            // In match mode an RSSI of exactly 0 is shown as "N/A".
            holder.rssiView.setText(rssi == 0 ? "N/A" : String.valueOf(rssi));
            final String key = displayKeys.get(position);
            // Colours the key by its stored result code. A code other than 0, 1 or 2 sets no
            // colour here.
            switch (allMatchResults.get(key)) {
                case 0:  // success
                    holder.epcView.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_success));
                    break;
                case 1:  // failed
                    holder.epcView.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_failed));
                    break;
                case 2:  // unknown
                    holder.epcView.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_unknown));
                    break;
            }
        }
    }

    @Override
    public GtinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_gtin_inventory_list, parent, false);
        return new GtinViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mode == 0)
            return filterListKeys != null ? filterListKeys.size() : 0;
        else
            return displayKeys != null ? displayKeys.size() : 0;
    }
    @Override
    public long getItemId(int position) {
        // Each item's id is its position.
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Entering mode 1 first rebuilds displayKeys from the current match data and filterMode.
        // Other modes keep their lists as they stand.
        if (mode == 1)
            rebuildDisplayList();
        notifyDataSetChanged();
    }

    /**
     * Starts with every collection empty and every counter at zero. filterString is stored as
     * given and later used in contains checks.
     */
    public GtinInventoryAdapter2 (GtinInventoryFragment fragment, int mode, int filterMode, String filterString) {
        this.fragment = fragment;
        this.mode = mode;
        this.filterMode = filterMode;
        this.filterString = filterString;
        this.listKeys = new ArrayList<>();
        this.filterListKeys = new ArrayList<>();
        this.allListTags = new ConcurrentHashMap<>();
        this.filterListTags = new ConcurrentHashMap<>();
        this.totalListTags = 0;
        this.matchKeys = new ArrayList<>();
        this.displayKeys = new ArrayList<>();
        this.allMatchFilterTags = new LinkedHashMap<>();
        this.allMatchDataTags = new LinkedHashMap<>();
        this.allMatchDataFilterTags = new LinkedHashMap<>();
        this.allMatchResults = new LinkedHashMap<>();
        this.successCount = 0;
        this.failedCount = 0;
        this.unknownCount = 0;
    }

    public void setShowMatchFriendly(boolean show) {
        this.showFriendlyName = show;
        notifyDataSetChanged();
    }

    /**
     * Refills displayKeys and allMatchDataFilterTags from matchKeys in order. A key is kept when
     * filterMode is 0, or when its result equals filterMode minus one. For example, filterMode 2
     * keeps keys with result 1. A filterMode outside 0 to 3 leaves both lists empty. The method
     * sends no notification, so its callers do.
     */
    public final void rebuildDisplayList() {
        displayKeys.clear();
        allMatchDataFilterTags.clear();
        for (String key : matchKeys) {
            DeviceProfile profile = null;
            switch (filterMode) {
                case 0:  // All
                    profile = allMatchDataTags.get(key);
                    break;
                case 1:  // Success — result code 0
                    if (allMatchResults.get(key) == 0)
                        profile = allMatchDataTags.get(key);
                    break;
                case 2:  // Failed — result code 1
                    if (allMatchResults.get(key) == 1)
                        profile = allMatchDataTags.get(key);
                    break;
                case 3:  // Unknown — result code 2
                    if (allMatchResults.get(key) == 2)
                        profile = allMatchDataTags.get(key);
                    break;
            }
            // Keys without a profile in allMatchDataTags are left out, even under filter 0.
            if (profile != null) {
                displayKeys.add(key);
                allMatchDataFilterTags.put(key, profile);
            }
        }
    }

    public boolean addList(String data, float rssi, int count){
        String sgtin;
        // Decodes the raw data and rejects it when the length check fails or the company part is
        // empty. Otherwise the read is keyed by GTIN-14 followed by serial, so repeat reads of one
        // item merge. Returns true for every accepted read.
        EpcTag epc = new EpcTag(data);

        if (!epc.checkLength(data.length()))
            return false;
        else if (epc.getCompany().isEmpty())
            return false;
        else
            sgtin = epc.getGTIN14() + epc.getSerial();

        // Added before the duplicate check, so repeat reads raise the total too.
        totalListTags += count;

        // A known key takes the latest RSSI and adds the count. A new key is appended to listKeys
        // with a fresh profile.
        if (allListTags.containsKey(sgtin)) {
            allListTags.get(sgtin).setRssi(rssi);
            allListTags.get(sgtin).addCount(count);
        } else {
            listKeys.add(sgtin);
            allListTags.put(sgtin, new DeviceProfile(data, rssi, count, 2));
        }

        if (sgtin.contains(filterString)) {
            // An already filtered key gets the new RSSI and has its row refreshed at its index. A
            // new key is appended with its own profile and inserted at the last index, since
            // filterListKeys and filterListTags grow together.
            if (filterListKeys.contains(sgtin)) {
                filterListTags.get(sgtin).setRssi(rssi);
                // After setFilterString or addListTags, the filtered map holds the same object as
                // allListTags, which already took this count above. The identity check stops the
                // count being added twice. For example, a shared profile at count 4 with a read of
                // 1 ends at 5, not 6.
                if (filterListTags.get(sgtin) != allListTags.get(sgtin))
                    filterListTags.get(sgtin).addCount(count);
                notifyItemChanged(filterListKeys.indexOf(sgtin));
            } else {
                filterListKeys.add(sgtin);
                filterListTags.put(sgtin, new DeviceProfile(data, rssi, count, 2));
                notifyItemInserted(filterListTags.size() - 1);
            }
        }
        return true;
    }

    public int getMatchResultCount(int result) {
        // Returns the counter for result code 0, 1 or 2, and 0 for any other code.
        switch (result) {
            case 0:
                return successCount;
            case 1:
                return failedCount;
            case 2:
                return unknownCount;
            default:
                return 0;
        }
    }

    public void addListTags(ConcurrentHashMap<String, DeviceProfile> filterListTags){
        // Replaces all list-mode data with the given map, re-keying each profile by the GTIN-14
        // and serial decoded from its EPC. Profiles that decode to the same key overwrite one
        // another, and the last one iterated wins, while totalListTags still sums all their
        // counts. The parameter shadows the field, hence this.filterListTags.
        listKeys.clear();
        filterListKeys.clear();
        allListTags.clear();
        this.filterListTags.clear();
        totalListTags = 0;
        for (final String prefix : filterListTags.keySet()) {
            DeviceProfile deviceProfile = filterListTags.get(prefix);
            EpcTag epc = new EpcTag(deviceProfile.getEpc());
            String sgtin = epc.getGTIN14() + epc.getSerial();
            totalListTags += deviceProfile.getCount();
            if (allListTags.containsKey(sgtin)) {
                allListTags.put(sgtin, deviceProfile);
            } else {
                listKeys.add(sgtin);
                allListTags.put(sgtin, deviceProfile);
            }
        }
        // Filtering runs after merging, so each key is tested once, and the filtered map shares
        // its profile objects with allListTags.
        for (String key : listKeys) {
            if (key.contains(filterString)) {
                filterListKeys.add(key);
                this.filterListTags.put(key,allListTags.get(key));
            }
        }
        notifyDataSetChanged();
    }

    public int getTotalListTags() { return totalListTags; }

    // ── MATCH MODE METHODS ────────────────────────────────────────────────────

    public boolean addMatch(String data, float rssi, int count) {
        // Applies one read in match mode, validating and keying it as addList does. A key marked
        // failed turns to success, a key already marked success or unknown keeps its result, and
        // an unseen key is added as unknown. Returns false only for a rejected read.
        String sgtin;
        int result;
        EpcTag epc = new EpcTag(data);

        if (!epc.checkLength(data.length()))
            return false;
        else if (epc.getCompany().isEmpty())
            return false;
        else
            sgtin = epc.getGTIN14() + epc.getSerial();

        if (allMatchDataTags.containsKey(sgtin)) {
            // Failed to success moves one from failedCount to successCount and updates the stored
            // profile's EPC, RSSI, result and sgtin from this read.
            if (allMatchResults.get(sgtin) == 1) {
                allMatchResults.put(sgtin, 0);
                allMatchDataTags.get(sgtin).setEpc(data);
                allMatchDataTags.get(sgtin).setRssi(rssi);
                allMatchDataTags.get(sgtin).setResult(0);
                allMatchDataTags.get(sgtin).setSgtin(data);
                failedCount--;
                successCount++;
                result = 0;
            } else {
                result = allMatchResults.get(sgtin);
            }
        } else {
            // Unseen keys are appended to matchKeys, so a later rebuildDisplayList keeps their
            // arrival order.
            matchKeys.add(sgtin);
            allMatchDataTags.put(sgtin, new DeviceProfile(data, rssi, count, "", 2));
            allMatchResults.put(sgtin, 2);
            unknownCount++;
            result = 2;
        }

        DeviceProfile profile;
        if (allMatchDataTags.containsKey(sgtin)) {
            // The stored profile takes this read's RSSI, count and the result worked out above.
            profile = allMatchDataTags.get(sgtin);
            profile.setRssi(rssi);
            profile.setCount(count);
            profile.setResult(result);
        } else {
            profile = new DeviceProfile(data, rssi, count, "", result);
        }

        // Updates the filtered view in place rather than rebuilding it. A key whose result passes
        // filterMode is appended, or only gets the new RSSI if already shown. Only filter 2 drops
        // a shown key that no longer qualifies, such as a failed key that just turned to success.
        switch (filterMode) {
            case 0:  // All
                if (!displayKeys.contains(sgtin)) {
                    displayKeys.add(sgtin);
                    allMatchDataFilterTags.put(sgtin, profile);
                } else {
                    allMatchDataFilterTags.get(sgtin).setRssi(rssi);
                }
                break;
            case 1:  // Success — result 0
                if (allMatchResults.get(sgtin) == 0) {
                    if (!displayKeys.contains(sgtin)) {
                        displayKeys.add(sgtin);
                        allMatchDataFilterTags.put(sgtin, profile);
                    } else {
                        allMatchDataFilterTags.get(sgtin).setRssi(rssi);
                    }
                }
                break;
            case 2:  // Failed — result 1
                if (allMatchResults.get(sgtin) == 1) {
                    if (!displayKeys.contains(sgtin)) {
                        displayKeys.add(sgtin);
                        allMatchDataFilterTags.put(sgtin, profile);
                    } else {
                        allMatchDataFilterTags.get(sgtin).setRssi(rssi);
                    }
                } else if (displayKeys.contains(sgtin)) {
                    displayKeys.remove(sgtin);
                    allMatchDataFilterTags.remove(sgtin);
                }
                break;
            case 3:  // Unknown — result 2
                if (allMatchResults.get(sgtin) == 2) {
                    if (!displayKeys.contains(sgtin)) {
                        displayKeys.add(sgtin);
                        allMatchDataFilterTags.put(sgtin, profile);
                    } else {
                        allMatchDataFilterTags.get(sgtin).setRssi(rssi);
                    }
                }
                break;
        }

        // A full refresh, since a key may have been appended or removed anywhere in displayKeys.
        notifyDataSetChanged();
        return true;
    }

    public void addMatchTags(LinkedHashMap<String, DeviceProfile> allMatchFilterTags,
                             LinkedHashMap<String, DeviceProfile> allMatchDataTags,
                             LinkedHashMap<String, Integer> allMatchResults) {
        // Replaces all match-mode state with the entries of the three given maps. The profile
        // objects themselves are shared, not copied. The counters are recounted from the given
        // results, with codes other than 0, 1 or 2 counted nowhere. The filtered view is then
        // rebuilt.
        matchKeys.clear();
        this.allMatchDataTags.clear();
        this.allMatchDataFilterTags.clear();
        this.allMatchResults.clear();
        displayKeys.clear();
        this.allMatchFilterTags.clear();
        successCount = 0;
        failedCount = 0;
        unknownCount = 0;

        for (final String prefix : allMatchFilterTags.keySet())
            this.allMatchFilterTags.put(prefix, allMatchFilterTags.get(prefix));

        for (final String sgtin : allMatchDataTags.keySet()) {
            DeviceProfile deviceProfile = allMatchDataTags.get(sgtin);
            matchKeys.add(sgtin);
            this.allMatchDataTags.put(sgtin, deviceProfile);
        }

        for (final String sgtin : allMatchResults.keySet()) {
            this.allMatchResults.put(sgtin, allMatchResults.get(sgtin));
            switch (allMatchResults.get(sgtin)) {
                case 0:
                    successCount++;
                    break;
                case 1:
                    failedCount++;
                    break;
                case 2:
                    unknownCount++;
                    break;
            }
        }

        rebuildDisplayList();
        notifyDataSetChanged();
    }

    public String getMatchModeSgtin(int position) {
        // The position indexes displayKeys, so it lines up with rows only in match mode.
        return displayKeys.get(position);
    }

    public ConcurrentHashMap<String, DeviceProfile> getAllListTags() { return allListTags; }

    public ConcurrentHashMap<String, DeviceProfile> getAllFilterListTags() { return filterListTags; }

    public LinkedHashMap<String, DeviceProfile> getAllMatchFilterTags() { return allMatchFilterTags; }

    public LinkedHashMap<String, DeviceProfile> getAllMatchDataTags() { return allMatchDataTags; }

    public LinkedHashMap<String, DeviceProfile> getAllMatchDataFilterTags() { return allMatchDataFilterTags; }

    public LinkedHashMap<String, Integer> getAllMatchResults() { return allMatchResults; }

    public void setFilterString(String filterString){
        // Rebuilds the list-mode filter from scratch in listKeys order, so filtered rows follow
        // first-seen order and share profiles with allListTags.
        this.filterString = filterString;
        filterListKeys.clear();
        filterListTags.clear();

        for (String key : listKeys) {
            if (key.contains(this.filterString)) {
                filterListKeys.add(key);
                filterListTags.put(key,allListTags.get(key));
            }
        }
        notifyDataSetChanged();
    }

    public void setFilterMode(int filterMode) {
        // Changing filterMode rebuilds only the match view. The list-mode filter is untouched.
        this.filterMode = filterMode;
        rebuildDisplayList();
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears only the data of the current mode, and the other mode's state is kept.
        if (mode == 0) {
            listKeys.clear();
            filterListKeys.clear();
            allListTags.clear();
            filterListTags.clear();
            totalListTags = 0;
        } else {
            matchKeys.clear();
            allMatchDataTags.clear();
            allMatchDataFilterTags.clear();
            allMatchResults.clear();
            displayKeys.clear();
            allMatchFilterTags.clear();
            successCount = 0;
            failedCount = 0;
            unknownCount = 0;
        }
        notifyDataSetChanged();
    }

    public void loadMatchFilter(LinkedHashMap<String, DeviceProfile> allMatchFilterTags) {
        // Starts a match session: clears all match state, switches to mode 1 and marks every given
        // key as failed until addMatch sees it. The given profiles go into both allMatchFilterTags
        // and allMatchDataTags and get result 1 set in place. For example, loading three keys
        // gives failedCount 3, and one matching read then leaves failedCount 2 and successCount 1.
        matchKeys.clear();
        this.allMatchFilterTags.clear();
        this.allMatchDataTags.clear();
        this.allMatchDataFilterTags.clear();
        displayKeys.clear();
        this.allMatchResults.clear();
        successCount = 0;
        failedCount = 0;
        unknownCount = 0;
        mode = 1;

        // An empty map leaves mode 1 set with everything cleared. This early notify is needed
        // because the refresh at the end is skipped.
        if (allMatchFilterTags.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        for (final String sgtin : allMatchFilterTags.keySet()) {
            DeviceProfile deviceProfile = allMatchFilterTags.get(sgtin);
            deviceProfile.setResult(1);

            matchKeys.add(sgtin);
            this.allMatchFilterTags.put(sgtin, deviceProfile);
            allMatchDataTags.put(sgtin, deviceProfile);
            this.allMatchResults.put(sgtin, 1);
            failedCount++;
        }

        rebuildDisplayList();
        notifyDataSetChanged();
    }
}
