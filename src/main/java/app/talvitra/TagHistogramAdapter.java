/*
 * Shows one row per tag EPC, with its latest RSSI and a 12-slot histogram built from that reading.
 * Readings enter through addMap, which filters by EPC substring, records the RSSI and maps it onto
 * a slot using the RSSI range chosen from the reader model. onBindViewHolder then looks up both
 * maps by the EPC at the row position. addMap keeps epcs, rssiMap and histogramMap in step, so an
 * EPC it lists has entries in both maps.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.api.ReaderModel2;
import app.resources2.LayoutIds;
import app.ui.binding.TagFindRowBinding;

import com.drametix.tagaccess2.ui.function.tag.histogram.HistogramData;
import com.drametix.tagaccess2.ui.function.tag.histogram.HistogramView;

import java.util.ArrayList;
import java.util.HashMap;

public class TagHistogramAdapter extends RecyclerView.Adapter<TagHistogramAdapter.TagHistogramViewHolder>
{

    public final boolean matchAll;
    public ArrayList epcs;
    public HashMap rssiMap, histogramMap;
    /**
     * RSSI bounds that addMap scales onto histogram slots; setHistogramValue replaces these
     * defaults.
     */
    public int rssiMax = -30, rssiMin = -60;
    public String filter = "";

    public TagHistogramAdapter(ReaderModel2 readerModel, String filter, HashMap<String, Float> rssiMap, HashMap<String, HistogramData> histogramMap, boolean all)
    {
        matchAll = all;
        // Runs before any reading arrives, because addMap depends on the bounds it sets.
        setHistogramValue(readerModel);
        setFilter(filter);
        epcs = new ArrayList();
        this.rssiMap = new HashMap();
        if (rssiMap != null)
        {
            // Initial row order is the HashMap's key order, which is unsorted; copying the maps
            // keeps later readings out of the caller's maps.
            epcs = new ArrayList(rssiMap.keySet());
            this.rssiMap = new HashMap(rssiMap);
        }
        this.histogramMap = new HashMap();
        if (histogramMap != null) this.histogramMap = new HashMap(histogramMap);
    }

    public void addMap(String epc, float rssi)
    {
        // With matchAll every EPC is accepted; otherwise the EPC must contain the filter text, and
        // an empty filter matches every EPC.
        if (!matchAll && !epc.contains(filter)) return;
        if (!epcs.contains(epc)) epcs.add(epc);
        rssiMap.put(epc, rssi);
        // Linear scale onto slots 0 to 12: with the default range -60 to -30, rssi -45 gives
        // 15/30*12 = 6, and the int cast truncates, so -52 gives 3.2, which becomes 3.
        int offset = (int)((rssi - rssiMin) / (rssiMax - rssiMin) * 12);
        // Clamps readings outside the range: -70 gives -4, which becomes 0, and -20 gives 16,
        // which becomes 12.
        offset = Math.max(0, Math.min(offset, 12));
        // Each reading replaces the EPC's histogram with a new one holding only this slot.
        HistogramData histogramData = new HistogramData(12);
        histogramData.setData(offset, "");
        histogramMap.put(epc, histogramData);
        notifyDataSetChanged();
    }

    public void clear()
    {
        epcs.clear();
        rssiMap.clear();
        histogramMap.clear();
        notifyDataSetChanged();
    }

    public HashMap<String, HistogramData> getTagHistogramDataMap()
    {
        // Returns the live map, so callers see and can change the adapter's state.
        return histogramMap;
    }

    public HashMap<String, Float> getTagRssiMap()
    {
        return rssiMap;
    }

    public void setFilter(String filter)
    {
        this.filter = filter;
    }

    public void setHistogramValue(ReaderModel2 readerModel)
    {
        // Picks bounds by the enum constant's position, so reordering ReaderModel2's constants
        // changes which models get the lower range.
        switch (readerModel.ordinal())
        {
            // These reader models use a lower RSSI range
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                rssiMax = -45;
                rssiMin = -75;
                break;
            default:
                rssiMax = -30;
                rssiMin = -60;
                break;
        }
    }

    public void setPartialLength(int length)
    {
    }

    public void setPartialOffset(int offset)
    {
    }

    @Override
    public void onBindViewHolder(TagHistogramViewHolder holder, int position)
    {
        String epc = (String) epcs.get(position);
        // Unboxing relies on every listed EPC having an rssiMap entry.
        float rssi = (float) rssiMap.get(epc);
        HistogramData histogramData = (HistogramData) this.histogramMap.get(epc);

        holder.epcText.setText(epc);
        holder.rssiText.setText(String.valueOf(rssi));
        holder.histogramView.update(histogramData);
    }

    @Override
    public TagHistogramViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_tag_find, parent, false);
        return new TagHistogramViewHolder(itemView);
    }

    @Override
    public int getItemCount()
    {
        return epcs.size();
    }

    public class TagHistogramViewHolder extends RecyclerView.ViewHolder
    {

        public final TextView epcText, rssiText;
        public final HistogramView histogramView;

        public TagHistogramViewHolder(View itemView)
        {
            super(itemView);
            // The binding resolves the row's three views once per holder instead of on every bind.
            TagFindRowBinding binding = TagFindRowBinding.bind(itemView);
            epcText = binding.rowTag;
            histogramView = binding.histogramView;
            rssiText = binding.rowRssi;
        }
    }
}
