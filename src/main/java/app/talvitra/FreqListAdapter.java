/*
 * Shows an editable list of fixed frequency values and keeps a separate count label in step with
 * the list size. The list starts as a copy of the given values, and add refuses to grow it past
 * 50. Each row's delete icon gets a listener that carries this adapter and the row's position.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.RowFixedFreqBinding;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FreqListAdapter extends RecyclerView.Adapter {
    public final ArrayList<Long> freqList;
    public final MainActivity activity;
    public final TextView countText;

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public FreqListAdapter(MainActivity activity, TextView countText, List<Long> list) {
        this.activity = activity;
        this.countText = countText;
        this.freqList = new ArrayList<>(list);
        countText.setText(String.valueOf(list.size()));
    }

    public void add(long value) {
        // At most 50 values: with 49 stored an add makes 50, and the next add only shows the toast
        // and changes nothing.
        if (freqList.size() >= 50) {
            MainActivity.showToast(activity.getString(StringIds.count_is_overflow), Toast.LENGTH_LONG);
            return;
        }
        freqList.add(value);
        countText.setText(String.valueOf(freqList.size()));
        notifyDataSetChanged();
    }

    public void clear() {
        freqList.clear();
        countText.setText("0");
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see and can change what the adapter shows.
     */
    public List<Long> getFreqList() {
        return freqList;
    }

    @Override
    public int getItemCount() {
        return freqList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FreqViewHolder) {
            FreqViewHolder freqViewHolder = (FreqViewHolder) viewHolder;
            freqViewHolder.valueText.setText(String.valueOf(freqList.get(position)));
            // A new listener is made on each bind, so it holds the position the row has now.
            ActionClickListener2 actionClickListener2 = new ActionClickListener2(this, position, 3);
            freqViewHolder.icon.setOnClickListener(actionClickListener2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_fixed_freq, parent, false);
        return new FreqViewHolder(v);
    }

    public class FreqViewHolder extends RecyclerView.ViewHolder {
        public final TextView valueText;
        public final ImageView icon;

        public FreqViewHolder(View itemView) {
            super(itemView);
            RowFixedFreqBinding binding = RowFixedFreqBinding.bind(itemView);
            LinearLayout layout = binding.layout;
            this.valueText = binding.rowFreq;
            this.icon = binding.rowDelete;
        }
    }
}
