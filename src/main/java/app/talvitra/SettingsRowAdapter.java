/*
 * Innermost level of the settings comparison, with one row per setting key. Each row shows the
 * translated key, the incoming value and the stored value. The stored value is drawn red when the
 * two strings differ and grey when they match. Keys and both maps are copied at construction, and
 * clear empties all three so the list shows nothing.
 */
package app.talvitra;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.resources2.LayoutIds;
import app.ui.binding.RowDifferentLayer3Binding;
import app.util2.AppUtils;

public class SettingsRowAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public final LinkedHashMap displayValues;
    /**
     * Filled from dataSet2, which SettingsGroupAdapter builds from the stored settings, and shown
     * in detailView.
     */
    public final LinkedHashMap rawValues;
    public final ArrayList keys;

    public SettingsRowAdapter(MainActivity activity, LinkedHashMap<String, String> dataSet1, LinkedHashMap<String, String> dataSet2) {
        this.activity = activity;
        this.displayValues = new LinkedHashMap(dataSet1);
        this.rawValues = new LinkedHashMap(dataSet2);
        // Row order follows dataSet1's insertion order, and keys present only in dataSet2 are
        // never shown.
        this.keys = new ArrayList(dataSet1.keySet());
    }

    /**
     * Empties the keys and both maps and redraws. SettingsGroupAdapter calls this when its row is
     * collapsed.
     */
    public void clear() {
        keys.clear();
        displayValues.clear();
        rawValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowViewHolder) {
            RowViewHolder h = (RowViewHolder) holder;
            String key = (String) keys.get(position);
            h.labelView.setText(AppUtils.translateString(activity, key));
            h.valueView.setText((CharSequence) displayValues.get(key));
            h.detailView.setText((CharSequence) rawValues.get(key));
            // Highlight values that differ
            if (!((String) rawValues.get(key)).equals(displayValues.get(key))) {
                h.detailView.setTextColor(Color.RED);
            } else {
                h.detailView.setTextColor(Color.parseColor("#808080"));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.row_different_layer3, parent, false);
        return new RowViewHolder(view);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView valueView;
        public final TextView detailView;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            RowDifferentLayer3Binding binding = RowDifferentLayer3Binding.bind(itemView);
            labelView = binding.title;
            valueView = binding.deviceDesc;
            detailView = binding.appDesc;
        }
    }
}
