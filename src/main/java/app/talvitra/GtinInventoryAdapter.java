/*
 * Keeps RFID tag profiles for a RecyclerView in two indexes, one keyed by EPC and one grouped by
 * GTIN-14, and derives the visible rows from them. Data comes in through initView in bulk or
 * through addTag one read at a time; both update the EPC and GTIN collections and then rebuild
 * filteredKeys and filteredTags for the current viewMode. updateView rebuilds the same filtered
 * pair from stored data when the mode, field or keyword changes. In mode 0 filteredTags maps a
 * GTIN to a list of profiles; in mode 1 it maps an EPC to one profile, and onBindViewHolder casts
 * by viewMode, so the two must always agree.
 */
package app.talvitra;

import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.DeviceProfile;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogTagDetailBinding;
import app.ui.binding.RowGtinInventoryGroupBinding;
import app.ui.click.ActionClickListener;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * GTIN 盤點資料適配器
 * 負責群組及詳情兩層顯示邏輯
 * 支援依關鍵字或欄位過濾資料
 */
public class GtinInventoryAdapter extends RecyclerView.Adapter {

    /**
     * Registered as the long-click listener on every row view created in GroupViewHolder.
     */
    public final GtinInventoryFragment fragment;

    // 0: 依 GTIN 群組顯示, 1: 逐筆標籤顯示
    public int viewMode;
    // 0: 全部欄位, 1: EPC, 2: GTIN, 3: 序號
    public int filterType;
    /**
     * Matched with String.contains, so an empty string keeps every entry, and a null value makes
     * any rebuild throw.
     */
    public String filterText;

    /**
     * EPCs in first-read order, paired with tagsByEpc; this order sets the row order in mode 1.
     */
    public final ArrayList epcs;
    public final LinkedHashMap tagsByEpc;
    /**
     * Distinct GTIN-14 values in first-seen order; tagsByGtin maps each one to an ArrayList of
     * DeviceProfile.
     */
    public final ArrayList gtinList;
    public final LinkedHashMap tagsByGtin;

    /**
     * Row order for getItemCount and binding; filteredTags holds ArrayList values in mode 0 and
     * DeviceProfile values in mode 1.
     */
    public final ArrayList filteredKeys;
    public final LinkedHashMap filteredTags;

    /**
     * isDetail true selects mode 1 (one row per tag); the adapter holds no data until initView or
     * addTag runs.
     */
    public GtinInventoryAdapter(GtinInventoryFragment fragment, int filterType, String filterKeyword, boolean isDetail) {
        this.fragment = fragment;
        this.viewMode = isDetail ? 1 : 0;
        this.filterType = filterType;
        this.filterText = filterKeyword;

        epcs = new ArrayList();
        tagsByEpc = new LinkedHashMap();

        gtinList = new ArrayList();
        tagsByGtin = new LinkedHashMap();

        filteredKeys = new ArrayList();
        filteredTags = new LinkedHashMap();
    }

    /**
     * Only the filtered collections are cleared here; the EPC and GTIN collections are appended
     * to, and epcs gets each key with no contains check.
     */
    public void initView(LinkedHashMap<String, DeviceProfile> allTagData) {
        filteredKeys.clear();
        filteredTags.clear();

        Iterator<String> keys = allTagData.keySet().iterator();
        while (keys.hasNext()) {
            String epc = keys.next();
            DeviceProfile tag = allTagData.get(epc);

            // The GTIN-14 from the tag's SGTIN is the grouping key for tagsByGtin.
            String gtin = tag.getSgtin().getGTIN14();

            epcs.add(epc);
            tagsByEpc.put(epc, tag);
            // The first tag seen for a GTIN creates its list; later tags with that GTIN are
            // appended to the same list object.
            if (gtinList.contains(gtin)) {
                ArrayList<DeviceProfile> tags = (ArrayList<DeviceProfile>) tagsByGtin.get(gtin);
                tags.add(tag);
            } else {
                ArrayList<DeviceProfile> tags = new ArrayList<>();
                gtinList.add(gtin);
                tags.add(tag);
                tagsByGtin.put(gtin, tags);
            }
        }

        // Mode 0 filters on the GTIN key alone and ignores filterType; each list is copied, so
        // later appends to a stored list do not reach the filtered map until the next rebuild.
        if (viewMode == 0)
            for (String gtinKey : (ArrayList<String>) gtinList) {
                if (!gtinKey.contains(filterText))
                    continue;
                filteredKeys.add(gtinKey);
                ArrayList tags = (ArrayList) tagsByGtin.get(gtinKey);
                filteredTags.put(gtinKey, new ArrayList<>(tags));
            }
        else
            for (String epcKey : (ArrayList<String>) epcs) {
                DeviceProfile tag = (DeviceProfile) tagsByEpc.get(epcKey);
                // filterType picks the field to match, for example type 2 with "123" keeps tags
                // whose GTIN-14 contains "123"; a value outside 0 to 3 hits no case, so no rows
                // are kept.
                switch (filterType) {
                    case 0:
                        if (tag.getEpc().contains(filterText) || tag.getSgtin().getGTIN14().contains(filterText) || tag.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(epcKey);
                            filteredTags.put(epcKey, tag);
                        }
                        break;
                    case 1:
                        if (tag.getEpc().contains(filterText)) {
                            filteredKeys.add(epcKey);
                            filteredTags.put(epcKey, tag);
                        }
                        break;
                    case 2:
                        if (tag.getSgtin().getGTIN14().contains(filterText)) {
                            filteredKeys.add(epcKey);
                            filteredTags.put(epcKey, tag);
                        }
                        break;
                    case 3:
                        if (tag.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(epcKey);
                            filteredTags.put(epcKey, tag);
                        }
                        break;
                }
            }

        // A full refresh, since rows may have been added, removed or reordered.
        notifyDataSetChanged();
    }

    // 回傳在指定模式下是否新增了一筆項目
    public boolean addTag(int mode, String epc, float rssi, int count) {
        // Built for every read, but stored only when its EPC is new or its EPC is missing from its
        // GTIN list; otherwise it is dropped after its GTIN is read.
        DeviceProfile tag = new DeviceProfile(epc, rssi, count);
        String gtin = tag.getSgtin().getGTIN14();

        boolean isNewUpdate = false;
        // A new EPC counts as a new row only in mode 1; a repeat read replaces the stored
        // profile's RSSI and passes the read count to addCount.
        if (epcs.isEmpty() || !epcs.contains(epc)) {
            epcs.add(epc);
            tagsByEpc.put(epc, tag);
            isNewUpdate = mode == 1;
        } else {
            ((DeviceProfile) tagsByEpc.get(epc)).setRssi(rssi);
            ((DeviceProfile) tagsByEpc.get(epc)).addCount(count);
        }

        // An unseen GTIN starts a new group, which counts as a new row in mode 0.
        if (gtinList.isEmpty() || !gtinList.contains(gtin)) {
            ArrayList<DeviceProfile> tags = new ArrayList<>();
            gtinList.add(gtin);
            tags.add(tag);
            tagsByGtin.put(gtin, tags);
            if (mode == 0)
                isNewUpdate = true;
        } else {
            ArrayList<DeviceProfile> tags = (ArrayList) tagsByGtin.get(gtin);
            boolean updated = false;
            for (DeviceProfile trf : tags) {
                // Matches by EPC within the GTIN's list. Several matches would each receive the
                // RSSI and count update, except the instance already updated through tagsByEpc.
                if (trf.getEpc().equals(epc) && trf.getSgtin().getGTIN14().equals(gtin)) {
                    // The profile stored in tagsByEpc is often the same instance as the one in
                    // this list, so the check keeps it from being updated a second time for one
                    // read.
                    if (trf != tagsByEpc.get(epc)) {
                        trf.setRssi(rssi);
                        trf.addCount(count);
                    }
                    updated = true;
                }
            }
            // A new EPC under a known GTIN joins that group; mode 0 reports it as new, though the
            // group row count stays the same.
            if (!updated) {
                if (mode == 0)
                    isNewUpdate = true;
                tags.add(tag);
                tagsByGtin.put(gtin, tags);
            }
        }

        // The filtered view is rebuilt from all stored data after every read, so the cost grows
        // with the number of tags.
        filteredKeys.clear();
        filteredTags.clear();
        if (mode == 1) {
            for (String key : (ArrayList<String>) epcs) {
                DeviceProfile profile = (DeviceProfile) tagsByEpc.get(key);
                switch (filterType) {
                    case 0:
                        if (profile.getEpc().contains(filterText) || profile.getSgtin().getGTIN14().contains(filterText) || profile.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 1:
                        if (profile.getEpc().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 2:
                        if (profile.getSgtin().getGTIN14().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 3:
                        if (profile.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                }
            }
        }
        else {
            for (String key : (ArrayList<String>) gtinList) {
                if (!key.contains(filterText))
                    continue;
                filteredKeys.add(key);
                ArrayList list = (ArrayList) tagsByGtin.get(key);
                // Copied as in initView, so the filtered map does not share the stored list.
                filteredTags.put(key, new ArrayList<>(list));
            }
        }

        notifyDataSetChanged();
        // Callers get true only when this read added a row or grew a group in the given mode.
        return isNewUpdate;
    }

    /**
     * Mode 0 here puts the stored GTIN lists themselves into filteredTags rather than copies,
     * unlike initView and addTag.
     */
    public void updateView(int mode, int fType, String keyword) {
        viewMode = mode;
        filterType = fType;
        filterText = keyword;

        filteredKeys.clear();
        filteredTags.clear();

        if (viewMode == 0) {
            LinkedHashMap tagMap = tagsByGtin;
            Iterator<String> keys = tagMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.contains(filterText))
                    continue;
                filteredKeys.add(key);
                filteredTags.put(key, tagMap.get(key));
            }
        }
        else {
            for (String key : (ArrayList<String>) epcs) {
                DeviceProfile profile = (DeviceProfile) tagsByEpc.get(key);
                switch (filterType) {
                    case 0:
                        if (profile.getEpc().contains(filterText) || profile.getSgtin().getGTIN14().contains(filterText) || profile.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 1:
                        if (profile.getEpc().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 2:
                        if (profile.getSgtin().getGTIN14().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                    case 3:
                        if (profile.getSgtin().getSerial().contains(filterText)) {
                            filteredKeys.add(key);
                            filteredTags.put(key, profile);
                        }
                        break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * filterText becomes empty, so the next rebuild keeps everything; viewMode and filterType stay
     * as they are, and no notifyDataSetChanged is sent, so the list only redraws on a later
     * rebuild or notify.
     */
    public void clear() {
        epcs.clear();
        tagsByEpc.clear();
        gtinList.clear();
        tagsByGtin.clear();
        filteredKeys.clear();
        filteredTags.clear();
        filterText = "";
    }

    public LinkedHashMap<String, DeviceProfile> getAllTags() {
        // Returns the live map, so changes made by the caller alter the adapter's data.
        return tagsByEpc;
    }

    public LinkedHashMap<String, Object> getFilterGtinMap() {
        // Value type follows viewMode: ArrayList of profiles in mode 0, a single DeviceProfile in
        // mode 1.
        return filteredTags;
    }
    public int getTotalCompanys() {
        // Number of distinct GTIN groups.
        return tagsByGtin.size();
    }
    public int getTotalSerials() {
        // Size of epcs, which addTag keeps free of duplicates.
        return epcs.size();
    }

    @Override
    public int getItemCount() {
        // Counts only rows that passed the current filter, not all stored tags.
        return filteredKeys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both modes; onBindViewHolder shows one section and hides the other.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_gtin_inventory_group, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            String groupKey = (String) filteredKeys.get(position);
            // Mode 0 shows the GTIN and the size of its list, such as "3" for a GTIN read on three
            // EPCs.
            if (viewMode == 0) {
                groupHolder.companyRow.setVisibility(View.VISIBLE);
                groupHolder.serialRow.setVisibility(View.GONE);
                ArrayList groupList = (ArrayList) filteredTags.get(groupKey);
                groupHolder.companyName.setText(groupKey);
                groupHolder.companyCount.setText(String.valueOf(groupList.size()));
            }
            else {
                groupHolder.companyRow.setVisibility(View.GONE);
                groupHolder.serialRow.setVisibility(View.VISIBLE);
                // Mode 1 shows the EPC key with the GTIN-14 and serial parsed from that profile's
                // SGTIN.
                DeviceProfile profile = (DeviceProfile) filteredTags.get(groupKey);
                groupHolder.epcText.setText(groupKey);
                groupHolder.gtinText.setText(profile.getSgtin().getGTIN14());
                groupHolder.serialText.setText(profile.getSgtin().getSerial());
            }
        }
    }

    /**
     * Listeners are attached once, when the holder is created; rebinding only changes text and
     * visibility. Each view given the fragment as long-click listener also carries this holder as
     * its tag, and the holder exposes its adapter.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final static int GROUP_TYPE = 0;
        public final GtinInventoryAdapter adapter = GtinInventoryAdapter.this;

        public final LinearLayout companyRow;
        public final TextView companyName;
        public final TextView companyCount;

        public final LinearLayout serialRow;
        public final TextView epcText;
        public final TextView gtinText;
        public final TextView serialText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            RowGtinInventoryGroupBinding binding = RowGtinInventoryGroupBinding.bind(itemView);

            companyRow = binding.layoutGroup;
            companyName = binding.rowGroupGtin;
            companyCount = binding.rowGroupSerialCount;

            serialRow = binding.layoutDetail;
            epcText = binding.rowDetailEpc;
            gtinText = binding.rowDetailGtin;
            serialText = binding.rowDetailSerialNumber;

            // The group row uses ActionClickListener, and each detail field uses
            // SerialFieldClickListener with index 0 for EPC, 1 for GTIN and 2 for serial.
            companyRow.setOnClickListener(new ActionClickListener(11, this));
            companyRow.setTag(this);
            companyRow.setOnLongClickListener(fragment);
            epcText.setTag(this);
            epcText.setOnLongClickListener(fragment);
            epcText.setOnClickListener(new SerialFieldClickListener(this, binding, 0));
            gtinText.setTag(this);
            gtinText.setOnLongClickListener(fragment);
            gtinText.setOnClickListener(new SerialFieldClickListener(this, binding, 1));
            serialText.setTag(this);
            serialText.setOnLongClickListener(fragment);
            serialText.setOnClickListener(new SerialFieldClickListener(this, binding, 2));
        }
    }

    /**
     * The layout is inflated through the MainActivity instance, and the dialog's own title and
     * message are left null so only the inflated view's title shows. Content scrolls when long,
     * and tapping it goes to CopyTextClickListener with the title and 0. The single negative
     * button has no listener, so it only closes the dialog.
     */
    public static void showTagDialog(GtinInventoryAdapter adapter, String title, String content) {
        View view = MainActivity.getInstance().getLayoutInflater().inflate(LayoutIds.dialog_tag_detail, null);
        DialogTagDetailBinding binding = DialogTagDetailBinding.bind(view);
        binding.title.setText(title);
        binding.content.setText(content);
        binding.content.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.content.setOnClickListener(new CopyTextClickListener(binding, title, 0));
        new AlertDialog.Builder(MainActivity.getInstance())
                .setTitle(null)
                .setMessage(null)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(StringIds.dialog_ok, null)
                .create().show();
    }
}
