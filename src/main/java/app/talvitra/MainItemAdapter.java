/*
 * Shows a grid of function buttons, each with a label and a background taken from a colour
 * resource. Labels are kept in order in a list, and a map from label to resource id supplies each
 * button's background. Button clicks go to the owning fragment, and each button carries its holder
 * as a tag.
 */
package app.talvitra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.ui.binding.MainItemBinding;
import com.drametix.tagaccess2.ui.MainFragment;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MainItemAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> labels;
    /**
     * Maps each label to a drawable or colour resource id, used with setBackgroundResource when a
     * row is bound.
     */
    public final ConcurrentHashMap<String, Integer> colors;
    public final MainFragment fragment;

    public MainItemAdapter(Context context, MainFragment fragment) {
        this.fragment = fragment;
        this.labels = new ArrayList<>();
        this.colors = new ConcurrentHashMap<>();
    }

    public void add(String label, int color) {
        this.labels.add(label);

        // A label already present keeps one map entry, with its resource id replaced.
        this.colors.put(label, color);
        notifyDataSetChanged();
    }

    public void clear() {
        this.labels.clear();
        this.colors.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the number of distinct labels in the map.
        return this.colors == null ? 0 : this.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((MainItemViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(MainItemViewHolder viewHolder, int position) {
        // The label at this position is looked up in the map; its id is unboxed to an int.
        int color = this.colors.get(this.labels.get(position));
        viewHolder.label.setText(this.labels.get(position));
        viewHolder.button.setBackgroundResource(color);
    }

    @Override
    public MainItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_main_item, parent, false);
        return new MainItemViewHolder(itemView);
    }


    /**
     * Labels not in the map are ignored and cause no refresh.
     */
    public void remove(String label) {
        if (!this.colors.containsKey(label)) {
            return;
        }
        // List removal by object drops only the first matching label.
        this.labels.remove(label);
        this.colors.remove(label);

        notifyDataSetChanged();
    }

    public class MainItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton button;
        public final TextView label;

        public MainItemViewHolder(View itemView) {
            super(itemView);
            MainItemBinding binding = MainItemBinding.bind(itemView);
            this.button = binding.btnFunction;
            this.label = binding.functionName;
            // The fragment handles every button, and the tag set to the holder makes the row
            // reachable from the clicked view.
            this.button.setOnClickListener(fragment);
            this.button.setTag(this);
        }
    }
}
