/*
 * Recycler adapter for a pop-up menu. Each row is built from an IntPair whose end is passed as the
 * title to setText and whose start is passed as the image resource. Each bound row gets a
 * RowClickListener that holds the adapter, the row's pair and its position.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.IntPair;
import app.resources2.LayoutIds;

import java.util.List;

public class PopMenuAdapter extends RecyclerView.Adapter<IconTitleViewHolder> {

    public final List<IntPair> items;
    public final ItemClickListener listener;

    public PopMenuAdapter(List<IntPair> items, ItemClickListener listener) {
        // The list is stored by reference, so a caller that changes it must notify the adapter
        // itself.
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.row_pop_menu, parent, false);
        return new IconTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconTitleViewHolder holder, int position) {
        IntPair pair = items.get(position);
        holder.titleView.setText(pair.end);
        holder.iconView.setImageResource(pair.start);
        holder.itemView.setOnClickListener(new RowClickListener(this, pair, position, 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
