/*
 * Backs a tag RecyclerView with two data sets, and mode chooses between them. In mode 0
 * (inventory), epcs and allListTags hold every tag read, while searchEpcs and searchListTags hold
 * those whose EPC contains searchText. Any other mode shows the match list: matchDataEpcs and
 * matchDataTags hold expected and seen tags, matchResults holds 0 (success), 1 (failed) or 2
 * (unknown) per EPC, and matchDisplayEpcs and matchDisplayTags hold the subset passing
 * matchFilter. The add methods update both the full and the displayed collections and then notify
 * the RecyclerView, while rebuildMatchDisplay recomputes the displayed match subset from scratch.
 */
package app.talvitra;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.DeviceProfile;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.TagListRowBinding;
import app.ui.click.ActionClickListener;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.content.ContextCompat;
import reader.settings.MemoryBank;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagListViewHolder> {
    public final InventoryFragment fragment;
    /**
     * mode 0 selects inventory and any other value selects match; matchFilter 0 shows all match
     * rows, 1 only success, 2 only failed and 3 only unknown. totalListTags sums read counts
     * rather than distinct tags.
     */
    public int mode = 0, matchFilter = 0, totalListTags, totalMatchTags, successCount, failedCount, unknownCount;
    public String searchText = "";
    /**
     * The lists fix row order by first appearance; the maps keyed by EPC hold each row's data.
     */
    public final ArrayList epcs, searchEpcs, matchDataEpcs, matchDisplayEpcs;
    public final LinkedHashMap matchFilterTags, matchDataTags, matchDisplayTags, matchResults;
    public final ConcurrentHashMap allListTags, searchListTags;
    public boolean showFriendlyName = false;

    public TagListAdapter(InventoryFragment fragment, int tabIndex, int matchModeIndex, String filterString) {
        this.fragment = fragment;
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.getString(StringIds.text_dlg_tag_info))
                .setCancelable(true);
        mode = tabIndex;
        matchFilter = matchModeIndex;
        searchText = filterString;
        epcs = new ArrayList();// Tag list
        searchEpcs = new ArrayList();
        allListTags = new ConcurrentHashMap();
        searchListTags = new ConcurrentHashMap();
        totalListTags = 0;
        matchDataEpcs = new ArrayList();
        matchDisplayEpcs = new ArrayList();
        matchFilterTags = new LinkedHashMap();
        matchDataTags = new LinkedHashMap();
        matchDisplayTags = new LinkedHashMap();
        matchResults = new LinkedHashMap();
        successCount = 0;
        failedCount = 0;
        unknownCount = 0;
        totalMatchTags = 0;
    }

    /**
     * Records an inventory read; totalListTags grows by count even for a repeated EPC. A new EPC
     * is appended, and if it contains searchText it also gets its own separate profile in the
     * search set. A known EPC has its RSSI updated and its count increased.
     */
    public void addList(String epc, float rssi, int count) {
        totalListTags += count;
        if (allListTags.containsKey(epc)) {
            ((DeviceProfile) allListTags.get(epc)).setRssi(rssi);
            ((DeviceProfile) allListTags.get(epc)).addCount(count);
            // Relies on a search entry existing for every known EPC that contains searchText;
            // setSearch keeps this true by rebuilding the set.
            if (epc.contains(searchText)) {
                ((DeviceProfile) searchListTags.get(epc)).setRssi(rssi);
                // The search entry may be the same object as the allListTags entry, as after
                // setSearch or addListTags; the count is added again only for a separate object.
                // For example, a count of 3 on a shared profile adds 3 once, not 6.
                if (searchListTags.get(epc) != allListTags.get(epc)) {
                    ((DeviceProfile) searchListTags.get(epc)).addCount(count);
                }
            }
            notifyDataSetChanged();
        } else {
            epcs.add(epc);
            allListTags.put(epc, new DeviceProfile(epc, rssi, count, 2));
            if (epc.contains(searchText)) {
                searchEpcs.add(epc);
                searchListTags.put(epc, new DeviceProfile(epc, rssi, count, 2));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same flow as the three-argument addList, plus the TID; on a repeat read the TID is set only
     * on the allListTags profile.
     */
    public void addList(String epc, String tid, float rssi, int count) {
        totalListTags += count;
        if (allListTags.containsKey(epc)) {
            ((DeviceProfile) allListTags.get(epc)).setTid(tid);
            ((DeviceProfile) allListTags.get(epc)).setRssi(rssi);
            ((DeviceProfile) allListTags.get(epc)).addCount(count);
            if (epc.contains(searchText)) {
                ((DeviceProfile) searchListTags.get(epc)).setRssi(rssi);
                if (searchListTags.get(epc) != allListTags.get(epc)) {
                    ((DeviceProfile) searchListTags.get(epc)).addCount(count);
                }
            }
        } else {
            epcs.add(epc);
            DeviceProfile deviceProfile = new DeviceProfile(epc, rssi, count, 2);
            deviceProfile.setTid(tid);
            allListTags.put(epc, deviceProfile);
            if (epc.contains(searchText)) {
                searchEpcs.add(epc);
                DeviceProfile profile = new DeviceProfile(epc, rssi, count, 2);
                profile.setTid(tid);
                searchListTags.put(epc, profile);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Merges a profile built by the caller; on a repeat EPC, mix data and memory bank are copied
     * onto the search entry only.
     */
    public void addList(DeviceProfile deviceProfile) {
        String epc = deviceProfile.getEpc();
        String tid = deviceProfile.getTid();
        MemoryBank memoryBank = deviceProfile.memoryBank;
        String mixData = deviceProfile.mixData;
        float rssi = deviceProfile.getRssi();
        int count = deviceProfile.getCount();
        totalListTags += count;
        if (allListTags.containsKey(epc)) {
            ((DeviceProfile) allListTags.get(epc)).setTid(tid);
            ((DeviceProfile) allListTags.get(epc)).setRssi(rssi);
            ((DeviceProfile) allListTags.get(epc)).addCount(count);
            if (epc.contains(searchText)) {
                ((DeviceProfile) searchListTags.get(epc)).setRssi(rssi);
                if (searchListTags.get(epc) != allListTags.get(epc)) {
                    ((DeviceProfile) searchListTags.get(epc)).addCount(count);
                }
                ((DeviceProfile) searchListTags.get(epc)).mixData = mixData;
                ((DeviceProfile) searchListTags.get(epc)).memoryBank = memoryBank;
            }
        } else {
            epcs.add(epc);
            DeviceProfile profile = new DeviceProfile(epc, rssi, count, 2);
            profile.setTid(tid);
            profile.memoryBank = memoryBank;
            profile.mixData = mixData;
            // allListTags stores the caller's object, while the search set gets the copy built
            // above, so the two entries are separate and later reads add counts to each.
            allListTags.put(epc, deviceProfile);
            if (epc.contains(searchText)) {
                searchEpcs.add(epc);
                searchListTags.put(epc, profile);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes the displayed match subset in matchDataEpcs order; for example, with matchFilter
     * 2 only EPCs whose result is 1 remain. A matchFilter outside 0 to 3 shows no rows, and
     * filters 1 to 3 unbox matchResults, so each EPC needs an entry there.
     */
    public final void rebuildMatchDisplay() {
        matchDisplayEpcs.clear();
        matchDisplayTags.clear();
        for (Object matchDataEpc : matchDataEpcs) {
            String epc = (String) matchDataEpc;
            DeviceProfile dp = null;
            switch (matchFilter) {
                case 0:
                    dp = (DeviceProfile) matchDataTags.get(epc);
                    break;
                case 1:
                    if ((int) matchResults.get(epc) == 0) {
                        dp = (DeviceProfile) matchDataTags.get(epc);
                    }
                    break;
                case 2:
                    if ((int) matchResults.get(epc) == 1) {
                        dp = (DeviceProfile) matchDataTags.get(epc);
                    }
                    break;
                case 3:
                    if ((int) matchResults.get(epc) == 2) {
                        dp = (DeviceProfile) matchDataTags.get(epc);
                    }
                    break;
            }
            if (dp != null) {
                matchDisplayEpcs.add(epc);
                matchDisplayTags.put(epc, dp);
            }
        }
    }

    /**
     * Replaces the inventory with the given map, whose iteration order becomes row order; the
     * map's profiles are stored directly in both allListTags and searchListTags. totalListTags
     * becomes the sum of their counts.
     */
    public void addListTags(ConcurrentHashMap<String, DeviceProfile> map) {
        epcs.clear();
        allListTags.clear();
        searchEpcs.clear();
        searchListTags.clear();
        totalListTags = 0;
        for (String key : map.keySet()) {
            DeviceProfile dp = map.get(key);
            totalListTags += dp.getCount();
            // Entries are keyed by the profile's EPC, not the map key, so a second profile with
            // the same EPC replaces the first without adding a row.
            if (allListTags.containsKey(dp.getEpc())) {
                allListTags.put(dp.getEpc(), dp);
            } else {
                epcs.add(dp.getEpc());
                allListTags.put(dp.getEpc(), dp);
            }
            if (searchListTags.containsKey(dp.getEpc())) {
                searchListTags.put(dp.getEpc(), dp);
                notifyItemChanged(searchEpcs.indexOf(dp.getEpc()));
            } else {
                if (dp.getEpc().contains(searchText)) {
                    searchEpcs.add(dp.getEpc());
                    searchListTags.put(dp.getEpc(), dp);
                    notifyItemChanged(searchListTags.size() - 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Records a read during matching. A known EPC with result 1 becomes 0 and moves one from
     * failedCount to successCount, while a known EPC at 0 or 2 keeps its result. An EPC not yet
     * known is appended with result 2 and counted as unknown.
     */
    public void addMatch(String epc, float rssi, int count) {
        int result = 2;
        if (matchDataTags.containsKey(epc)) {
            result = (int) matchResults.get(epc);
            if (result == 1) {
                result = 0;
                matchResults.put(epc, result);
                ((DeviceProfile) matchDataTags.get(epc)).setRssi(rssi);
                ((DeviceProfile) matchDataTags.get(epc)).setResult(result);
                failedCount--;
                successCount++;
            }
        } else {
            matchDataEpcs.add(epc);
            matchDataTags.put(epc, new DeviceProfile(epc, rssi, count, "", result));
            matchResults.put(epc, result);
            unknownCount++;
        }
        DeviceProfile profile;
        // Refreshes the stored profile with this read's RSSI, count and result.
        if (matchDataTags.containsKey(epc)) {
            profile = ((DeviceProfile) matchDataTags.get(epc));
            profile.setRssi(rssi);
            profile.setCount(count);
            profile.setResult(result);
        } else {
            profile = new DeviceProfile(epc, rssi, count, "", result);
        }
        // Updates the displayed subset in place instead of rebuilding it: if the EPC's result
        // passes the current filter it is added, or its RSSI is updated when already shown. Only
        // filter 2 removes rows, because a failed tag that is read turns to success.
        switch (matchFilter) {
            case 0:
                if (matchDisplayEpcs.indexOf(epc) == -1) {
                    matchDisplayEpcs.add(epc);
                    matchDisplayTags.put(epc, profile);
                } else {
                    ((DeviceProfile) matchDisplayTags.get(epc)).setRssi(rssi);
                }
                break;
            case 1:
                if ((int) matchResults.get(epc) == 0) {
                    if (matchDisplayEpcs.contains(epc)) {
                        ((DeviceProfile) matchDisplayTags.get(epc)).setRssi(rssi);
                    } else {
                        matchDisplayEpcs.add(epc);
                        matchDisplayTags.put(epc, profile);
                    }
                }
                break;
            case 2:
                if ((int) matchResults.get(epc) == 1) {
                    if (matchDisplayEpcs.contains(epc)) {
                        ((DeviceProfile) matchDisplayTags.get(epc)).setRssi(rssi);
                    } else {
                        matchDisplayEpcs.add(epc);
                        matchDisplayTags.put(epc, profile);
                    }
                } else {
                    if (matchDisplayEpcs.contains(epc)) {
                        matchDisplayEpcs.remove(epc);
                        matchDisplayTags.remove(epc);
                    }
                }
                break;
            case 3:
                if ((int) matchResults.get(epc) == 2) {
                    if (matchDisplayEpcs.indexOf(epc) == -1) {
                        matchDisplayEpcs.add(epc);
                        matchDisplayTags.put(epc, profile);
                    } else {
                        ((DeviceProfile) matchDisplayTags.get(epc)).setRssi(rssi);
                    }
                }
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the whole match state from saved maps. filterTags becomes the expected set and sets
     * totalMatchTags, displayTags gives the data rows in its order, and resultTags sets each
     * result and rebuilds the counters. For example, results A:0, B:1, C:1 give success 1, failed
     * 2 and unknown 0.
     */
    public void addMatchTags(LinkedHashMap<String, DeviceProfile> filterTags, LinkedHashMap<String, DeviceProfile> displayTags, LinkedHashMap<String, Integer> resultTags) {
        matchDataEpcs.clear();
        matchDataTags.clear();
        matchDisplayTags.clear();
        matchResults.clear();
        matchDisplayEpcs.clear();
        matchFilterTags.clear();
        successCount = 0;
        failedCount = 0;
        unknownCount = 0;
        totalMatchTags = filterTags.size();
        for (String key : filterTags.keySet()) {
            DeviceProfile dp = filterTags.get(key);
            matchFilterTags.put(dp.getEpc(), dp);
        }
        for (String key : displayTags.keySet()) {
            DeviceProfile dp = displayTags.get(key);
            matchDataEpcs.add(dp.getEpc());
            matchDataTags.put(dp.getEpc(), dp);
        }
        for (String key : resultTags.keySet()) {
            matchResults.put(key, resultTags.get(key));
            // Unboxes each saved result; values other than 0, 1 or 2 are stored but counted in no
            // counter.
            switch (resultTags.get(key)) {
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
        rebuildMatchDisplay();
        notifyDataSetChanged();
    }

    /**
     * Clears only the data set of the current mode; totalMatchTags keeps its value.
     */
    public void clear() {
        if (mode == 0) {
            epcs.clear();
            searchEpcs.clear();
            allListTags.clear();
            searchListTags.clear();
            totalListTags = 0;
        } else {
            matchDataEpcs.clear();
            matchDataTags.clear();
            matchDisplayTags.clear();
            matchResults.clear();
            matchDisplayEpcs.clear();
            matchFilterTags.clear();
            successCount = 0;
            failedCount = 0;
            unknownCount = 0;
        }
        notifyDataSetChanged();
    }

    public ConcurrentHashMap<String, DeviceProfile> getAllListTags() {
        return allListTags;
    }

    /**
     * Returns matchDisplayTags, the subset passing matchFilter.
     */
    public LinkedHashMap<String, DeviceProfile> getAllMatchDataFilterTags() {
        return matchDisplayTags;
    }

    public LinkedHashMap<String, DeviceProfile> getAllMatchDataTags() {
        return matchDataTags;
    }

    public LinkedHashMap<String, DeviceProfile> getAllMatchFilterTags() {
        return matchFilterTags;
    }

    public LinkedHashMap<String, Integer> getAllMatchResults() {
        return matchResults;
    }

    public ConcurrentHashMap<String, DeviceProfile> getAllSearchListTags() {
        return searchListTags;
    }

    @Override
    public int getItemCount() {
        // Row count comes from the displayed list of the current mode: search results in mode 0,
        // the filtered match subset otherwise.
        int count = 0;
        switch (mode) {
            case 0:
                if (searchEpcs != null) {
                    count = searchEpcs.size();
                }
                break;
            default:
                if (matchDisplayEpcs != null) {
                    count = matchDisplayEpcs.size();
                }
                break;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they move when rows are inserted or removed.
        return position;
    }

    public String getMatchModeEpc(int position) {
        return (String) matchDisplayEpcs.get(position);
    }

    /**
     * Type 0, 1 or 2 returns the success, failed or unknown counter; any other type returns 0.
     */
    public int getMatchResultCount(int type) {
        int count = 0;
        switch (type) {
            case 0:
                count = successCount;
                break;
            case 1:
                count = failedCount;
                break;
            case 2:
                count = unknownCount;
                break;
        }
        return count;
    }

    public int getTotalListTags() {
        return totalListTags;
    }

    public int getTotalMatchTags() {
        return totalMatchTags;
    }

    /**
     * Starts a match session: switches to mode 1 and marks every expected tag as failed until
     * addMatch sees it. For example, 5 tags give failed 5, success 0 and unknown 0. The given
     * profiles are stored directly, and their result is set on those same objects.
     */
    public void loadMatchFilter(LinkedHashMap<String, DeviceProfile> tags) {
        matchDataEpcs.clear();
        matchDisplayEpcs.clear();
        matchFilterTags.clear();
        matchDataTags.clear();
        matchDisplayTags.clear();
        matchResults.clear();
        successCount = 0;
        failedCount = 0;
        unknownCount = 0;
        totalMatchTags = tags.size();
        mode = 1;
        // An empty set still clears state and switches mode; returning early only skips the loop
        // and the rebuild.
        if (tags.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        for (String key : tags.keySet()) {
            DeviceProfile dp = tags.get(key);
            dp.setResult(1);// Failed until the tag is read
            matchDataEpcs.add(dp.getEpc());
            matchFilterTags.put(dp.getEpc(), dp);
            matchDataTags.put(dp.getEpc(), dp);
            matchResults.put(dp.getEpc(), 1);
            failedCount++;
        }
        rebuildMatchDisplay();
        notifyDataSetChanged();
    }

    public void setFilter(int filterIndex) {
        matchFilter = filterIndex;
        // The displayed subset must be rebuilt because addMatch only updates it for the filter
        // current at that time.
        rebuildMatchDisplay();
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Entering mode 1 rebuilds the match subset so it reflects matchFilter; the inventory
        // search set needs no rebuild here.
        if (mode == 1) {
            rebuildMatchDisplay();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the search set from epcs in inventory order. The entries reuse the allListTags
     * profiles, which is why the addList methods check identity before adding counts a second
     * time.
     */
    public void setSearch(String text) {
        searchEpcs.clear();
        searchListTags.clear();
        searchText = text;
        for (Object epc : epcs) {
            String item = (String) epc;
            if (item.contains(searchText)) {
                searchEpcs.add(item);
                searchListTags.put(item, allListTags.get(item));
            }
        }
        notifyDataSetChanged();
    }

    public void setShowMatchFriendly(boolean show) {
        showFriendlyName = show;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TagListViewHolder holder, int position)
    {
        float rssi;
        DeviceProfile deviceProfile = null;
        if (mode == 0)
        {
            // In mode 0 the row position indexes searchEpcs, matching getItemCount.
            deviceProfile = (DeviceProfile) searchListTags.get(searchEpcs.get(position));
        }
        else
        {
            String epc = (String) matchDisplayEpcs.get(position);
            deviceProfile = ((DeviceProfile) matchDisplayTags.get(epc));
        }
        rssi = deviceProfile.getRssi();
        // The read count is shown only in inventory mode.
        holder.countText.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        holder.epcText.setText(deviceProfile.getEpc());
        if (mode == 0)
        {
            // Set on every inventory bind so a recycled row drops any match-result color.
            holder.epcText.setTextColor(Color.parseColor("#212121"));
            // Set inventory count
            String counts = String.valueOf(deviceProfile.getCount());
            holder.countText.setText(counts);
            holder.rssiText.setText(String.valueOf(rssi));
            // TID
            if (!deviceProfile.getTid().equals(""))
            {
                holder.tidText.setVisibility(View.VISIBLE);
                holder.tidText.setText("TID: " + deviceProfile.getTid());
            }
            else
            {
                holder.tidText.setVisibility(View.GONE);
            }
            // Mix
            if (!deviceProfile.mixData.equals(""))
            {
                holder.mixText.setVisibility(View.VISIBLE);
                // Memory bank the mixed data was read from
                switch (deviceProfile.memoryBank.ordinal())
                {
                    case 0:
                        holder.mixText.setText("Mix Reserved" + ": " + deviceProfile.mixData);
                        break;
                    case 2:
                        holder.mixText.setText("Mix TID" + ": " + deviceProfile.mixData);
                        break;
                    case 3:
                        holder.mixText.setText("Mix User" + ": " + deviceProfile.mixData);
                        break;
                }
            }
            else
            {
                holder.mixText.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.tidText.setVisibility(View.GONE);
            holder.mixText.setVisibility(View.GONE);
            // With showFriendlyName, a non-empty friendly name replaces the EPC text set above.
            if (showFriendlyName && deviceProfile.getFriendlyName() != null && !deviceProfile.getFriendlyName().equals(""))holder.epcText.setText(deviceProfile.getFriendlyName());
            // Rssi
            if (rssi == 0)
            {
                holder.rssiText.setText("N/A");
            }
            else
            {
                holder.rssiText.setText(String.valueOf(rssi));
            }
            // Text color by match result
            int result = (int)(matchResults.get(deviceProfile.getEpc()));
            switch (result)
            {
                case 0:
                    holder.epcText.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_success));
                    break;
                case 1:
                    holder.epcText.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_failed));
                    break;
                case 2:
                    holder.epcText.setTextColor(ContextCompat.getColor(fragment.getContext(), ColorIds.tag_matching_unknown));
                    break;
            }
        }
    }

    @Override
    public TagListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_tag_list, parent, false);
        return new TagListViewHolder(itemView);
    }

    public class TagListViewHolder extends RecyclerView.ViewHolder
    {
        public static final int viewType = 0;
        public final TextView epcText, rssiText, tidText, mixText, countText;

        public TagListViewHolder(View itemView)
        {
            super(itemView);
            TagListRowBinding binding = TagListRowBinding.bind(itemView);
            epcText = binding.rowEpc;
            tidText = binding.rowTid;
            mixText = binding.rowMix;
            rssiText = binding.rowRssi;
            countText = binding.rowCount;
            // Stores the holder on the view so click handlers can get it back from the view.
            itemView.setTag(this);
            // Clicks go to ActionClickListener with 13 and this holder; long clicks go to the
            // fragment, which serves as the long-click listener.
            itemView.setOnClickListener(new ActionClickListener(13, this));
            itemView.setOnLongClickListener(fragment);
        }
    }
}
